// Stand-in for the OpenInstall SDK's AppInstallAdapter (obfuscated name the callers use).
package com.fm.openinstall.e;


public abstract class a_2 {
    /** The install's data arrived. */
    public abstract void a(com.fm.openinstall.f.a_2 appData);
}
