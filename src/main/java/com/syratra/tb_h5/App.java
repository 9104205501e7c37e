/*
 * Starts per-process services when the application is created. initTb loads the msaoaidsec native
 * library, starts MdidSdkHelper with a callback that stores the OAID in a static field, and
 * initializes TbManager with the configured app ID. DeviceIdentifier.register then runs
 * afterwards.
 */
package com.syratra.tb_h5;

import android.app.Application;
import android.os.Build;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.tb.mob.TbManager;
import com.tb.mob.config.TbInitConfig;

public class App extends Application {

    /**
     * Null until the onSupport callback runs, since that callback is the only place here that
     * assigns it.
     */
    public static String oaid;

    /**
     * True from API level 29 up, because P is API level 28.
     */
    private final boolean isOverAndroid10 = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;

    @Override
    public void onCreate() {
        super.onCreate();
        initTb();
        DeviceIdentifier.register(this);
    }




    private void initTb() {
        // This library is loaded first in initTb, before MdidSdkHelper.InitSdk is called.
        System.loadLibrary("msaoaidsec");

        MdidSdkHelper.InitSdk(this, true, true, false, false, new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier idSupplier) {
                oaid = idSupplier.getOAID();
            }
        });
        // ConfigInfo.initAppId is read at this moment, so a later change to that field does not
        // affect this init.
        TbManager.init(this, new TbInitConfig.Builder()
                .appId(ConfigInfo.initAppId)
                .build(), new TbManager.IsInitListener() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFail(String s) {
            }
        });

    }

}
