/*
 * The context passed in is not kept. execute clears all cookies in the platform WebView cookie
 * store without waiting for a result, then calls the callback if one was given.
 */
package com.app.libs.utils.logout;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * 退出登录的收尾: the web pages' cookies of the old session are removed, then the callback (if any) is told.
 */
public class LogoutHelper {
    public interface Callback {
        void onLogout();
    }

    private final Callback callback;

    public LogoutHelper(Context context, Callback callback) {
        this.callback = callback;
    }

    public void execute() {
        CookieManager.getInstance().removeAllCookies(null);
        if (callback != null) callback.onLogout();
    }
}
