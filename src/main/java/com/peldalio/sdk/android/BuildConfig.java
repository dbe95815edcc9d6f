package com.peldalio.sdk.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.peldalio.sdk.android";
  public static final String BUILD_TYPE = "release";
  public static final String MH_SDK_VERSION = "2.0.1";
}
