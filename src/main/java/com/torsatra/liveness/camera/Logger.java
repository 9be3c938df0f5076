/*
 * Writes to the Android log under tag "LiveNessApp" only when the static enabled flag is true.
 */
package com.torsatra.liveness.camera;

import android.util.Log;

public final class Logger {

    private static boolean enabled;

    public static void logInfo(String msg) {
        if (enabled) {
            Log.i("LiveNessApp", msg);
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e("LiveNessApp", msg);
        }
    }
}
