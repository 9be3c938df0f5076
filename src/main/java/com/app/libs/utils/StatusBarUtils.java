/*
 * Status bar helpers. The height is read, in pixels, from the platform's own status_bar_height
 * dimension looked up by name, and is 0 when the platform has none.
 */
package com.app.libs.utils;

import android.app.Activity;
import android.content.Context;

import com.hokas.myutils.statusbar.StatusBarUtil;

public class StatusBarUtils {

    /** 浅色状态栏（深色图标） */
    public static void setLightMode(Activity activity) {
        StatusBarUtil.setLightStatusBar(true, activity);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
