// Stand-in for the DebugTools debugging library: keeps its switches, shows nothing.
package devtools.core.app.debug.setup;

import android.app.Application;

public class DebugTools {
    private static boolean debugLog;
    private static boolean debugMode;
    private static Application application;

    public static void enableDebugLog() {
        debugLog = true;
    }

    public static void enableDebugMode() {
        debugMode = true;
    }

    public static void init(Application app) {
        application = app;
    }
}
