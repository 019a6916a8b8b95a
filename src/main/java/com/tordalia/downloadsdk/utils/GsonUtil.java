package com.tordalia.downloadsdk.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tordalia.downloadsdk.callbacks.DownloadCallback;

public class GsonUtil {

    /**
     * Callbacks are left out (written as null): they belong to the caller, not to the task.
     */
    private static final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return DownloadCallback.class.isAssignableFrom(clazz);
        }
    }).create();

    public static String beanToString(Object object) {
        return gson.toJson(object);
    }
}
