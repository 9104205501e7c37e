/*
 * Checks MainActivity's page-facing jobs under Robolectric. These cover the progress bar around
 * page loads and the chrome client's alert, confirm, prompt, permission and file chooser handling.
 * They also cover back navigation and the "dysdk" and "android" bridge methods for apps, the
 * browser and device ids. Tests call the clients and bridges directly and answer any dialog by
 * clicking its button. They then idle the main looper so that posted work runs before anything is
 * asserted.
 */
package com.syratra.tb_h5;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {

    private final MainActivity activity = Started.mainActivity();
    private final WebView webView = Started.webView(activity);
    private final MainActivity.DuoliangJavascriptInterfaceImpl dysdk = Started.bridge(activity, "dysdk");

    /** Records what the page's dialog answered: "confirm", "cancel" or the prompt's text. */
    static class Answer implements JsPromptResult {
        /**
         * Stays null until the dialog is answered, so an unanswered dialog shows up as null.
         */
        String value;

        public void confirm(String text) {
            value = text;
        }

        public void confirm() {
            value = "confirm";
        }

        public void cancel() {
            value = "cancel";
        }
    }

    @Test
    public void progressBarShowsWhilePageLoads() {
        webView.getWebViewClient().onPageStarted(webView, ConfigInfo.h5Url, null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        webView.getWebViewClient().onPageFinished(webView, ConfigInfo.h5Url);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void jsDialogsHaveTheirTitlesAndAnswerThePage() {
        WebChromeClient chrome = webView.getWebChromeClient();
        Answer alert = new Answer(), confirm = new Answer(), prompt = new Answer();

        chrome.onJsAlert(webView, ConfigInfo.h5Url, "hello", alert);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ConfigInfo.window_alert_title, shadowOf(dialog).getTitle());
        assertEquals("hello", shadowOf(dialog).getMessage());
        // The alert's button sits in the negative slot, and clicking it confirms the result.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("confirm", alert.value);

        chrome.onJsConfirm(webView, ConfigInfo.h5Url, "sure?", confirm);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ConfigInfo.window_confirm_title, shadowOf(dialog).getTitle());
        // For a confirm dialog, the negative button cancels.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("cancel", confirm.value);

        chrome.onJsPrompt(webView, ConfigInfo.h5Url, "name?", "default", prompt);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ConfigInfo.window_prompt_title, shadowOf(dialog).getTitle());
        // The prompt's view is an EditText prefilled with the page's default value. The positive
        // button confirms with whatever the field then holds.
        EditText field = (EditText) shadowOf(dialog).getView();
        assertEquals("default", field.getText().toString());
        field.setText("typed");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("typed", prompt.value);
    }

    @Test
    public void pagePermissionsWaitForTheUsersAnswer() {
        List<String> answers = new ArrayList<>();
        webView.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(ConfigInfo.h5Url); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { answers.add("grant"); }
            public void deny() { answers.add("deny"); }
        });
        // Nothing is granted or denied until the user answers the dialog that the request opens.
        assertTrue(answers.isEmpty());
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("grant"), answers);
    }

    /**
     * Clicks the button and then idles the main looper, so any work the listener posts runs before
     * the test checks the answer.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idleMainLooper();
    }

    @Test
    public void fileChooserHandsBackThePickedFileAndNullOnCancel() {
        List<Uri[]> received = new ArrayList<>();
        Uri picked = Uri.parse("content://media/picked.png");
        webView.getWebChromeClient().onShowFileChooser(webView, received::add, null);
        // The chooser is started for a result, so its answer comes back through onActivityResult
        // with CHOOSE_REQUEST_CODE.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.onActivityResult(MainActivity.CHOOSE_REQUEST_CODE, RESULT_OK, new Intent().setData(picked));
        // A second request, answered with a cancel, must hand the callback null rather than an
        // empty array.
        webView.getWebChromeClient().onShowFileChooser(webView, received::add, null);
        activity.onActivityResult(MainActivity.CHOOSE_REQUEST_CODE, RESULT_CANCELED, null);
        assertArrayEquals(new Uri[]{picked}, received.get(0));
        assertNull(received.get(1));
    }

    @Test
    public void backGoesBackInHistoryElseLeaves() {
        ShadowWebView web = Started.web(activity);
        // Two history entries allow exactly one step back. The first back press goes back, and the
        // second finds no history and finishes the activity.
        web.pushEntryToHistory(ConfigInfo.h5Url);
        web.pushEntryToHistory("http://h5.example:85/h5/page/second.html");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksAndStartsInstalledAppsOnly() {
        // The bridge answers 1 or 0 rather than a boolean. The activity's own package counts as
        // installed.
        assertEquals(1, dysdk.checkAppInstalled(activity.getPackageName()));
        assertEquals(0, dysdk.checkAppInstalled("com.example.missing"));

        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for the package, so the package manager can resolve a
        // launch intent for it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, launcher);
        dysdk.startApp("com.example.missing");
        idleMainLooper();
        // A package that cannot be resolved starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        dysdk.startApp("com.example.game");
        idleMainLooper();
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void openBrowserViewsTheUrl() {
        dysdk.openBrowser("https://example.com/");
        // openBrowser's start is only seen after the main looper has run.
        idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/"), intent.getData());
    }

    @Test
    public void deviceIdsReachThePageAsJson() {
        MainActivity.JsInteration android = Started.bridge(activity, "android");
        JSONObject oaid = JSONObject.parseObject(android.getOaid());
        assertEquals("10", oaid.getString("sysver"));
        assertEquals(App.oaid, oaid.getString("oaid"));
        // Device ids come back keyed by number strings: "6" holds the Android ID and "7" holds the
        // OAID.
        JSONObject ids = JSONObject.parseObject(android.getDeviceIdArray());
        assertEquals(DeviceIdentifier.getAndroidID(activity), ids.getString("6"));
        assertEquals(App.oaid, ids.getString("7"));
    }
}
