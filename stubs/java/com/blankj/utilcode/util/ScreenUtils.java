// Stand-in for AndroidUtilCode's ScreenUtils.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public class ScreenUtils {
    /** Screen width in px. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
