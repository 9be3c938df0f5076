/*
 * Wraps three preference keys in typed getters and setters, all going through
 * SharedPreferencesHelper, which must already be initialised as XApplication.onCreate does.
 */
package com.dalmenex.kit;

import com.dalmenex.utils.SharedPreferencesHelper;

/**
 * Login flags and the signed-in user's JSON, kept in the app's preferences.
 */
public class PreferencesUtil {
    private static final String AUTO_LOGIN = "auto_login";
    private static final String LOGIN_STATUS = "login_status";
    private static final String USER_INFO = "user_info";

    public static boolean getAutoLoginStatus() {
        return SharedPreferencesHelper.getInstance().getBoolean(AUTO_LOGIN);
    }

    public static void setAutoLoginStatus(boolean autoLogin) {
        SharedPreferencesHelper.getInstance().putData(AUTO_LOGIN, autoLogin);
    }

    public static boolean getLoginStatus() {
        return SharedPreferencesHelper.getInstance().getBoolean(LOGIN_STATUS);
    }

    /**
     * Kept apart from the user JSON: setting this to false does not clear user_info.
     */
    public static void setLoginStatus(boolean loggedIn) {
        SharedPreferencesHelper.getInstance().putData(LOGIN_STATUS, loggedIn);
    }

    /** The user's JSON, or null when none is stored. */
    public static String getUserInfo() {
        // getData returns null for a null default, so read with "" and map empty to null.
        String json = SharedPreferencesHelper.getInstance().getString(USER_INFO, "");
        // A stored empty string and an absent key both come back as null, so callers test for null
        // only.
        return json.isEmpty() ? null : json;
    }

    public static void setUserInfo(String json) {
        SharedPreferencesHelper.getInstance().putData(USER_INFO, json);
    }

    public static void removeUserInfo() {
        // Clears by writing an empty string instead of removing the key; getUserInfo then returns
        // null, the same as if nothing had been set.
        SharedPreferencesHelper.getInstance().putData(USER_INFO, "");
    }
}
