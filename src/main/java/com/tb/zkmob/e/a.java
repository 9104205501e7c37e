package com.tb.zkmob.e;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A dialog that shows the view as soon as it is built; the back key and a touch outside close it
 * only where the flags allow, until showCloseAbleDialog() lets the back key close it.
 */
public class a extends Dialog {

    /**
     * show() is called here, so constructing the dialog displays it at once.
     */
    public a(Activity activity, View view, boolean cancelable, boolean canceledOnTouchOutside) {
        super(activity);
        setContentView(view);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        show();
    }

    /**
     * Leaves the touch-outside rule as the constructor set it.
     */
    public void showCloseAbleDialog() {
        setCancelable(true);
    }
}
