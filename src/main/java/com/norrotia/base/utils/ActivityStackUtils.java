package com.norrotia.base.utils;

import android.content.Context;

import com.norrotia.base.application.CoreApplication;

import java.io.File;

/**
 * Whole-app actions on the open activities and the cache.
 */
public class ActivityStackUtils {

    /**
     * Finishes every activity the application keeps in its list above the bottom one, the main screen,
     * which stays to take what the callers do next (open the log-in, or be opened again).
     */
    public static void clearStack(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app instanceof CoreApplication && ((CoreApplication) app).activities != null) {
            android.app.Activity bottom = null;
            for (android.app.Activity activity : ((CoreApplication) app).activities) {
                if (activity != null && !activity.isFinishing()) {
                    if (bottom == null) {
                        bottom = activity;
                    } else {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * The size of the app's cache folder, formatted like "1.50MB".
     */
    public static String getCacheSize(Context context) {
        return com.norrotia.base.download.SystemUtils.formatSize(context == null ? 0 : sizeOf(context.getCacheDir()));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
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
