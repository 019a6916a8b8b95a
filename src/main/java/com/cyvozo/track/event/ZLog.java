/*
 * Wraps android.util.Log and prefixes each message with a fixed tag. d and i print only while the
 * static debug flag is on, which starts false, whereas e always prints.
 */
package com.cyvozo.track.event;

import android.util.Log;

/**
 * 工程中所有使用输出请使用ZLog输出，方便封装和debug控制
 */
public class ZLog {
    private static boolean sIsDebug = false;
    private static final String TAG = "ZMTrack , ";

    public static void d(String tag, String msg) {
            if (sIsDebug)
                Log.d(tag, TAG+ msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, TAG + msg);
    }

    public static void i(String tag, String msg) {
        if (sIsDebug)
            Log.i(tag, TAG + msg);
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void setDebug(boolean sIsDebug) {
        ZLog.sIsDebug = sIsDebug;
    }
}
