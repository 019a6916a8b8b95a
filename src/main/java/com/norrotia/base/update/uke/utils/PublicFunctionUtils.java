package com.norrotia.base.update.uke.utils;

import android.content.Context;

/**
 * Time of the last update check, kept in preferences.
 */
public class PublicFunctionUtils {

    private static final String PREFS = "app_update";
    private static final String KEY_LAST_CHECK = "last_check_time";

    public static void setLastCheckTime(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_CHECK, time).apply();
    }

    public static long getLastCheckTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_LAST_CHECK, 0);
    }
}
