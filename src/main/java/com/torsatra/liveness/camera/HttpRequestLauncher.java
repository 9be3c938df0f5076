/*
 * Runs each request on a new thread, so the callback fires on that background thread.
 */
package com.torsatra.liveness.camera;

public final class HttpRequestLauncher {

    public interface ResponseCallback {
        void onResponse(HttpResult resp);
    }


    public static void send(final String body, final String address, ResponseCallback callback) {

        new Thread(new RequestTask(body, address, callback)).start();


    }


}
