// Stand-in for AndroidUtilCode's ScreenUtils (obfuscated name the callers use).
package com.blankj.utilcode.util;

import android.content.res.Resources;

public class u0 {
    /** Screen width in px. */
    public static int f() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
