/*
 * Sends messages to the Android log at four levels, all under one fixed tag.
 */
package com.norrotia.base.http.ukhttp.net.utils;

import android.util.Log;

/**
 * Log of the HTTP layer (tag "ALog").
 */
public class ALog {

    private static final String TAG = "ALog";

    public static void v(String msg) {
        // String.valueOf turns a null message into the text "null", so Log is never given null.
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
