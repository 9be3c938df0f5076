/*
 * Starts the application: after the base setup it registers an activity lifecycle callback,
 * enables debug logging and debug mode outside release builds, and then always initializes the
 * debug tools.
 */
package com.tornetec.events;

import com.app.libs.base.MainApplication;
import com.dalmenex.base.XApplication;
import com.tornetec.event.live.utils.LiveActivityLifecycleCallbacks;
import devtools.core.app.debug.setup.DebugTools;

public class EventsApplication extends MainApplication {
    @Override public void onCreate() {
        super.onCreate();
        //注册Activity生命周期回调
        registerActivityLifecycleCallbacks(new LiveActivityLifecycleCallbacks());

        if (!XApplication.isAppRelease) {//是否为开发模式
            DebugTools.enableDebugLog();
            DebugTools.enableDebugMode();
        }
        DebugTools.init(this);
    }
}
