/*
 * Build constants for a release build with debugging off and no flavor, plus its version code and
 * version name.
 */
package com.tornetec.events;

/**
 * Automatically generated file. DO NOT MODIFY
 */
final public class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.tornetec.events";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 78;
    public static final String VERSION_NAME = "2.2.201125";
}
