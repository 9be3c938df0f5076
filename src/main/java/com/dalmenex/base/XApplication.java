/*
 * Loads request headers stored by earlier runs into a static map at start-up, and holds app-wide
 * static flags. XApi's interceptor reads that map on every call. Every field lives as long as the
 * process and starts over when it restarts.
 */
package com.dalmenex.base;

import android.app.Application;

import com.dalmenex.utils.SharedPreferencesHelper;
import com.tornetec.event.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Application base of the com.dalmenex layer. Holds the values every request sends as headers
 * and the app-wide flags that the status request sets.
 */
public class XApplication extends Application {
    /** Install channel (OpenInstall or the one the server gives), sent as header Channel-Id. */
    public static String source = "";
    /** Channel name of this build, sent with the app status request. */
    public static String channelname = "";
    public static boolean isAppRelease = true;
    /** Patch level shown after the version on the about page. */
    public static String buding = "";
    /** Review mode: set by the app status request, hides payment entries. */
    public static boolean APP_CHECK_CACHE = false;

    /**
     * Handed out by reference: writers put into it directly, and the interceptor copies it per
     * request, so a put reaches the next request.
     */
    private static final Map<String, String> headerMap = new HashMap<>();

    public static Map<String, String> getHeaderMap() {
        return headerMap;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first, since every SharedPreferencesHelper.getInstance() call below reads
        // through it.
        SharedPreferencesHelper.init(this);
        channelname = getString(R.string.channel_name);
        // Headers stored by earlier runs go out with the first request.
        for (String key : new String[]{"Channel-Id", "Agent-ID", "Agency-ID", "Customer-ID"}) {
            String value = SharedPreferencesHelper.getInstance().getString(key, "");
            // Null or empty values are skipped, so no header ever goes out blank.
            if (value != null && !value.isEmpty()) headerMap.put(key, value);
        }
        source = SharedPreferencesHelper.getInstance().getString("Channel-Id", "");
    }
}
