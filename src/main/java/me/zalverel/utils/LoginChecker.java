/*
 * Reports whether the user is logged in by negating LoginUtils.needLogin for the given context.
 */
package me.zalverel.utils;

import android.content.Context;

import com.app.libs.utils.LoginUtils;

/** Login gate of the zalverel views. */
public class LoginChecker {
    /** True when logged in; otherwise opens the login screen. */
    public static boolean checkLogin(Context context) {
        return !LoginUtils.needLogin(context);
    }
}
