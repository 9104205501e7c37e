/*
 * Each load call answers its listener within the call and shows a fixed amber TextView, where the
 * real SDK fetches and shows an actual ad.
 */
package com.tb.mob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tb.mob.bean.RewardPosition;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSplashConfig;

/**
 * Stand-in for the ad SDK's TbManager, an ad service that is not rebuilt here: each ad is a plain
 * placeholder, and the listeners hear what the SDK would tell them. An empty id fails.
 */
public class TbManager {

    public enum Orientation {
        VIDEO_VERTICAL
    }

    public interface IsInitListener {
        void onSuccess();

        void onFail(String msg);
    }

    public abstract static class SplashLoadListener {
        public abstract void onFail(String msg);

        public void onExposure() {
        }

        public void onClicked() {
        }

        public abstract void onDismiss();
    }

    public abstract static class InteractionLoadListener {
        public abstract void onFail(String msg);

        public void onExposure() {
        }

        public void onClicked() {
        }

        public abstract void onDismiss();

        public abstract void onVideoReady();

        public abstract void onVideoComplete();
    }

    public abstract static class RewardVideoLoadListener {
        public abstract void onFail(String msg);

        public abstract void onExposure(String s);

        public void onClick() {
        }

        public abstract void onRewardVerify();

        public abstract void onClose();

        public abstract void onRewardVideoCached(RewardPosition rewardPosition);
    }

    public static void init(Context context, TbInitConfig config, IsInitListener listener) {
        if (TextUtils.isEmpty(config.appId)) {
            listener.onFail("appId为空");
        } else {
            listener.onSuccess();
        }
    }

    public static void loadSplash(TbSplashConfig config, Activity activity, final SplashLoadListener listener) {
        if (TextUtils.isEmpty(config.codeId)) {
            listener.onFail("codeId为空");
            return;
        }
        View ad = placeholder(activity, "广告");
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
                listener.onDismiss();
            }
        });
        config.container.addView(ad);
        listener.onExposure();
    }

    public static void loadInteraction(TbInteractionConfig config, Activity activity, final InteractionLoadListener listener) {
        if (TextUtils.isEmpty(config.codeId)) {
            listener.onFail("codeId为空");
            return;
        }
        View ad = placeholder(activity, "广告");
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
            }
        });
        int width = (int) (config.viewWidth * activity.getResources().getDisplayMetrics().density);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(ad, new ViewGroup.LayoutParams(width, width));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss();
            }
        });
        dialog.show();
        listener.onExposure();
    }

    /**
     * With playNow set, exposure, reward and close all fire at once with no video played;
     * otherwise only onRewardVideoCached is called.
     */
    public static void loadRewardVideo(TbRewardVideoConfig config, Activity activity, RewardVideoLoadListener listener) {
        if (TextUtils.isEmpty(config.codeId)) {
            listener.onFail("codeId为空");
        } else if (config.playNow) {
            listener.onExposure(config.codeId);
            listener.onRewardVerify();
            listener.onClose();
        } else {
            listener.onRewardVideoCached(new RewardPosition());
        }
    }

    /**
     * The stand-in's own ad: a solid amber block with dark text.
     */
    public static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
