/*
 * Checks login state through AuthChecker and opens the login screen through ARouter, which
 * MainApplication initializes. needLogin and checkLogin both check and open, isNotLoggedIn only
 * checks, and login only opens.
 */
package com.app.libs.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import me.zalverel.utils.AuthChecker;

/**
 * Login gate of the main app: the login screen is route /login/login.
 */
public class LoginUtils {
    /** True, with the login screen opened, when nobody is logged in. */
    public static boolean needLogin(Context context) {
        if (AuthChecker.isLoggedIn()) return false;
        ARouter.getInstance().build("/login/login").navigation(context);
        return true;
    }

    /** Only answers: true when nobody is logged in. */
    public static boolean isNotLoggedIn(Context context) {
        // The context argument is unused.
        return !AuthChecker.isLoggedIn();
    }

    public static boolean checkLogin(Context context) {
        return needLogin(context);
    }

    /** Opens the login screen; its result comes back under requestCode. */
    public static void login(Activity activity, int requestCode) {
        // Started for a result, so the login outcome reaches activity.onActivityResult with this
        // requestCode.
        ARouter.getInstance().build("/login/login").navigation(activity, requestCode);
    }
}
