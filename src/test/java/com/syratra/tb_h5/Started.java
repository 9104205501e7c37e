package com.syratra.tb_h5;

import android.app.Application;
import android.content.Intent;

import com.tencent.smtt.sdk.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the system does: Robolectric has made App from the manifest, and the
 * manifest's launcher intent starts MainActivity.
 */
final class Started {

    static MainActivity mainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, so the web view and bridges exist when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.a_webView);
    }

    /**
     * The system web view that X5 wraps when it has no core of its own.
     */
    static ShadowWebView web(MainActivity activity) {
        // The cast holds only while X5 uses the system WebView.
        return shadowOf((android.webkit.WebView) webView(activity).getView());
    }

    @SuppressWarnings("unchecked")
    static <T> T bridge(MainActivity activity, String name) {
        // Unchecked cast: the caller's type must match the registered bridge class, or the
        // assignment throws ClassCastException.
        return (T) web(activity).getJavascriptInterface(name);
    }
}
