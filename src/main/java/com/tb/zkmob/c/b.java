/*
 * Shows a splash-style dialog for one loaded ad and reports its lifecycle to the caller's
 * listener. Glide loads the ad's material image, and tapping the container opens H5Activity with
 * the ad's link URL; the constructor's LoadJson supplies both URLs. A main-thread countdown shows
 * the close view's remaining seconds once a second. It then swaps in the close label and calls
 * showCloseAbleDialog.
 */
package com.tb.zkmob.c;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tb.zkmob.H5Activity;
import com.tb.zkmob.R;
import com.tb.zkmob.TbZkManager;
import com.tb.zkmob.bean.LoadJson;
import com.tb.zkmob.config.TbAdConfig;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class b implements com.tb.zkmob.b.a {

    private LoadJson loadJson;
    /**
     * Shut down by the countdown Runnable once the count reaches zero.
     */
    final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(3);

    public b(LoadJson loadJson){
        this.loadJson = loadJson;
    }

    @Override
    public void a(Activity activity, TbAdConfig config, final TbZkManager.ITbAdLoadListener listener) {
        // Reported before any view is inflated or any image is requested.
        listener.onLoading();
        View view = LayoutInflater.from(activity).inflate(R.layout.tbzk_dialog_splash, null);
        view.findViewById(R.id.dialog_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
                Intent intent = new Intent(activity, H5Activity.class);
                intent.putExtra("linkUrl",loadJson.getLinkUrl());
                activity.startActivity(intent);
            }
        });
        ImageView imageView = view.findViewById(R.id.dialog_imageView);

        Glide.with(activity).load(loadJson.getMaterialUrl()).into(imageView);
        com.tb.zkmob.e.a dialog = new com.tb.zkmob.e.a(activity, view, false, false);

        TextView closeView = view.findViewById(R.id.dialog_closeView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDismiss();
                // onDismiss is reported even when the activity is finishing or destroyed. In that
                // case the dialog is left alone.
                if (!activity.isDestroyed() && !activity.isFinishing())
                    dialog.dismiss();
            }
        });

        // seconds left before the close button becomes active
        final int[] refreshCount = {6};

        // Creates the shared handler on first use, so the countdown runs on the main thread, where
        // closeView may be changed.
        if (TbZkManager.handlerMain == null)
            TbZkManager.handlerMain = new Handler(Looper.getMainLooper());

TbZkManager.handlerMain.postDelayed(new Runnable() {

    @Override
    public void run() {

        // Example: starting at 6, runs at 200 ms, 1.2 s, and so on up to 5.2 s show 6 down to 1.
        // The seventh run, at about 6.2 s, sees 0 and enables closing.
        if (refreshCount[0] <= 0) {
            scheduledExecutor.shutdown();

            if (!activity.isDestroyed() && !activity.isFinishing())
                dialog.showCloseAbleDialog();

            closeView.setTextColor(Color.parseColor("#000000"));
            closeView.setText("关闭");
            closeView.setBackgroundResource(R.drawable.tbzk_shape_point);
        } else {
            closeView.setTextColor(Color.parseColor("#BFBFBF"));
            closeView.setText("" + refreshCount[0]);
            refreshCount[0]--;
            // Re-posts this same Runnable, so the single-element array keeps the count across
            // runs.
            TbZkManager.handlerMain.postDelayed(this, 1000);
        }
    }
}, 200);

}
}
