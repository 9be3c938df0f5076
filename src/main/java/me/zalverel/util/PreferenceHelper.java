/*
 * Thin wrapper over SharedPreferencesHelper that writes through to it and reads back from it.
 */
package me.zalverel.util;

import android.text.TextUtils;

import com.dalmenex.utils.SharedPreferencesHelper;
import com.dalmenex.utils.UserManager;

/**
 * The zalverel values live in the app's one preferences file, so a token stored here is the one
 * UserManager reads, and storing it marks the user logged in for the main app too.
 */
public class PreferenceHelper {
    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return instance;
    }

    public void put(String key, String value) {
        SharedPreferencesHelper.getInstance().putData(key, value);
        // The value is stored first, then the login flag is set: true for a non-empty token, false
        // for a null or empty one.
        if ("token".equals(key)) {
            UserManager.getInstance().setLoginStatus(!TextUtils.isEmpty(value));
        }
    }

    /**
     * def is what comes back for a missing key; it is passed through unchanged.
     */
    public Object get(String key, Object def) {
        return SharedPreferencesHelper.getInstance().getData(key, def);
    }
}
