// Stand-in for ARouter: the real one reads route tables from the APK's dex files, which don't
// exist under Robolectric. This one looks for the manifest activity whose @Route path matches.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

public class ARouter {
    private static final ARouter instance = new ARouter();
    private static Context context;

    /**
     * Only keeps the context, unlike ARouter's init, which also loads the route tables.
     */
    public static void init(Application application) {
        context = application;
    }

    /**
     * Returns the instance even before init, unlike ARouter, which throws then.
     */
    public static ARouter getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The activity class that carries the path, or null ("no route matched"). */
    public static Class<?> findRoute(String path) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                Class<?> cls = Class.forName(info.name);
                Route route = cls.getAnnotation(Route.class);
                if (route != null && route.path().equals(path)) return cls;
            }
        } catch (Exception e) {
            Log.w("ARouter", e);
        }
        Log.w("ARouter", "There is no route match the path [" + path + "]");
        return null;
    }

    public static Context getContext() {
        return context;
    }
}
