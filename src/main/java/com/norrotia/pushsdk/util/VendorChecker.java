/*
 * Each check matches a fixed vendor name, ignoring case, against Build.MANUFACTURER or
 * Build.BRAND; isHuawei also accepts "honor".
 */
package com.norrotia.pushsdk.util;

import android.os.Build;

/**
 * 按设备厂商选择厂商推送通道
 */
public class VendorChecker {

    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    /**
     * Either field is enough: manufacturer "HUAWEI" with brand "HONOR" passes for both names.
     */
    private static boolean is(String vendor) {
        return vendor.equalsIgnoreCase(Build.MANUFACTURER) || vendor.equalsIgnoreCase(Build.BRAND);
    }
}
