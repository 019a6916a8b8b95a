/*
 * Compile-time build constants for this SDK package, marking a release build with debugging turned
 * off.
 */
package com.norrotia.pushsdk;

public final class PushConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.norrotia.pushsdk";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.1.0";
}
