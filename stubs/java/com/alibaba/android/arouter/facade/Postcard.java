// Stand-in for ARouter's Postcard: the path and its extras; navigation starts the activity
// that carries the path.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

public class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    /**
     * Only starts an activity found by path and always returns null, unlike ARouter, which also
     * returns fragment and provider instances and runs interceptors.
     */
    public Object navigation(Context context) {
        Context from = context == null ? ARouter.getContext() : context;
        Intent intent = intent(from);
        if (intent == null) return null;
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
        return null;
    }

    public void navigation(Activity activity, int requestCode) {
        Intent intent = intent(activity);
        if (intent != null) activity.startActivityForResult(intent, requestCode);
    }

    private Intent intent(Context from) {
        Class<?> target = ARouter.findRoute(path);
        return target == null ? null : new Intent(from, target).putExtras(extras);
    }
}
