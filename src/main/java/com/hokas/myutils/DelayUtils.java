package com.hokas.myutils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread after a delay.
 */
public class DelayUtils {
    private static final DelayUtils instance = new DelayUtils();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface DelayCallback {
        void onFinish();
    }

    public static DelayUtils getInstance() {
        return instance;
    }

    public void postDelayed(long delayMillis, DelayCallback callback) {
        handler.postDelayed(callback::onFinish, delayMillis);
    }
}
