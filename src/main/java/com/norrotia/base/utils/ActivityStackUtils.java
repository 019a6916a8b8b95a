package com.norrotia.base.utils;

import android.content.Context;

import com.norrotia.base.application.CoreApplication;

import java.io.File;

/**
 * Whole-app actions on the open activities and the cache.
 */
public class ActivityStackUtils {

    /**
     * Finishes every activity the application keeps in its list.
     */
    public static void clearStack(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app instanceof CoreApplication && ((CoreApplication) app).activities != null) {
            for (android.app.Activity activity : ((CoreApplication) app).activities) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            ((CoreApplication) app).activities.clear();
        }
    }

    /**
     * Storage is almost full: the app's cache folder is emptied.
     */
    public static void handleLowStorage(Context context) {
        if (context == null) {
            return;
        }
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                FileUtils.deleteRecursively(file.getAbsolutePath());
            }
        }
    }
}
