/*
 * Builds a named thread for the runnable; the caller still has to start it.
 */
package com.norrotia.logmansdk.utils;

/**
 * 线程工具
 */
public class ThreadUtil {

    public static Thread newThread(String name, Runnable runnable) {
        return new Thread(runnable, name);
    }
}
