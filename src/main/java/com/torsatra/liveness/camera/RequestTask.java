package com.torsatra.liveness.camera;

final class RequestTask implements Runnable {
    final String body;
    final String url;
    final HttpRequestLauncher.ResponseCallback callback;

    RequestTask(String body, String url, HttpRequestLauncher.ResponseCallback callback) {
        this.body = body;
        this.url = url;
        this.callback = callback;
    }

    /**
     * This blocks on the network call. With a null callback the result is dropped.
     * FormPostClient.request returns an HttpResult from both of its paths.
     */
    @Override
    public final void run() {
        HttpResult result = FormPostClient.request(this.body, this.url);
        if (this.callback != null) {
            this.callback.onResponse(result);
        }

    }
}
