/*
 * getOAID asks only the stubbed identifier helper and answers within the call, whereas the library
 * itself tries several vendor-specific providers.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Replacement for the device-id library's OAID calls (a library that no registry here serves):
 * asks the device's identifier service.
 */
public class DeviceID {

    /**
     * The OAID last obtained, or null.
     */
    static String oaid;

    public static boolean supportedOAID(Context context) {
        final boolean[] supported = {false};
        getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                supported[0] = true;
            }

            @Override
            public void onOAIDGetError(Exception error) {
            }
        });
        return supported[0];
    }

    public static void getOAID(Context context, final IGetter getter) {
        MdidSdkHelper.InitSdk(context, true, true, false, false, new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier idSupplier) {
                String id = idSupplier == null ? null : idSupplier.getOAID();
                if (TextUtils.isEmpty(id)) {
                    getter.onOAIDGetError(new IllegalStateException("OAID is not supported"));
                } else {
                    oaid = id;
                    getter.onOAIDGetComplete(id);
                }
            }
        });
    }
}
