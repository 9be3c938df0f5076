// Stand-in for the OpenInstall SDK (install attribution). It calls out nowhere: the install's
// channel is the manifest meta-data "com.openinstall.CHANNEL" ("" when absent).
package com.fm.openinstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static String channel = "";

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) channel = info.metaData.getString("com.openinstall.CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            channel = "";
        }
    }

    /** Answers on the main thread, as the SDK does. */
    public static void getInstall(AppInstallAdapter callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onInstall(new AppData(channel)));
    }
}
