/*
 * Converts dp and sp to whole pixels using the display metrics.
 */
package me.zalverel.utils;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values: 10dp at density 2.75 is 27.5, giving
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** sp 转像素，用于字号 */
    public static int toPx(Context context, float sp) {
        // scaledDensity includes the user's font scale: 14sp at 3.45 is 48.3, and with the 0.5
        // added it gives 48.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
