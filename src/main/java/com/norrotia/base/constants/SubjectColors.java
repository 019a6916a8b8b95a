/*
 * Looks up colour resource ids for display, with a fallback whenever the key is absent. Each
 * subject name maps to a SubjectColor holding text, light and dark colours, and each level number
 * maps to one colour. Both tables are static HashMaps filled once by anonymous-subclass
 * initializers and shared by all callers.
 */
package com.norrotia.base.constants;

import com.norrotia.ubase.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 科目颜色
 */
public class SubjectColors {

    /**
     * Keys are exact Chinese subject names. The entry put last doubles as the fallback in
     * getSubjectColor, so removing it would make unknown names return null.
     */
    private static Map<String, SubjectColor> subjectColors = new HashMap<String, SubjectColor>() {
        {
            put("语文", new SubjectColor(R.color.white, R.color.color_FFFFB783, R.color.color_FFFF984E));
            put("数学", new SubjectColor(R.color.white, R.color.color_FF96E897, R.color.color_FF6BD26C));
            put("英语", new SubjectColor(R.color.white, R.color.color_FFD899FE, R.color.color_FFCB73FF));
            put("物理", new SubjectColor(R.color.white, R.color.color_FF8AC3FF, R.color.color_FF64AFFF));
            put("化学", new SubjectColor(R.color.white, R.color.color_FF9DA0FF, R.color.color_FF777BFF));
            put("生物", new SubjectColor(R.color.white, R.color.color_FF73E7D3, R.color.color_FF40D4BB));
            put("政治", new SubjectColor(R.color.white, R.color.color_FFF997B0, R.color.color_FFFB648B));
            put("历史", new SubjectColor(R.color.white, R.color.color_FFFFA3A3, R.color.color_FFFF7474));
            put("地理", new SubjectColor(R.color.white, R.color.color_FFFFCE83, R.color.color_FFFFBB54));

            put("其它", new SubjectColor(R.color.white, R.color.color_FFB3B4CC, R.color.color_FF8485A4));
        }
    };

    private static Map<Integer, Integer> levelColors = new HashMap<Integer, Integer>() {
        {
            put(1, R.color.color_F19E54);
            put(2, R.color.color_75D839);
            put(3, R.color.color_D289FF);
            put(4, R.color.color_339AFF);
            put(5, R.color.color_4E5FFF);
        }
    };

    /**
     * Matches the name exactly, and a null or unlisted name returns the fallback entry. The result
     * is the shared instance held in the map, so calling its setters changes the colours for every
     * later caller.
     */
    public static SubjectColor getSubjectColor(String name) {
        if (subjectColors.containsKey(name)) {
            return subjectColors.get(name);
        } else {
            return subjectColors.get("其它");
        }
    }

    /**
     * Levels 1 to 5 have their own colour. Any other value, including 0 and negatives, returns
     * color_3FD3FB.
     */
    public static int getLevelColor(int level) {
        if (levelColors.containsKey(level)) {
            return levelColors.get(level);
        } else {
            return R.color.color_3FD3FB;
        }
    }

    /**
     * Holds three colour resource ids; every entry in the table uses white as its text colour.
     */
    public static class SubjectColor {
        int textColor;

        int lightColor;

        int darkColor;

        public SubjectColor(int textColor, int lightColor, int darkColor) {
            this.textColor = textColor;
            this.lightColor = lightColor;
            this.darkColor = darkColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getLightColor() {
            return lightColor;
        }

        public int getDarkColor() {
            return darkColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setLightColor(int lightColor) {
            this.lightColor = lightColor;
        }

        public void setDarkColor(int darkColor) {
            this.darkColor = darkColor;
        }
    }
}
