/*
 * Debug logging helper that prefixes each message with a fixed tag and drops it while the
 * package-private debug flag, initially on, is off.
 */
package com.dorlario.sync.signal;

import android.util.Log;

/**
 * log管理.
 */

public class ZLog {
    private static final String TAG = "Signal , ";
    private static boolean isDebug = true;

    public static void d(String Tag, String msg) {
        if (isDebug) {
            Log.d(Tag, TAG + msg);
        }
    }

    public static void d(String Tag, String msg, Throwable e) {
        if (isDebug) {
            Log.d(Tag, TAG + msg, e);
        }
    }

    static void setDebug(boolean debug) {
        isDebug = debug;
    }
}
