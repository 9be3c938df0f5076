/*
 * InputFilter for a whole-number EditText that accepts an edit only if the text it would produce
 * is in range.
 */
package me.zalverel.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets through only text that keeps the whole number between min and max. */
public class RangeInputFilter implements InputFilter {
    private final int min;
    private final int max;

    public RangeInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after this edit: the kept part before, the new characters,
        // then the kept part after.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        // Clearing the field to empty is always allowed.
        if (result.isEmpty()) return null;
        try {
            long value = Long.parseLong(result);
            // Returning null keeps the edit, and "" drops it. With min 1 and max 99, typing "5"
            // after "1" gives 15, which is kept; another digit gives 155, which is dropped.
            return value >= min && value <= max ? null : "";
        } catch (NumberFormatException e) {
            // Text that isn't a long, such as "-" or a number past the long range, is dropped.
            return "";
        }
    }
}
