/*
 * Starts the app the way a launcher would and checks what MainActivity sets up. That means a
 * hidden action bar, a phone-state permission request, the h5 page loaded, both JavaScript bridges
 * attached, and JavaScript enabled. It also checks the OAID that App stores. A one-line summary of
 * the started state is printed for reading in the test output.
 */
package com.syratra.tb_h5;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PermissionInfo;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsMainActivityWhichLoadsThePageWithItsBridges() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertTrue(app instanceof App);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Robolectric has no platform permission definitions: give the one the app asks for.
        PermissionInfo phoneState = new PermissionInfo();
        phoneState.name = Manifest.permission.READ_PHONE_STATE;
        phoneState.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(app.getPackageManager()).addPermissionInfo(phoneState);

        MainActivity activity = Started.mainActivity();
        ShadowWebView web = Started.web(activity);
        // The bridges are looked up by the names the page uses: "dysdk" and "android".
        Object dysdk = web.getJavascriptInterface("dysdk");
        Object android = web.getJavascriptInterface("android");
        System.out.println("started " + activity + "; loaded " + web.getLastLoadedUrl()
                + "; bridges dysdk=" + dysdk.getClass().getSimpleName() + ", android=" + android.getClass().getSimpleName()
                + "; oaid " + App.oaid);

        assertFalse(activity.getSupportActionBar().isShowing());
        // The last permission request must hold exactly this one permission.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(ConfigInfo.h5Url, web.getLastLoadedUrl());
        assertTrue(dysdk instanceof MainActivity.DuoliangJavascriptInterfaceImpl);
        assertTrue(android instanceof MainActivity.JsInteration);
        assertTrue(Started.webView(activity).getSettings().getJavaScriptEnabled());
        // By the time the activity has started, App.oaid is filled and matches what the library
        // reports for this context.
        assertFalse(App.oaid.isEmpty());
        assertEquals(DeviceIdentifier.getOAID(activity), App.oaid);
    }
}
