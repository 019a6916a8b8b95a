/*
 * Reads device identity from Android's Build fields, returning the model string unchanged and
 * mapping Build.BRAND and Build.MANUFACTURER onto one of the fixed display names in
 * PhoneManufacture. Both methods are static, keep no state of their own and need no call order.
 */
package com.norrotia.base.utils;

import android.os.Build;

public class PhoneInfoUtils {

    /**
     * Names returned by getManufacturer; matching compares them lowercased.
     */
    public enum PhoneManufacture{
        /**
         * Declaration order here is not the matching order, since getManufacturer tests Vivo
         * before Oppo; a constant added here is never returned unless it also gets its own branch
         * there.
         */
        MEIZU("MeiZu"),
        HUAWEI("HuaWei"),
        XIAOMI("XiaoMi"),
        OPPO("Oppo"),
        VIVO("Vivo"),
        SAMSUNG("Samsung"),
        LENOVO("Lenovo");
        /**
         * Assigned only by the constructor, so each constant keeps the display name it was
         * declared with.
         */
        private String manufacture;
        PhoneManufacture(String manufacture) {
            this.manufacture = manufacture;
        }
        public String getManufacture() {
            return manufacture;
        }
    }

    /**
     * 获取手机型号
     * @return 手机型号
     */
    public static String getModel(){
        // Returned as reported by the device, with no lowercasing or matching against the enum.
        return Build.MODEL;
    }

    /**
     * 手机制造商
     * @return 手机制造商（例如：HuaWei），无匹配时为空字符串
     */
    public static String getManufacturer(){
        // Brand and manufacturer are each checked, case-insensitively, for a name as a substring,
        // e.g. brand "HUAWEI" gives "HuaWei".
        String brand = Build.BRAND;
        // Checking both fields matters when they differ: brand "Redmi" matches no name, but
        // manufacturer "Xiaomi" lowercases to "xiaomi", which contains "xiaomi", so "XiaoMi" is
        // returned.
        String manufacturer = Build.MANUFACTURER;
        // Order matters: the first name found wins, testing HuaWei, MeiZu, XiaoMi, Vivo, Oppo,
        // Samsung, Lenovo in that order.
        if(brand.toLowerCase().contains(PhoneManufacture.HUAWEI.getManufacture().toLowerCase()) ||
                manufacturer.toLowerCase().contains(PhoneManufacture.HUAWEI.getManufacture().toLowerCase())){
            return PhoneManufacture.HUAWEI.getManufacture();
        } else if(brand.toLowerCase().contains(PhoneManufacture.MEIZU.getManufacture().toLowerCase()) ||
                manufacturer.toLowerCase().contains(PhoneManufacture.MEIZU.getManufacture().toLowerCase())){
            return PhoneManufacture.MEIZU.getManufacture();
        } else if(brand.toLowerCase().contains(PhoneManufacture.XIAOMI.getManufacture().toLowerCase()) ||
                manufacturer.toLowerCase().contains(PhoneManufacture.XIAOMI.getManufacture().toLowerCase())){
            return PhoneManufacture.XIAOMI.getManufacture();
        } else if(brand.toLowerCase().contains(PhoneManufacture.VIVO.getManufacture().toLowerCase()) ||
                manufacturer.toLowerCase().contains(PhoneManufacture.VIVO.getManufacture().toLowerCase())){
            return PhoneManufacture.VIVO.getManufacture();
        } else if(brand.toLowerCase().contains(PhoneManufacture.OPPO.getManufacture().toLowerCase()) ||
                manufacturer.toLowerCase().contains(PhoneManufacture.OPPO.getManufacture().toLowerCase())){
            return PhoneManufacture.OPPO.getManufacture();
        } else if(brand.toLowerCase().contains(PhoneManufacture.SAMSUNG.getManufacture().toLowerCase()) ||
                manufacturer.toLowerCase().contains(PhoneManufacture.SAMSUNG.getManufacture().toLowerCase())){
            return PhoneManufacture.SAMSUNG.getManufacture();
        } else if(brand.toLowerCase().contains(PhoneManufacture.LENOVO.getManufacture().toLowerCase()) ||
                manufacturer.toLowerCase().contains(PhoneManufacture.LENOVO.getManufacture().toLowerCase())){
            return PhoneManufacture.LENOVO.getManufacture();
        }
        // No match gives an empty string, not null.
        return "";
    }
}
