package com.tb.mob.saas;

import android.app.Activity;
import android.os.Bundle;

import com.tb.mob.TbManager;

/**
 * Stand-in for the ad SDK's video activity (an ad service, not rebuilt here): shows the
 * placeholder ad for the "codeId" extra.
 */
public class VideoFragmentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TbManager.placeholder(this, "广告 " + getIntent().getStringExtra("codeId")));
    }
}
