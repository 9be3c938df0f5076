/*
 * Shows a titled message with an OK button through util.DialogUtils.
 */
package me.zalverel.utils;

import android.app.Activity;

import me.zalverel.util.DialogUtils;

public class DialogUtil {
    public static void showMessage(Activity activity, String title, String msg) {
        DialogUtils.show(activity, title, msg);
    }
}
