/*
 * Builds styled text in which one range of a string gets both a colour and an absolute pixel size.
 */
package me.zalverel.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanUtil {
    /** The text with start..end in the colour and size (px). */
    public static CharSequence highlight(String text, int start, int end, int color, int sizePx) {
        SpannableString span = new SpannableString(text);
        // start and end must lie within the text with start <= end, or setSpan throws;
        // EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge unstyled. E.g.
        // highlight("price 99", 6, 8, ...) styles only "99".
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
