/*
 * Response callback whose onResponse does nothing, so a request sent with it has its outcome
 * discarded.
 */
package com.torsatra.liveness;

import com.torsatra.liveness.camera.HttpRequestLauncher;
import com.torsatra.liveness.camera.HttpResult;

/**
 * 空的授权回调，不处理响应
 */
final class EmptyAuthResultHandler implements HttpRequestLauncher.ResponseCallback {
    final LivenessMainActivity activity;

    EmptyAuthResultHandler(LivenessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {
    }
}
