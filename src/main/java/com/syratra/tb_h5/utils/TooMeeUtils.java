package com.syratra.tb_h5.utils;

import android.app.Activity;

/**
 * Holds only init and keeps no state of its own.
 */
public class TooMeeUtils {

    /**
     * Called once as MainActivity is created; nothing here needs setting up yet.
     */
    public static void init(Activity activity) {
    }
}
