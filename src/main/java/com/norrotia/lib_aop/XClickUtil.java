package com.norrotia.lib_aop;

/**
 * Tells a repeated click on the same target within the interval from a fresh one.
 */
public class XClickUtil {

    private static long lastClickTime;
    private static int lastClickId = -1;

    /**
     * True when the same target was clicked less than {@code intervalMillis} ago.
     */
    public static synchronized boolean isFastDoubleClick(Object target, long intervalMillis) {
        long now = android.os.SystemClock.elapsedRealtime();
        int id = target == null ? 0 : System.identityHashCode(target);
        if (id == lastClickId && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        lastClickId = id;
        return false;
    }
}
