/*
 * Singleton facade that forwards every call unchanged to HttpManager.getInstance().
 */
package me.zalverel.net;

import android.app.Activity;

import me.zalverel.bean.req.BaseParams;
import me.zalverel.bean.resp.BaseResp;

/** The same requests as HttpManager, under the names the prize screens call. */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * No dialog is shown, and the activity is also the owner, so the reply is dropped once it is
     * destroyed.
     */
    public void request(Activity activity, String url, BaseParams params, Class<? extends BaseResp> cls, RequestCallback callback) {
        HttpManager.getInstance().request(activity, url, params, cls, callback);
    }

    /**
     * activity builds the dialog, while owner alone decides whether the reply is dropped; the
     * dialog has no message and is cancelable.
     */
    public void requestWithDialog(Activity activity, boolean showLoading, Activity owner, String url, BaseParams params,
                                  Class<? extends BaseResp> cls, RequestCallback callback) {
        HttpManager.getInstance().request(activity, showLoading, owner, url, params, cls, callback);
    }
}
