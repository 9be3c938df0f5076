/*
 * Forwards to util.DeviceUtils; gives "" when the IMEI can't be read.
 */
package me.zalverel.utils;

import android.content.Context;

import me.zalverel.util.DeviceUtils;

public class DeviceUtil {
    public static String getImei(Context context) {
        return DeviceUtils.getImei(context);
    }
}
