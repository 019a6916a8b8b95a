/*
 * Holds process-wide selected strings in static fields: init stores a phone and a pad value and
 * makes one of them current according to ScreenUtils.isPad, after which setCurrentValue may
 * replace it; until init or a setter runs, the getters return null.
 */
package com.norrotia.base.utils;

import android.content.Context;

public class SelectedValues {

    private static String phoneValue;
    private static String padValue;
    private static String currentValue;
    private static String extraValue;

    public static void init(Context context, String phone, String pad) {
        phoneValue = phone;
        padValue = pad;
        currentValue = ScreenUtils.isPad(context) ? padValue : phoneValue;
    }

    public static void setCurrentValue(String currentValue) {
        SelectedValues.currentValue = currentValue;
    }

    public static String getCurrentValue() {
        return currentValue;
    }

    public static void setExtraValue(String extraValue) {
        SelectedValues.extraValue = extraValue;
    }

    public static String getExtraValue() {
        return extraValue;
    }
}
