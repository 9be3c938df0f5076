/*
 * Builds a SpannableString in which one character range gets its own foreground colour and
 * absolute pixel size, for use as text in a TextView.
 */
package com.tornetec.event.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/** Text with the characters start..end in another colour and size (px). */
public class TextStyleUtils {
    /**
     * start is inclusive and end exclusive. For "共100元", start 1 and end 4 style "100". The range
     * must lie within the text with start no greater than end, or setSpan throws.
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the style.
     */
    public static SpannableString buildStyledText(String text, int start, int end, int color, int sizePx) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
