package me.zalverel.utils;

import android.util.Log;

public class LogUtil {
    public static void debug(String msg) {
        Log.d("zalverel", msg);
    }
}
