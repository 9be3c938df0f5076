/*
 * Shows a toast from a string or a string resource; the boolean flags are accepted but never read.
 */
package me.zalverel.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, int resId, int duration, boolean... flags) {
        // Resolves the resource to text, then takes the string path.
        show(context, context.getString(resId), duration, flags);
    }

    public static void show(Context context, String msg, int duration, boolean... flags) {
        Toast.makeText(context, msg, duration).show();
    }
}
