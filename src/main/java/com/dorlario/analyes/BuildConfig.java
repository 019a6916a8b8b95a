package com.dorlario.analyes;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dorlario.analyes";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final int VERSION_CODE = 3467;
  public static final String VERSION_NAME = "3.4.6.7";

  // analyse 版本
  public static final int ANALYES_VERSION = VERSION_CODE;
  public static final String ANALYES_VERSION_NAME = "dorlario_analyes_" + VERSION_NAME;
}
