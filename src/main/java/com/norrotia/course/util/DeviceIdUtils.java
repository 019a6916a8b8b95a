package com.norrotia.course.util;

public class DeviceIdUtils {

    /**
     * The device's OAID. It comes from the vendors' identifier service, which this build does not
     * carry, so it is always unknown here: an empty string, which the server accepts as "none".
     */
    public static String getOaid() {
        return "";
    }
}
