/*
 * Builds and holds the app's data-directory path under the app's internal files directory. init
 * must run before getDataDir, since until then the path is an empty string.
 */
package com.torsatra.liveness.camera;

import android.content.Context;

import java.io.File;

public final class AppPaths {

    public static String dataDir = "";

    private static Context appContext;

    public static String getDataDir(){
        return dataDir;

    }

    public static void init(Context context){
        appContext = context;
        dataDir = appContext.getFilesDir().getAbsolutePath()+ File.separator+"/live_data";
    }


}
