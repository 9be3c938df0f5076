package com.dalmenex.utils;

import android.text.TextUtils;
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
        Toast.makeText(MainApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void ToastShow(String content) {
        if (TextUtils.isEmpty(content)) return;
        Toast.makeText(MainApplication.getAppContext(), content, Toast.LENGTH_SHORT).show();
    }
}
