/*
 * Builds AlertDialogs with one OK button ("确定") that has no listener, so pressing it just closes
 * the dialog.
 */
package me.zalverel.util;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {
    /** A message with its title and an OK button. */
    public static void show(Activity activity, String title, String msg) {
        // Builds and shows the dialog at once.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /** A message at the gravity; iconRes -1 = none. */
    public static void show(Activity activity, int gravity, int iconRes, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).create();
        if (iconRes != -1) dialog.setIcon(iconRes);
        // The window exists once create() has run, so the gravity is set before show.
        dialog.getWindow().setGravity(gravity);
        dialog.show();
    }

    /** The same message dialog, not yet shown. */
    public static android.app.Dialog createDialog(android.content.Context context, int gravity, int iconRes, String msg) {
        // Same build as the gravity overload, but it takes any Context and leaves show() to the
        // caller.
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).create();
        if (iconRes != -1) dialog.setIcon(iconRes);
        dialog.getWindow().setGravity(gravity);
        return dialog;
    }
}
