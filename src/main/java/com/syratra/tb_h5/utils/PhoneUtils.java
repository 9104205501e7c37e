package com.syratra.tb_h5.utils;

import android.content.Context;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;

/**
 * Device ids come from the oaid library's DeviceIdentifier.
 */
public class PhoneUtils {

    /**
     * The device's IMEI, or "" where the permission is missing or the system refuses it.
     */
    public static String getPhoneImei(Context context) {
        return DeviceIdentifier.getIMEI(context);
    }
}
