package com.norrotia.pushsdk.util;

import android.util.Log;

/**
 * Static wrapper over android.util.Log with one process-wide switch. Debug and info calls log only
 * while logEnabled is true, which is the default. Error calls always log. Overloads that take no
 * tag use TAG.
 */
public class PushLog {
    public static final String TAG = "pushLog";
    private static boolean logEnabled = true;

    public static void logDebug(String msg) {
        if (isLogEnabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void logInfo(String msg){
        if (isLogEnabled()) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Errors ignore the switch, so they are still logged after setLogEnabled(false).
     */
    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (isLogEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (isLogEnabled()) {
            Log.i(tag, msg);
        }
    }
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean newValue) {
        logEnabled = newValue;
    }
}
