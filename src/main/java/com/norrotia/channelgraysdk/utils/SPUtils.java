/*
 * Reads and writes primitive and String values in one private SharedPreferences file named by
 * PREFERENCE_NAME. Overloads without a Context fetch it from
 * ChannelGrayApp.instance().getContext() and delegate to the Context versions. Methods named
 * Commit write synchronously and return commit()'s success; the others use apply(), which writes
 * to disk in the background, and return true at once. Only the boolean methods, remove, clear and
 * containKey check for a null Context; the rest need a non-null one.
 */
package com.norrotia.channelgraysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrotia.channelgraysdk.ChannelGrayApp;

public class SPUtils {
    /**
     * Public and not final: reassigning it sends every later read and write to a different
     * preferences file, leaving values in the old one unread.
     */
    public static String PREFERENCE_NAME = "zm_yk_share_pre";

    /**
     * Returns false for a null Context; otherwise blocks until the write finishes and returns
     * whether it was saved.
     */
    public static boolean putBooleanCommit(Context context, String key, boolean value) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        pref.putBoolean(key, value);
        return pref.commit();
    }

    /**
     * The Context is fetched from ChannelGrayApp on each call; if getContext() gives null, nothing
     * is written and false is returned.
     */
    public static boolean putBoolean(String key, boolean value) {
        return putBoolean(ChannelGrayApp.instance().getContext(), key, value);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        pref.putBoolean(key, value);
        // apply() only queues the disk write, so true here means the value was placed in the
        // in-memory store, not that it reached disk.
        pref.apply();
        return true;
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(ChannelGrayApp.instance().getContext(), key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(ChannelGrayApp.instance().getContext(), key, defaultValue);
    }

    /**
     * A null Context returns false even when defaultValue is true.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return false;
        }
        SharedPreferences pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        pref.putInt(key, value);
        pref.apply();
        return true;
    }

    /**
     * Synchronous int write; returns commit()'s result, false if the value could not be saved.
     */
    public static boolean putIntCommit(Context context, String key, int value) {
        SharedPreferences.Editor pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        pref.putInt(key, value);
        return pref.commit();
    }

    public static int getInt(Context context, String key) {
        // -1 is the default for a missing key, so a stored -1 cannot be told apart from an absent
        // one.
        return getInt(context, key, -1);
    }

    public static int getInt(String key) {
        return getInt(ChannelGrayApp.instance().getContext(), key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key holds a non-int value, for
        // example one written by putLong.
        return pref.getInt(key, defaultValue);
    }

    /**
     * A key never written here reads back through getFloat as -1.0F by default.
     */
    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences.Editor pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        pref.putFloat(key, value);
        pref.apply();
        return true;
    }

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, -1.0F);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return pref.getFloat(key, defaultValue);
    }

    public static long getLong(String key) {
        return getLong(ChannelGrayApp.instance().getContext(), key);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1L);
    }

    /**
     * A key written with putInt cannot be read here; SharedPreferences keeps int and long as
     * distinct types.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return pref.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        putLong(ChannelGrayApp.instance().getContext(), key, value);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        pref.putLong(key, value);
        pref.apply();
    }

    /**
     * Blocks until the write completes; unlike putIntCommit it returns nothing.
     */
    public static void putLongCommit(Context context, String key, long value) {
        SharedPreferences.Editor pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        pref.putLong(key, value);
        pref.commit();
    }

    /**
     * Removes only this key; a null Context makes it a no-op.
     */
    public static void remove(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        pref.remove(key);
        pref.apply();
    }

    /**
     * Empties the whole PREFERENCE_NAME file, including keys written by every other caller of this
     * class.
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        pref.clear();
        pref.apply();
    }

    public static String getString(String key) {
        return getString(ChannelGrayApp.instance().getContext(), key);
    }

    public static String getString(Context context, String key) {
        // A missing key yields null, so callers must handle null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);
    }

    public static boolean putString(String key, String value) {
        return putString(ChannelGrayApp.instance().getContext(), key, value);
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        pref.putString(key, value);
        pref.apply();
        return true;
    }

    /**
     * Same as putString except it waits for the write and reports whether it succeeded.
     */
    public static boolean putStringCommit(String key, String value) {
        return putStringCommit(ChannelGrayApp.instance().getContext(), key, value);
    }

    public static boolean putStringCommit(Context context, String key, String value) {
        SharedPreferences.Editor pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        pref.putString(key, value);
        return pref.commit();
    }

    /**
     * Same effect as putString, with no return value.
     */
    public static void putStringApply(String key, String value) {
        putStringApply(ChannelGrayApp.instance().getContext(), key, value);
    }

    public static void putStringApply(Context context, String key, String value) {
        SharedPreferences.Editor pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        pref.putString(key, value);
        pref.apply();
    }

    /**
     * True only if the key exists with a value of any type; a null Context gives false.
     */
    public static boolean containKey(Context context, String key) {
        if (context == null) {
            return false;
        }

        SharedPreferences pref =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        return pref.contains(key);
    }

}
