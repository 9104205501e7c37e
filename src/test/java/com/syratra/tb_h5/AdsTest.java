/*
 * Drives MainActivity's "android" bridge under Robolectric for each ad kind and checks the
 * JavaScript callback it evaluates back into the page. Code 1 means shown, 2 means rewarded and 0
 * means failure. Each test calls a bridge method, runs the main looper, and then reads the last
 * evaluated script. Most tests pass one code id that works and one that the bridge rejects.
 */
package com.syratra.tb_h5;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tb.mob.TbAudioManager;
import com.tb.mob.saas.VideoFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh activity,
     * bridge and container.
     */
    private final MainActivity activity = Started.mainActivity();
    private final MainActivity.JsInteration android = Started.bridge(activity, "android");
    private final ViewGroup container = activity.findViewById(R.id.a_container);

    /** Runs what the main looper has queued, or only its next task, and reads the page's last callback. */
    private String page(boolean next) {
        // runOneTask lets a test read callbacks one at a time. idle runs everything queued, so
        // only the final callback remains readable.
        if (next) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
        String js = Started.web(activity).getLastEvaluatedJavascript();
        // Every callback must be cb({...}), the callback name passed to the bridge wrapping one
        // JSON object. The assertion message shows the script when it fails.
        assertTrue(js, js.startsWith("javascript:cb({") && js.endsWith("})"));
        return js;
    }

    @Test
    public void splashShowsInTheContainerUntilTapped() {
        android.loadSplash(ConfigInfo.splashCodeId, "cb");
        assertTrue(page(false).contains("\"code\":1"));
        assertEquals(View.VISIBLE, container.getVisibility());
        // Tapping the splash's first child removes it and hides the container again.
        container.getChildAt(0).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());

        android.loadSplash("", "cb");
        assertTrue(page(false).contains("\"code\":0"));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void interactionReportsExposureOrFailure() {
        android.loadInteraction(ConfigInfo.interactionCodeId, "cb");
        assertTrue(page(false).contains("\"code\":1"));
        android.loadInteraction("", "cb");
        assertTrue(page(false).contains("\"code\":0"));
    }

    @Test
    public void videoAdOpensTheSdkActivityWithTheCodeId() {
        android.loadVideoAd("video-1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("video-1", intent.getStringExtra("codeId"));
    }

    @Test
    public void rewardVideoReportsExposureThenRewardOrFailure() {
        android.loadPlayRewardVideo(ConfigInfo.rewardVideoCodeId, "user-1", "extra", "cb");
        // Two single-task steps. The first queued task delivers exposure (code 1) and the next
        // delivers the reward (code 2). Idling instead would show only code 2.
        assertTrue(page(true).contains("\"code\":1"));
        assertTrue(page(true).contains("\"code\":2"));
        android.loadPlayRewardVideo("", "user-1", "extra", "cb");
        assertTrue(page(false).contains("\"code\":0"));
    }

    @Test
    public void voiceAdRewardsByPriceOrFails() {
        android.loadVoiceAd("voice-1", "user-1", "cb");
        String js = page(false);
        // Strips "javascript:cb(" and the trailing ")" so the JSON argument can be parsed.
        JSONObject reward = JSONObject.parseObject(js.substring("javascript:cb(".length(), js.length() - 1));
        assertEquals(1, reward.getIntValue("code"));
        assertEquals("voice-1", reward.getString("tagId"));
        assertEquals(TbAudioManager.price, reward.getFloatValue("iCPM"), 0);
        assertNotNull(reward.get("stepNum"));
        Dialog shown = ShadowDialog.getLatestDialog();
        TextView ad = (TextView) ((ViewGroup) shown.findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
        // The dialog's first content view is a text view built from the same price divided by
        // 1000.
        assertEquals("广告 " + TbAudioManager.price / 1000 + "金币", ad.getText().toString());

        // ConfigInfo.voiceCodeId is the rejected case here: it brings a toast and then code 0.
        android.loadVoiceAd(ConfigInfo.voiceCodeId, "user-1", "cb");
        assertEquals("codeId为空", ShadowToast.getTextOfLatestToast());
        assertTrue(page(false).contains("\"code\":0"));
    }
}
