package com.app.libs.base;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.libs.config.AppConfig;
import com.dalmenex.base.XApplication;
import com.fm.openinstall.OpenInstall;

public class MainApplication extends XApplication {
    private static Context appContext;
    public static String appKey = AppConfig.appKey;
    public static String servicerId = AppConfig.servicerId;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        ARouter.init(this);
        OpenInstall.init(this);
    }
}
