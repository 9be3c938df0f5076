/*
 * Converts a fixed 140 dp to whole pixels for the device density. For example, density 2.0 gives
 * 280.
 */
package com.torsatra.liveness.camera;

import android.content.Context;
import android.util.TypedValue;

public final class DisplayUtils
{
    public static int convertDpToPx(Context context)
    {
        return  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140.0F,
                context.getResources().getDisplayMetrics());
    }
}
