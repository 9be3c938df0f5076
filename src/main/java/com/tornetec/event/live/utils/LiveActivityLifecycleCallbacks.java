/*
 * Keeps a weak reference to the most recently resumed activity, so other code can get the activity
 * in front without keeping it alive. onActivityResumed replaces the reference, and
 * onActivityDestroyed clears it only when the destroyed activity is the one held. The callbacks
 * take effect only once an instance is registered with the Application.
 */
package com.tornetec.event.live.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in front, for the live room's floating player.
 */
public class LiveActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * This field is static, so all instances share it. The weak reference lets a finished activity
     * be garbage collected. It starts empty, so getTopActivity returns null until the first
     * resume.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check keeps a newer resumed activity when an older one is destroyed after
        // it.
        if (topActivity.get() == activity) topActivity.clear();
    }
}
