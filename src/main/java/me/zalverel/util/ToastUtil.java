package me.zalverel.util;

import android.content.Context;

public class ToastUtil {
    public static void show(Context context, int resId, int duration, boolean... flags) {
        me.zalverel.utils.ToastUtil.show(context, resId, duration, flags);
    }

    public static void show(Context context, String msg, int duration, boolean... flags) {
        me.zalverel.utils.ToastUtil.show(context, msg, duration, flags);
    }
}
