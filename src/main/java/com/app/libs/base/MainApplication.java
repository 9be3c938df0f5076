package com.app.libs.base;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmenex.base.XApplication;
import com.fm.openinstall.OpenInstall;

public class MainApplication extends XApplication {
    private static Context appContext;
    /** Base URL of file uploads: the app server. */
    public static String attachUrl;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        attachUrl = getString(com.tornetec.event.R.string.api_base_url);
        ARouter.init(this);
        OpenInstall.init(this);
    }
}
