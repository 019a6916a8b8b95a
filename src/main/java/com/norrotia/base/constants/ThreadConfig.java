/*
 * Holds a mutable static thread-name prefix.
 */
package com.norrotia.base.constants;

public class ThreadConfig {
    public static String threadNamePrefix = "app_thread#";
}
