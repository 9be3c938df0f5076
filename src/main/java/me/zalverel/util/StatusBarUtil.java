/*
 * Status bar helpers: a fixed white bar here, and colours from a resource through
 * utils.StatusBarUtil.
 */
package me.zalverel.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusBarUtil {
    /** A white status bar with dark icons. */
    public static void init(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        // setSystemUiVisibility replaces all of the window's system UI flags with this single
        // flag.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void initStatusBar(Activity activity) {
        init(activity);
    }

    /**
     * Both setColor and setStatusBarColor hand colorRes on to
     * me.zalverel.utils.StatusBarUtil.setColor unchanged.
     */
    public static void setColor(Activity activity, int colorRes) {
        me.zalverel.utils.StatusBarUtil.setColor(activity, colorRes);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        me.zalverel.utils.StatusBarUtil.setColor(activity, colorRes);
    }
}
