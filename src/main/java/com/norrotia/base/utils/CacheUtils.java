package com.norrotia.base.utils;

import android.content.Context;

/**
 * Small string values kept across launches (tokens, chosen grade ...).
 */
public class CacheUtils {

    private static final String PREFS = "base_cache";

    private static android.content.SharedPreferences prefs() {
        return ActivityTracker.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static String get(String key) {
        return prefs().getString(key, null);
    }

    public static String getString(String key) {
        return get(key);
    }
}
