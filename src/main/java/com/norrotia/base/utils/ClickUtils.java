/*
 * Treats any call within 500 ms of the previous one as a fast double click, and each call resets
 * the shared timestamp.
 */
package com.norrotia.base.utils;

public class ClickUtils {
    private static long lastClickTime = 0;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // 500毫秒内按钮无效，这样可以控制快速点击，自己调整频率
        if ( Math.abs(time-lastClickTime) <= 500) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
