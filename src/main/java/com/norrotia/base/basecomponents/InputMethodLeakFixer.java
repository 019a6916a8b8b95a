/*
 * Clears a reference held by the system InputMethodManager by using reflection to set one of its
 * declared fields to null on the manager taken from the given context. The Field found on the
 * first lookup is cached in a static and reused by later calls. Any failure while finding or
 * writing the field is printed or swallowed, so callers never see an exception.
 */
package com.norrotia.base.basecomponents;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.norrotia.base.utils.PhoneInfoUtils;

import java.lang.reflect.Field;

/**
 * 修复华为手机软键盘导致内存泄漏
 *
 */
public class InputMethodLeakFixer {
    private static Field lastServedViewField;
    private static boolean reflectionAvailable = true;

    public static void clearHuaweiInputLeak(Context context) {
        if (!reflectionAvailable)
            if (!PhoneInfoUtils.getManufacturer().equals(PhoneInfoUtils.PhoneManufacture.HUAWEI.getManufacture())) return;
        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager == null)
                return;
            String[] keys = new String[]{"mLastSrvView"};
            for (String key : keys) {
                try {
                    if (lastServedViewField == null) {
                        lastServedViewField = manager.getClass().getDeclaredField(key);
                    }
                    if (lastServedViewField == null) {
                        reflectionAvailable = false;
                    }
                    if (lastServedViewField != null) {
                        lastServedViewField.setAccessible(true);
                        // setAccessible lets this write go through even when the field is not
                        // public on the manager's class.
                        lastServedViewField.set(manager, null);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
