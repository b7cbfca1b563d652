package com.dorvavo.projecttemplate;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obravik.share.contact";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Ads";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0";
  public static final boolean GOD_MODE = false;
  public static final boolean SHOW_DEBUG_TOAST = true;
  public static final boolean SHOW_GUIDE = true;
}
