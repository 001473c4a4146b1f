package com.pingan.project.lib_comm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.pingan.project.lib_comm";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Field from default config.
  public static final boolean LOG_DEBUG = false;
  public static final String NET_BASE = "http://app.school.example/app_api/index.php/";
}
