/*
 * Reads and writes string values in the tracker's private SharedPreferences file.
 */
package com.cyvozo.track.event.utils;

import android.content.Context;

public class SharePreUtil {
    private static final String PREFS_NAME = "zm_tracker";
    private static final SharePreUtil sInstance = new SharePreUtil();

    public static SharePreUtil getInstance() {
        return sInstance;
    }

    public String getValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public void setValue(Context context, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate getValue already sees the new value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
