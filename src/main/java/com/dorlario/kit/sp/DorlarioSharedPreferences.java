/*
 * Static helpers over one private SharedPreferences file. put picks the typed setter from the
 * runtime class of the value, and get picks the typed getter from the class of the default, both
 * falling back to strings. A value must therefore be read with a default of the type it was
 * written with. Writes use apply, which persists asynchronously.
 */
package com.dorlario.kit.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具，值的类型由传入的值（或默认值）决定
 */
public class DorlarioSharedPreferences {

    private static final String FILE_NAME = "dorlario_shared_preferences";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Any other type is stored as its toString text; a Double of 1.5 becomes the string
            // 1.5, and reading it back needs a String default.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取，默认值为 null 时按 String 读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            // Reading a key that was stored under another type throws ClassCastException from
            // SharedPreferences.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
