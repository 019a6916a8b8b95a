/*
 * Static wrappers over one private SharedPreferences file named by prefsFileName, for strings,
 * ints, longs, floats and booleans. Overloads without a Context take it from
 * ActivityTracker.getContext(). The apply and set writers queue the change asynchronously, and
 * those that return a value report true whatever happens on disk; the commit writers block and
 * return the editor's result. Only the boolean helpers, contains, clearAll and removeKey check for
 * a null Context.
 */
package com.norrotia.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPrefsUtils {
    /**
     * This field is public and not final, so reassigning it sends every later read and write to a
     * different preference file.
     */
    public static String prefsFileName = "zm_yk_share_pre";

    // 全局配置文件中的Key
    public static String keyUpdateDeviceId = "update_device_id";
    /**
     * These keys are plain mutable strings. Reading a key with a getter of a different type than
     * it was written with makes SharedPreferences throw ClassCastException.
     */
    public static String keyReplayWaitTime = "replay_w_t";
    public static String keyShowRainbowPop = "show_rainbow_pop";
    public static String keyFirstSubmitPaper = "first_submit_paper";
    public static String keyFirstPaperNew = "first_paper_new";
    public static String keyAiEvaluateScan = "key_ai_evaluate_scan";
    public static String keyChangeDefaultPassword = "change_default_password";
    public static String keyZmlLoadMode = "key_zml_load_mode";
    public static String keyGeXingHuaTuiJian = "ge_xing_hua_tui_jian";

    /**
     * Passes the tracker's Context to applyString unchecked, and the true result only means the
     * write was queued.
     */
    public static boolean putString(String key, String value) {
        Context context = ActivityTracker.getContext();
        return applyString(context, key, value);
    }

    public static void putLong(String key, long value) {
        Context context = ActivityTracker.getContext();
        applyLong(context, key, value);
    }

    public static boolean applyString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
        return true;
    }

    public static boolean commitString(String key, String value) {
        Context context = ActivityTracker.getContext();
        return commitString(context, key, value);
    }

    public static boolean commitString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, value);
        // Blocks until the write reaches storage and returns whether it succeeded, unlike
        // applyString.
        return editor.commit();
    }

    public static boolean applyInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
        return true;
    }

    public static boolean commitInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static void applyLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * A missing key yields null.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(String key)
    {
        String returnStringValue;
        Context context = ActivityTracker.getContext();
        returnStringValue = getString(context, key);
        return returnStringValue;
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * Performs the same asynchronous write as applyString, without a result.
     */
    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setString(String key, String value)
    {
        Context context = ActivityTracker.getContext();
        setString(context, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    /**
     * -1 also means the key is absent, so a stored -1 cannot be told apart from a missing key
     * without contains; getLong and getFloat work the same way.
     */
    public static int getInt(String key) {
        Context context = ActivityTracker.getContext();
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    public static long getLong(String key) {
        Context context = ActivityTracker.getContext();
        return getLong(context, key);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1L);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultValue);
    }

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, -1f);
    }

    public static boolean applyFloat(Context context, String key, float value) {
        SharedPreferences sp = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
        return true;
    }

    /**
     * Returns false without writing when context is null; otherwise returns the commit result.
     */
    private static boolean commitBoolean(Context context, String key, boolean value) {
        if (context == null)
            return false;
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Context context = ActivityTracker.getContext();
        return getBoolean(context, key, defValue);
    }

    public static boolean getBoolean(String key) {
        Context context = ActivityTracker.getContext();
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * Returns defValue for a null Context, so the ActivityTracker overloads give the default
     * instead of throwing.
     */
    private static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null)
            return defValue;
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /**
     * Unlike the getters, this tells a stored value equal to the default apart from a key that was
     * never written.
     */
    public static boolean contains(Context context, String key) {
        if (context == null)
            return false;
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 保存在应用级别的SharedPreferences中
     */
    public static boolean setBoolean(String key, boolean value) {
        // Asynchronous: it returns false only when the tracker supplies no Context.
        return applyBoolean(ActivityTracker.getContext(), key, value);
    }

    private static boolean applyBoolean(Context context, String key, boolean value) {
        if (context == null)
            return false;
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return true;
    }

    /**
     * Asynchronously deletes every key in this file, including all the named keys above.
     */
    public static void clearAll(Context context) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Asynchronous; removing an absent key changes nothing.
     */
    public static void removeKey(Context context, String key) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(prefsFileName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

}
