package com.syratra.tb_h5.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtils {

    /**
     * Whether the package is installed on this device.
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the url in the browser; throws when nothing can show it.
     */
    public static void openUrlWithBrowser(Activity activity, String url) {
        // Any scheme Uri.parse accepts is passed on; the system chooses the app that views it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
