/*
 * Eager singleton that forwards each call unchanged to HttpManager.getInstance().request and holds
 * no state of its own.
 */
package me.zalverel.http;

import android.app.Activity;

import me.zalverel.bean.req.BaseParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.net.HttpManager;

/** The zalverel requests (see net.HttpManager) under the names the guess screens call. */
public class RequestManager {
    /**
     * Created when the class initialises, so getInstance needs no locking and never returns null.
     */
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }

    public void request(Activity activity, String url, BaseParams params, Class<? extends BaseResp> cls, ResponseCallback callback) {
        HttpManager.getInstance().request(activity, url, params, cls, callback);
    }

    /**
     * showLoading and owner are handed on as given; what they do is decided inside HttpManager.
     */
    public void requestWithLoading(Activity activity, boolean showLoading, Activity owner, String url, BaseParams params,
                                   Class<? extends BaseResp> cls, ResponseCallback callback) {
        HttpManager.getInstance().request(activity, showLoading, owner, url, params, cls, callback);
    }
}
