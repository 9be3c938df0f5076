/*
 * Decides whether the user is logged in, from UserManager, and opens LoginActivity when not.
 */
package me.zalverel.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalmenex.utils.UserManager;

import me.zalverel.module.user.loginRegister.LoginActivity;

/** Login gate of the zalverel screens, on the app's one login state. */
public class AuthChecker {
    public static boolean isLoggedIn() {
        // Both the flag and a non-empty token are required; a stored token alone is not enough.
        return UserManager.getInstance().getLoginStatus() && !TextUtils.isEmpty(UserManager.getInstance().getToken());
    }

    /** Opens the login for requestCode unless the user is logged in. */
    public static void checkLogin(Activity activity, int requestCode) {
        if (!isLoggedIn()) {
            // The login's result goes to the activity's onActivityResult with requestCode.
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
        }
    }

    /** True (and the login opened for requestCode) unless the user is logged in. */
    public static boolean needLogin(Activity activity, int requestCode) {
        // startActivityForResult doesn't wait for the login, so the recheck gives the same answer
        // and returns true exactly when the login was opened.
        checkLogin(activity, requestCode);
        return !isLoggedIn();
    }
}
