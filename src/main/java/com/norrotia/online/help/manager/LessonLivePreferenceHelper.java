/*
 * Static access to one private SharedPreferences file holding two boolean feature switches and a
 * filter rule string; every accessor goes through the shared instance, which is created on first
 * use.
 */
package com.norrotia.online.help.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrotia.base.utils.ActivityTracker;

/**
 * 课堂相关的SP
 */
public final class LessonLivePreferenceHelper {

    private final static String PREFERENCES_NAME = "lesson_live_preference";
    private final static Object mLockObj = new Object();
    /**
     * Volatile so that the double-checked lock in getSharedPreferences publishes a fully built
     * instance to other threads.
     */
    private static volatile SharedPreferences preferences;

    private final static String NEW_LESSON_AVAILABLE = "enable_new_lesson";
    private final static String NEW_LESSON_SINGLE_PROCESS_AVAILABLE = "enable_new_lesson_single_process";

    private final static String FILTER_RULE = "filter_rule";

    private LessonLivePreferenceHelper() {
    }

    public static void enableNewLesson(boolean enable) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after it sees the new value.
        getSharedPreferences().edit().putBoolean(NEW_LESSON_AVAILABLE, enable).apply();
    }

    public static void enableNewLessonSingleProcess(boolean enable) {
        getSharedPreferences().edit().putBoolean(NEW_LESSON_SINGLE_PROCESS_AVAILABLE, enable)
                .apply();
    }

    /**
     * Returns false until enableNewLesson has stored a value.
     */
    public static boolean isNewLessonEnabled() {
        return getSharedPreferences().getBoolean(NEW_LESSON_AVAILABLE, false);
    }

    public static boolean isNewLessonSingleProcessEnabled() {
        return getSharedPreferences().getBoolean(NEW_LESSON_SINGLE_PROCESS_AVAILABLE, false);
    }

    public static SharedPreferences getSharedPreferences() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads from both creating it.
        if (preferences == null) {
            synchronized (mLockObj) {
                if (preferences == null) {
                    preferences = ActivityTracker.getContext()
                            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }
    public static  String getFilterRule(){
        // Returns an empty string, not null, when nothing has been stored.
        return getSharedPreferences().getString(FILTER_RULE,"");
    }
    public static void setFilterRule(String json){
        getSharedPreferences().edit().putString(FILTER_RULE,json).apply();
    }

}
