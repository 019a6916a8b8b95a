package com.norrotia.base.utils;

/**
 * Debug switch of the app, set at start-up from the build environment.
 */
public class DebugConfig {

    public static boolean debug = false;
}
