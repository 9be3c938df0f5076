// Stand-in for the OpenInstall SDK's AppInstallAdapter.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    /** The install's data arrived. */
    public abstract void onInstall(AppData appData);
}
