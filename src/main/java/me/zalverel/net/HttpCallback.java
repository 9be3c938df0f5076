/*
 * Receives HttpManager's replies, always on the main thread and never after the owner screen is
 * destroyed.
 */
package me.zalverel.net;

import me.zalverel.bean.resp.BaseResp;

/** Reply of a zalverel request: any envelope goes to onSuccess (callers check its status); no reply to onFail. */
public interface HttpCallback {
    void onSuccess(BaseResp resp);

    void onFail(int code, String msg);
}
