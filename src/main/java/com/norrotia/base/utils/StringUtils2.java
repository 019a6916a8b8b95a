package com.norrotia.base.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks of the login and profile forms.
 */
public class StringUtils2 {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CHINESE_OR_ENGLISH = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z]+$");

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isMobileNumber(String text) {
        return !TextUtils.isEmpty(text) && MOBILE.matcher(text).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return isMobileNumber(text == null ? null : text.replace(" ", ""));
    }

    /** Only Chinese characters and Latin letters. */
    public static boolean isChineseOrEnglish(String text) {
        return !TextUtils.isEmpty(text) && CHINESE_OR_ENGLISH.matcher(text).matches();
    }
}
