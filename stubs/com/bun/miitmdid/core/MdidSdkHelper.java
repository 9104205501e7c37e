package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the device's identifier service (the identifier SDK, a device service, not rebuilt
 * here): it supports this device, whose anonymous id is a random UUID made once and kept in the
 * app's SharedPreferences.
 */
public class MdidSdkHelper {

    public static void InitSdk(final Context context, boolean isCertInit, boolean isDelayed, boolean isSupportOpenid,
                               boolean isSupportVAID, IIdentifierListener listener) {
        listener.onSupport(new IdSupplier() {
            @Override
            public String getOAID() {
                SharedPreferences preferences = context.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
                String oaid = preferences.getString("oaid", null);
                if (oaid == null) {
                    oaid = UUID.randomUUID().toString();
                    preferences.edit().putString("oaid", oaid).apply();
                }
                return oaid;
            }
        });
    }
}
