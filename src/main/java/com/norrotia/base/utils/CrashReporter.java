package com.norrotia.base.utils;

/**
 * Reports caught exceptions that should not crash the app (written to the log).
 */
public class CrashReporter {

    public static void report(Throwable throwable) {
        YKLogger.e("CrashReporter", "caught: %s", throwable);
    }
}
