package me.zalverel.utils;

import android.app.Activity;

public class StatusBarUtil {
    public static void setColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
