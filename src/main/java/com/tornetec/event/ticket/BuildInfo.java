/*
 * Holds fixed constants for the release build: a debug flag set to false, two identical
 * application ids, the build type, an empty flavor, and the version code and name.
 */
package com.tornetec.event.ticket;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tornetec.event.ticket";
  @Deprecated public static final String LEGACY_APPLICATION_ID = "com.tornetec.event.ticket";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 78;
  public static final String VERSION_NAME = "2.2.201125";
}
