/*
 * Build-time constants: debug off, release build type, the application id, an empty flavor, plus
 * version code and name.
 */
package com.tornetec.event;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.tornetec.event";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 78;
    public static final String VERSION_NAME = "2.2.201125";
    @Deprecated
    public static final String APPLICATION_ID_DEPRECATED = "com.tornetec.event";
}
