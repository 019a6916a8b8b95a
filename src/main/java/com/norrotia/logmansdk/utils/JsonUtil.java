/*
 * Converts between objects and JSON with Gson and flattens a map into a query string. The
 * TypeToken form of fromJson catches every parse failure and returns null. ListType builds a
 * runtime List type so fromJsonList can ask Gson for a list of a given element class.
 */
package com.norrotia.logmansdk.utils;

import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * JSON
 */
public final class JsonUtil {
    /**
     * Shared instance with a date format. It is used by both fromJson methods and toJson;
     * toJsonValue and fromJsonList create their own plain Gson.
     */
    public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    @WorkerThread
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        try {
            // Trimming drops surrounding whitespace; a null json throws here and is caught, so it
            // also yields null.
            json = json.trim();
            Object results = gson.fromJson(json, type);
            return (T) results;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @WorkerThread
    public static <T> T fromJson(String json, Class<T> classOfT) {

        // The field is public and not final, so this guard returns null if it has been set to
        // null.
        if (gson != null) {
            // Unlike the TypeToken fromJson, parse errors are not caught here and propagate to the
            // caller.
            return gson.fromJson(json, classOfT);
        }
        return null;
    }

    @WorkerThread
    public static String toJson(Object object) {
        if (gson != null) {
            return gson.toJson(object);
        }
        return null;
    }


    @WorkerThread
    public static String toQueryString(Map<String, Object> params) {
        StringBuffer queryBuffer = new StringBuffer();

        Set<String> keys = params.keySet();
        // count holds the keys still to write, so an ampersand goes only between pairs: {a=1, b=2}
        // gives a=1&b=2 in the map's iteration order, with no URL encoding, and an empty map gives
        // an empty string.
        int count = keys.size();
        for (String key : keys) {
            queryBuffer.append(key);
            queryBuffer.append("=");
            queryBuffer.append(params.get(key));
            count--;
            if (count > 0) {
                queryBuffer.append("&");
            }
        }
        return queryBuffer.toString();

    }

    @WorkerThread
    public static <T> String toJsonValue(T params) {
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    @WorkerThread
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {

        if (gson != null) {
            // For cls String this describes List<String>; the null check above looks at the shared
            // gson, but parsing uses the local plain one.
            ListType type = new ListType(cls);

            Gson gson = new Gson();
            return gson.fromJson(json, type);
        }
        return null;
    }

    public static class ListType implements ParameterizedType {

        public Class elementClass = null;

        public ListType(Class elementtype) {
            this.elementClass = elementtype;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{elementClass};
        }

        @Override
        public Type getOwnerType() {
            // List is a top-level type, so there is no owner.
            return null;
        }

        @Override
        public Type getRawType() {
            return List.class;
        }
    }
}
