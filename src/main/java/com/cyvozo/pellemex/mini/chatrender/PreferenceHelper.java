/*
 * Static read and write helpers over a single private SharedPreferences file named by PREF_FILE.
 * Each call fetches the file from the given context, or, for the key-only variants, from
 * ActivityTracker's current context, so all values of every type share one key space. Writers
 * named with Commit save synchronously and return the real result; the others call apply, which
 * queues the write and returns at once. Readers fall back to a supplied default, -1, null or false
 * when the key is absent.
 */
package com.cyvozo.pellemex.mini.chatrender;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.norrotia.base.utils.ActivityTracker;

public class PreferenceHelper {
    public static final String APP_TAG = "MINI";
    public static final String PREF_FILE = "zm_yk_sp_class";

    /**
     * 判断文件是否含有某字段
     */
    public static boolean contains(Context context, String key) {
        // Only contains, removeKey, clearAll and the boolean helpers check for a null context; the
        // other methods need a non-null one.
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * commit blocks until the write finishes and returns whether it succeeded; setInt below uses
     * apply instead.
     */
    public static boolean setIntCommit(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * -1 stands for missing, so a stored -1 reads the same as no entry; contains tells them apart.
     */
    public static int getIntOrMinusOne(Context context, String key) {
        return getIntOrDefault(context, key, -1);
    }


    public static void removeKey(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(key);
        // apply removes the key from memory at once and writes the file in the background.
        editor.apply();
    }

    public static boolean setFloat(Context context, String key, float value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
        // Always true, because apply reports no outcome, so the result says nothing about the disk
        // write.
        return true;
    }

    public static boolean setInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
        return true;
    }

    public static void setLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putLong(key, value);
        ed.apply();
    }

    public static void setLongDefault(String key, long value) {
        // Uses whatever context ActivityTracker holds at call time; like setLong, it needs that
        // context to be non-null.
        setLong(ActivityTracker.getContext(), key, value);
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setStringDefault(String key, String value) {
        setString(ActivityTracker.getContext(), key, value);
    }

    public static int getIntOrDefault(Context context, String key, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key holds a non-int value, since all
        // types share one key space.
        return sp.getInt(key, defaultValue);
    }

    public static long getLongOrDefault(Context context, String key, long defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    public static float getFloatOrDefault(Context context, String key, float defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultValue);
    }

    public static long getLongOrMinusOne(Context context, String key) {
        return getLongOrDefault(context, key, -1);
    }

    public static float getFloatOrMinusOne(Context context, String key) {
        // The int -1 widens to -1.0f as the float default.
        return getFloatOrDefault(context, key, -1);
    }

    public static String getStringOrDefault(Context context, String key, String
            defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static String getStringOrNull(Context context, String key) {
        // Null means absent; it also results when null was stored, since putString with null
        // removes the key.
        return getStringOrDefault(context, key, null);
    }

    public static int getDefaultInt(String key) {
        // Same result as getIntOrMinusOne, using ActivityTracker's context.
        return getIntOrDefault(ActivityTracker.getContext(), key, -1);
    }

    public static long getDefaultLong(String key) {
        return getLongOrMinusOne(ActivityTracker.getContext(), key);
    }

    public static String getDefaultString(String key) {
        return getStringOrNull(ActivityTracker.getContext(), key);
    }

    public static boolean getDefaultBoolean(String key) {
        return readBoolean(ActivityTracker.getContext(), key, false);
    }

    public static boolean getBooleanOrFalse(Context context, String key) {
        return readBoolean(context, key, false);
    }

    /**
     * Passes the caller's default through, unlike getDefaultBoolean, which fixes it at false.
     */
    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return readBoolean(ActivityTracker.getContext(), key, defaultValue);
    }

    public static boolean setBooleanDefault(String key, boolean value) {
        return putBoolean(ActivityTracker.getContext(), key, value);
    }

    private static boolean readBoolean(Context context, String key, boolean defaultValue) {
        // With no context the result is defaultValue.
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    private static boolean putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            // Returns false only for a null context; otherwise true, whatever the later background
            // write does.
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return true;
    }


    private static boolean putBooleanCommit(Context context, String key, boolean value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // Returns commit's result: false on a failed disk write as well as for a null context.
        return editor.commit();
    }

    public static boolean putStringDefault(String key, String value) {
        return putString(ActivityTracker.getContext(), key, value);
    }

    public static boolean putStringCommitDefault(String key, String value) {
        // The synchronous counterpart of putStringDefault, returning the commit result.
        return putStringCommit(ActivityTracker.getContext(), key, value);
    }


    public static boolean putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
        return true;
    }

    public static boolean putStringCommit(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static void clearAll(Context f) {
        // A null context leaves the file untouched; otherwise every key is removed, with the write
        // done in the background through apply.
        if (f == null) {
            return;
        }
        SharedPreferences sp = f.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.clear();
        ed.apply();
    }

}
