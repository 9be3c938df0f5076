/*
 * Sets up the app at start: keeps the application context for static access and reads the upload
 * base URL from resources. It then loads the pay keys saved under app_key and servicer_id, with
 * AppConfig's values as defaults, and starts ARouter and OpenInstall.
 */
package com.app.libs.base;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.libs.config.AppConfig;
import com.dalmenex.base.XApplication;
import com.dalmenex.utils.SharedPreferencesHelper;
import com.fm.openinstall.OpenInstall;

public class MainApplication extends XApplication {
    private static Context appContext;
    /** Base URL of file uploads: the app server. */
    public static String attachUrl;
    /** Sent to the pay pages; AppKeyAndServiceIdActivity changes them. */
    public static String appKey = "";
    public static String servicerId = "";

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other steps so that getAppContext, and AppConfig.getCachePath through it,
        // work from here on; both depend on it being non-null, and it is null before onCreate.
        appContext = this;
        attachUrl = getString(com.tornetec.event.R.string.api_base_url);
        appKey = SharedPreferencesHelper.getInstance().getString("app_key", AppConfig.appKey);
        servicerId = SharedPreferencesHelper.getInstance().getString("servicer_id", AppConfig.servicerId);
        ARouter.init(this);
        OpenInstall.init(this);
    }
}
