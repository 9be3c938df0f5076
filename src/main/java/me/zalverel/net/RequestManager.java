/*
 * Singleton facade; every overload forwards unchanged to HttpManager. The overloads differ only in
 * the callback's declared type and the options passed on. The compiler picks an overload from
 * whether the argument is declared as ResponseCallback or RequestCallback; the request sent is the
 * same.
 */
package me.zalverel.net;

import android.app.Activity;

import me.zalverel.bean.req.BaseParams;
import me.zalverel.bean.resp.BaseResp;

/** The same requests as HttpManager, under the names the screens call. */
public class RequestManager {
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    /**
     * No dialog is shown, and the activity is also the owner.
     */
    public void request(Activity activity, String url, BaseParams params, Class<? extends BaseResp> cls, ResponseCallback callback) {
        HttpManager.getInstance().request(activity, url, params, cls, callback);
    }

    public void request(Activity activity, String url, BaseParams params, Class<? extends BaseResp> cls, RequestCallback callback) {
        HttpManager.getInstance().request(activity, url, params, cls, callback);
    }

    /**
     * Passes all dialog options through: msgRes 0 gives no message, and cancelable sets whether
     * back dismisses the dialog.
     */
    public void request(Activity activity, int msgRes, boolean showLoading, boolean cancelable, Activity owner,
                        String url, BaseParams params, Class<? extends BaseResp> cls, ResponseCallback callback) {
        HttpManager.getInstance().requestWithLoading(activity, msgRes, showLoading, cancelable, owner, url, params, cls, callback);
    }

    /**
     * A dialog without a message that is always cancelable; the reply is dropped once owner is
     * destroyed.
     */
    public void request(Activity activity, boolean showLoading, Activity owner, String url, BaseParams params,
                        Class<? extends BaseResp> cls, RequestCallback callback) {
        HttpManager.getInstance().request(activity, showLoading, owner, url, params, cls, callback);
    }

    /**
     * Same call as the RequestCallback overload above, for a ResponseCallback.
     */
    public void requestWithLoading(Activity activity, boolean showLoading, Activity owner, String url, BaseParams params,
                                   Class<? extends BaseResp> cls, ResponseCallback callback) {
        HttpManager.getInstance().request(activity, showLoading, owner, url, params, cls, callback);
    }

    /**
     * Identical to the nine-argument request overload.
     */
    public void requestWithMessage(Activity activity, int msgRes, boolean showLoading, boolean cancelable, Activity owner,
                                   String url, BaseParams params, Class<? extends BaseResp> cls, ResponseCallback callback) {
        HttpManager.getInstance().requestWithLoading(activity, msgRes, showLoading, cancelable, owner, url, params, cls, callback);
    }
}
