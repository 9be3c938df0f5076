/*
 * Sets the status bar colour of the activity's window, either from a colour resource id or fully
 * transparent; Window.setStatusBarColor needs API 21 or later.
 */
package me.zalverel.utils;

import android.app.Activity;

public class StatusBarUtil {
    public static void setColor(Activity activity, int colorRes) {
        // colorRes is a resource id, resolved here to a colour int.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        setColor(activity, colorRes);
    }

    public static void setTransparent(Activity activity) {
        activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }
}
