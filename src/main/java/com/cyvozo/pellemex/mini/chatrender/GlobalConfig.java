/*
 * Process-wide mutable settings: an enabled flag, true by default, and a default tag.
 */
package com.cyvozo.pellemex.mini.chatrender;

public class GlobalConfig {

    public static boolean enabled = true;

    public static String defaultTag = "Socket";
}
