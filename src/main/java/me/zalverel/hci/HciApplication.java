/*
 * Static settings and context getters; all three getters return the same
 * MainApplication.getAppContext(). h5Url and version are copied once when the class loads, so a
 * later reassignment of Constants.baseUrl is not seen here.
 */
package me.zalverel.hci;

import android.content.Context;

import com.app.libs.base.MainApplication;

/**
 * Statics of the zalverel module. The app has one Application (EventsApplication), so these read
 * from it instead of being a second one.
 */
public class HciApplication {
    /** Hides the payment platform line on the recharge screen. */
    public static boolean hidePlatform = false;
    /** Base of the H5 pages. */
    public static String h5Url = me.zalverel.utils.Constants.baseUrl;
    /** Version name handed to the pages. */
    public static String version = com.tornetec.event.AppBuildConfig.VERSION_NAME;

    /**
     * Returns a Context, not an instance of this class.
     */
    public static Context getInstance() {
        return MainApplication.getAppContext();
    }

    public static Context getContext() {
        return MainApplication.getAppContext();
    }

    public static Context getAppContext() {
        return MainApplication.getAppContext();
    }
}
