/*
 * Holds the pay key defaults that MainApplication falls back to, and the cache folder path, which
 * needs MainApplication.onCreate to have set the context first.
 */
package com.app.libs.config;

import com.app.libs.base.MainApplication;

/**
 * 应用配置: the pay page's app key and servicer id, and the cache folder.
 */
public class AppConfig {
    public static String appKey = "";
    public static String servicerId = "";

    public static String getCachePath() {
        return MainApplication.getAppContext().getCacheDir().getAbsolutePath();
    }
}
