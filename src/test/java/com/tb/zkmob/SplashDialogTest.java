/*
 * Passes an ad parsed from JSON to com.tb.zkmob.c.b, with a local PNG file as its material, and
 * checks the dialog that appears. The dialog must start non-cancelable and count down from 6 to 1
 * on its close view. It then shows the close label and becomes cancelable. A tap on its container
 * must open the ad's link in H5Activity, and a tap on close must dismiss it. The listener must
 * hear loading, clicked and dismiss in that order.
 */
package com.tb.zkmob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tb.zkmob.bean.LoadJson;
import com.tb.zkmob.c.b;
import com.tb.zkmob.config.TbAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashDialogTest {

    @Test
    public void showsTheAdCountsDownThenClosesOrOpensTheLink() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File image = new File(activity.getCacheDir(), "material.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 16x16 PNG in the cache directory gives the material URL a file that decodes.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's path itself serves as materialUrl.
        LoadJson loadJson = JSON.parseObject("{\"materialUrl\":\"" + image + "\",\"linkUrl\":\"https://example.com/ad\"}", LoadJson.class);
        List<String> heard = new ArrayList<>();

        new b(loadJson).a(activity, new TbAdConfig(), new TbZkManager.ITbAdLoadListener() {
            public void onLoading() {
                heard.add("loading");
            }

            public void onClicked() {
                heard.add("clicked");
            }

            public void onDismiss() {
                heard.add("dismiss");
            }
        });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        ImageView imageView = dialog.findViewById(R.id.dialog_imageView);
        assertNotNull(imageView);
        TextView close = dialog.findViewById(R.id.dialog_closeView);
        // Timing expected from the countdown: 6 shows 200 ms in, and then the number drops by one
        // each second down to 1.
        for (int count = 6; count >= 1; count--) {
            idleMainLooper(count == 6 ? 200 : 1000, MILLISECONDS);
            assertEquals(String.valueOf(count), close.getText().toString());
        }
        // One more second replaces the number with the close label and its point background, and
        // the dialog turns cancelable.
        idleMainLooper(1000, MILLISECONDS);
        assertEquals("关闭", close.getText().toString());
        assertEquals(R.drawable.tbzk_shape_point, shadowOf(close.getBackground()).getCreatedFromResId());
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.dialog_container).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), open.getComponent().getClassName());
        // The started intent goes to a real H5Activity to confirm that the linkUrl extra reaches
        // its web view.
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, open).setup().get();
        ViewGroup content = h5.findViewById(android.R.id.content);
        assertEquals("https://example.com/ad", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

        close.performClick();
        // Loading comes before the click, and dismiss comes only from the close tap.
        assertEquals(Arrays.asList("loading", "clicked", "dismiss"), heard);
        assertFalse(dialog.isShowing());
    }
}
