/*
 * All three methods print the same line to standard output, and only while ISDEBUG is true;
 * d("net", "ok") prints chg_net--->ok.
 */
package com.norrotia.channelgraysdk.utils;

public class LogUtil {

    /**
     * Public and mutable; it starts false, so nothing prints until a caller sets it.
     */
    public static boolean ISDEBUG = false;
    /**
     * prefix added to every log line
     */
    public static String PRE = "chg_";

    public static void d(String tag, String message) {
        if (ISDEBUG) {
            System.out.println(PRE + tag + "--->" + message);
        }
    }

    public static void e(String tag, String message) {
        if (ISDEBUG) {
            System.out.println(PRE + tag + "--->" + message);
        }
    }

    public static void i(String tag, String message) {
        if (ISDEBUG) {
            System.out.println(PRE + tag + "--->" + message);
        }
    }
}
