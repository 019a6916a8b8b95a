/*
 * Compile-time constants giving the logging SDK's package name, release build type, disabled debug
 * flag and version.
 */
package com.norrotia.logmansdk;

public final class LogmanConfig {
  public static final String PACKAGE_NAME = "com.norrotia.logmansdk";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1";
}
