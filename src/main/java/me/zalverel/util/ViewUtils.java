/*
 * Hides the soft keyboard that belongs to a view's window.
 */
package me.zalverel.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewUtils {
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 means no special hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
