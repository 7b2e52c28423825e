package com.jalrevan.relaxbox.appuimod;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrevan.relaxbox.appuimod";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean IS_TESTING = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jalrevan.relaxbox";
  public static final boolean IS_STAGING = false;
  public static final boolean IS_RELEASE_CHANNEL= true;
  public static final boolean IS_PREVIEW = false;
}
