/*
 * Second name for the styled-text builder: buildSpan forwards all five arguments unchanged to
 * buildStyledText.
 */
package com.tornetec.event.utils;

import android.text.SpannableString;

/** 即 TextStyleUtils. */
public class TextSpanUtils extends TextStyleUtils {
    public static SpannableString buildSpan(String text, int start, int end, int color, int sizePx) {
        return buildStyledText(text, start, end, color, sizePx);
    }
}
