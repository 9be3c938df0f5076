/*
 * Toast helpers: two forwarders to utils.ToastUtil and a builder for a positioned toast.
 */
package me.zalverel.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * flags is passed on as the same array.
     */
    public static void show(Context context, int resId, int duration, boolean... flags) {
        me.zalverel.utils.ToastUtil.show(context, resId, duration, flags);
    }

    public static void show(Context context, String msg, int duration, boolean... flags) {
        me.zalverel.utils.ToastUtil.show(context, msg, duration, flags);
    }

    public static Toast make(Context context, int gravity, int duration, String msg) {
        // -1 means LENGTH_SHORT; any other duration is passed as given, and the toast is returned
        // unshown.
        Toast toast = Toast.makeText(context, msg, duration == -1 ? Toast.LENGTH_SHORT : duration);
        toast.setGravity(gravity, 0, 0);
        return toast;
    }
}
