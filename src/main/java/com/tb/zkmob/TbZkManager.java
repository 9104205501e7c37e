package com.tb.zkmob;

import android.os.Handler;

public class TbZkManager {

    /**
     * The main-thread handler the ads post their view updates to; created by the first that needs it.
     */
    public static Handler handlerMain;

    /**
     * In the splash test these arrive as loading, then clicked, then dismiss.
     */
    public interface ITbAdLoadListener {
        void onLoading();

        void onClicked();

        void onDismiss();
    }
}
