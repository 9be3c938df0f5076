package com.dalmenex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.app.libs.base.MainApplication;

/**
 * Toasts. ToastShow is for the server's messages and skips an empty one.
 */
public class T {
    public static void ToastShowContent(String content) {
        Toast.makeText(MainApplication.getAppContext(), content, Toast.LENGTH_SHORT).show();
    }

    public static void ToastShowContent(int resId) {
        ToastShowContent(MainApplication.getAppContext().getString(resId));
    }

    public static void ToastShow(String content) {
        if (TextUtils.isEmpty(content)) return;
        Toast.makeText(MainApplication.getAppContext(), content, Toast.LENGTH_SHORT).show();
    }

    /** A toast of the given length, in the middle of the screen when center. */
    public static void ToastShow(Context context, String content, int duration, boolean center) {
        Toast toast = Toast.makeText(context, content, duration);
        if (center) toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
