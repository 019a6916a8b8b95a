/*
 * Prints debug lines only when the static flag is set; d, e and i all print the same line to
 * standard output.
 */
package com.tordalia.downloadsdk.mans;

public class LogMan {

    /**
     * A static boolean starts false, so nothing prints until a caller sets it.
     */
    public static boolean ISDEBUG;
    private static String PRE = "dl_";

    public static void d(String obj, String msg) {
        if (ISDEBUG) {
            System.out.println(PRE + obj + "--->" + msg);
        }
    }

    public static void e(String obj, String msg) {
        if (ISDEBUG) {
            System.out.println(PRE + obj + "--->" + msg);
        }
    }

    public static void i(String obj, String msg) {
        if (ISDEBUG) {
            System.out.println(PRE + obj + "--->" + msg);
        }

    }
}
