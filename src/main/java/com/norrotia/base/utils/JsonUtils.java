/*
 * Wraps one shared Gson instance for parsing and writing JSON; parse failures are logged through
 * YKLogger and returned as null instead of thrown. fromJson2 and toJson3 behave exactly like
 * fromJson and toJson.
 */
package com.norrotia.base.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers. The read methods return null (or an empty list) for empty or malformed json.
 */
public class JsonUtils {

    /**
     * Gson instances are thread-safe, so one static instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            YKLogger.exc(e);
            return null;
        }
    }

    public static <T> T fromJson2(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T fromJsonWithType(String json, TypeToken<T> typeToken) {
        return fromJsonWithType(json, typeToken.getType());
    }

    public static <T> T fromJsonWithType(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            YKLogger.exc(e);
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        // A parameterized List<clazz> type makes Gson build elements of clazz rather than generic
        // maps. Empty, malformed or literal null JSON all become an empty list.
        List<T> list = fromJsonWithType(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJson3(Object object) {
        return GSON.toJson(object);
    }
}
