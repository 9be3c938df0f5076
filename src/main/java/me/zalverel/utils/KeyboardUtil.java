/*
 * Hides the soft keyboard by passing the context and view straight to ViewUtils.hideSoftInput.
 */
package me.zalverel.utils;

import android.content.Context;
import android.view.View;

import me.zalverel.util.ViewUtils;

public class KeyboardUtil {
    public static void hideKeyboard(Context context, View view) {
        ViewUtils.hideSoftInput(context, view);
    }
}
