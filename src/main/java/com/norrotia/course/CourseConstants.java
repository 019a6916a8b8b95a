package com.norrotia.course;

import java.util.HashMap;
import java.util.Map;

import app.env.EnvConfig;

/**
 * App-wide constants and the debug switch that picks AppUrlConfig's addresses over the fixed ones.
 */
public class CourseConstants {

    /**
     * Most pictures one homework submission may hold. The home page replaces it with the server's
     * upload limit when that is positive.
     */
    public static int SPLASH_DISPLAY_MODE = 9;

    /**
     * Label of each submission, by its sequence number.
     */
    public static final Map<Integer, String> SUBMIT_LABELS = new HashMap<>();

    static {
        String[] numbers = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        for (int i = 0; i < numbers.length; i++) {
            SUBMIT_LABELS.put(i + 1, "第" + numbers[i] + "次提交");
        }
    }

    public static boolean isDebugEnabled() {
        return EnvConfig.isDebugBuild();
    }
}
