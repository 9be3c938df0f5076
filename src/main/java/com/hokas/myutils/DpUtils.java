/*
 * Converts dp and sp to whole pixels through the display metrics of the given context, and applies
 * pixel dimension resources to text views.
 */
package com.hokas.myutils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class DpUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, which is cast to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale, so the same sp gives more pixels when
        // system text is larger.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getDimenPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** 按 dimen 资源设置字号（像素） */
    public static void setTextSize(Context context, TextView textView, int dimenRes) {
        // COMPLEX_UNIT_PX stops the already resolved pixel size from being scaled a second time as
        // sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPx(context, dimenRes));
    }

    public static void setTextSizeRes(Context context, TextView textView, int dimenRes) {
        setTextSize(context, textView, dimenRes);
    }
}
