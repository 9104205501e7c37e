package com.tb.zkmob.b;

import android.app.Activity;

import com.tb.zkmob.TbZkManager;
import com.tb.zkmob.config.TbAdConfig;

/**
 * An ad that its caller loads and shows in the activity.
 */
public interface a {
    /**
     * Returns nothing; the listener is the only way results reach the caller.
     */
    void a(Activity activity, TbAdConfig config, TbZkManager.ITbAdLoadListener listener);
}
