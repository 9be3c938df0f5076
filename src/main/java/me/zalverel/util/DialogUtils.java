package me.zalverel.util;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {
    /** A message with its title and an OK button. */
    public static void show(Activity activity, String title, String msg) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
