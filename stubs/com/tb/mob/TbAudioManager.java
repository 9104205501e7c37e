package com.tb.mob;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.xlx.speech.voicereadsdk.bean.AdReward;

/**
 * Stand-in for the ad SDK's voice ads, an ad service that is not rebuilt here: the ad is a plain
 * placeholder showing the reward the app computes, paid at this stand-in's own price.
 */
public class TbAudioManager {

    /**
     * The price the stand-in's voice ad reports.
     */
    public static float price = 1500;

    private static String codeId;

    public interface VoiceAdLoadListener {
        void onAdLoadSuccess(float price, int mode, int viewShowType);

        void onAdLoadError(int errorType, String errorStr);
    }

    public interface VoiceAdListener {
        void onRewardVerify(String tagId, float cpm, int type);

        void onAdShow();

        void onAdError(int errorType);

        void onAdClose();

        AdReward getRewardInfo(float price, AdReward adReward, int type);
    }

    public static void loadVoiceAd(Activity activity, String codeId, String userId, VoiceAdLoadListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onAdLoadError(1, "codeId为空");
            return;
        }
        TbAudioManager.codeId = codeId;
        listener.onAdLoadSuccess(price, 1, 1);
    }

    public static void showVoiceAd(Activity activity, String userId, VoiceAdListener listener) {
        listener.onAdShow();
        AdReward reward = listener.getRewardInfo(price, new AdReward(), 1);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(TbManager.placeholder(activity, "广告 " + reward.getRewardCount() + reward.getRewardName()));
        dialog.show();
        listener.onRewardVerify(codeId, price, 1);
    }
}
