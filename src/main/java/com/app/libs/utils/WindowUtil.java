/*
 * addFlags ORs into the window's current flags and never clears any.
 */
package com.app.libs.utils;

import android.app.Activity;

public class WindowUtil {
    /** Adds the window flags, e.g. FLAG_SECURE. */
    public static void applyFlags(Activity activity, int flags) {
        activity.getWindow().addFlags(flags);
    }
}
