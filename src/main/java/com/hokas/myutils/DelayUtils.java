/*
 * Posts callbacks to the main thread's queue after a delay through one shared Handler bound to the
 * main Looper. Callbacks therefore always run on the UI thread, whichever thread schedules them.
 */
package com.hokas.myutils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread after a delay.
 */
public class DelayUtils {
    private static final DelayUtils instance = new DelayUtils();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Callers override either onFinish() or run(). */
    public interface DelayCallback {
        /**
         * onFinish falls through to run, so an implementation that overrides neither does nothing
         * when the delay ends.
         */
        default void onFinish() {
            run();
        }

        default void run() {
        }
    }

    public static DelayUtils getInstance() {
        return instance;
    }

    public void delay(long delayMillis, DelayCallback callback) {
        // delay and the DelayCallback form of postDelayed are identical: both post onFinish, so a
        // callback that overrides only run still runs through the default.
        handler.postDelayed(callback::onFinish, delayMillis);
    }

    public void postDelayed(long delayMillis, DelayCallback callback) {
        handler.postDelayed(callback::onFinish, delayMillis);
    }

    public void postDelayed(long delayMillis, Runnable runnable) {
        handler.postDelayed(runnable, delayMillis);
    }
}
