/*
 * Static helpers that build string maps and send them as lesson events through EventTracker,
 * printing and swallowing any exception it throws. Two volatile flags are shared across threads
 * and reset together by onDestroy.
 */
package com.norrotia.base.widget.webview;

import android.text.TextUtils;

import com.norrotia.base.constants.EventTracker;

import java.util.HashMap;

public class ZmlWebReport {

    public static volatile boolean grayZmlPrompt = false;
    public static volatile boolean lessonHelp = false;

    /**
     * Returns a fresh one-entry map.
     */
    public static HashMap<String, String> getBIData(String key, String value) {
        HashMap<String, String> dataMap = new HashMap<>();
        try {
            dataMap.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataMap;
    }

    public static void onDestroy() {
        grayZmlPrompt = false;
        lessonHelp = false;
    }

    public static void submitBIData(String eventKey, HashMap<String, String> dataMap) {
        try {
            EventTracker.sendLessonEvent(eventKey, dataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the type id to text and delegates to the string overload, e.g. 3 becomes "3".
     */
    public static void submitZmlStep(String event, String step, int typeId) {
        String typeStr = null;
        try {
            typeStr = String.valueOf(typeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        submitZmlStep(event, step, typeStr);
    }

    public static void submitZmlStep(String event, String step) {
        submitZmlStep(event, step, null);
    }

    /**
     * Step and type are each stored as both key and value, and skipped when null or empty; e.g.
     * ("e", "s", "3") sends {s=s, 3=3} under event e, and ("e", "s") sends {s=s}.
     */
    public static void submitZmlStep(String event, String step, String typeStr) {
        HashMap dataMap = new HashMap();
        if (!TextUtils.isEmpty(step)) {
            dataMap.put(step, step);
        }
        if (!TextUtils.isEmpty(typeStr)) {
            dataMap.put(typeStr, typeStr);
        }
        try {
            EventTracker.sendLessonEvent(event, dataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the step into the caller's own map, so the caller sees the new entry afterward; dataMap
     * must not be null.
     */
    public static void submitZmlStep(HashMap<String, Object> dataMap, String key, String step) {
        if (!TextUtils.isEmpty(step)) {
            dataMap.put(step, step);
        }
        try {
            EventTracker.sendLessonEvent(key, dataMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
