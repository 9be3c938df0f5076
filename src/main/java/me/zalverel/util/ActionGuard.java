/*
 * Login gate for actions. If the user is logged in, it answers false and opens nothing. Otherwise
 * the login result comes back to the activity's onActivityResult with requestCode.
 */
package me.zalverel.util;

import android.app.Activity;

import me.zalverel.utils.AuthChecker;

/** Blocks an action that needs a login: opens the login (requestCode) and answers true. */
public class ActionGuard {
    public static boolean isBlocked(Activity activity, int requestCode) {
        if (AuthChecker.isLoggedIn()) return false;
        AuthChecker.checkLogin(activity, requestCode);
        return true;
    }
}
