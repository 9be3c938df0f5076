/*
 * Reads the device IMEI and turns every way it can be refused into "".
 */
package me.zalverel.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class DeviceUtils {
    /** The device IMEI, or "" when it may not be read. */
    public static String getImei(Context context) {
        // Without READ_PHONE_STATE the telephony service is never queried.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            // getDeviceId can still return null or throw SecurityException; both cases end in "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
