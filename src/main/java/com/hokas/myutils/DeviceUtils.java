/*
 * Reads device identity strings for reporting. getImei asks the TelephonyManager and folds every
 * failure or null result into an empty string, while getDeviceInfo joins build constants.
 */
package com.hokas.myutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtils {
    /** The IMEI, or "" where it can't be read (no permission, no phone, Android 10+). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // Any exception, such as a SecurityException when the phone permission is missing, is
        // caught and yields "", so the method never returns null.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** Maker, model and Android version, e.g. "Google Pixel 6,Android 15". */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ",Android " + Build.VERSION.RELEASE;
    }
}
