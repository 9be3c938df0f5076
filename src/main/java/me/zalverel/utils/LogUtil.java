/*
 * Writes to Android's log: debug and log both write debug lines under one fixed tag, e writes an
 * error line, and d uses the caller's tag.
 */
package me.zalverel.utils;

import android.util.Log;

public class LogUtil {
    public static void debug(String msg) {
        Log.d("zalverel", msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e("zalverel", msg);
    }

    public static void log(String msg) {
        Log.d("zalverel", msg);
    }
}
