/*
 * Creates an unstarted thread that runs the given runnable, named with the given name after a
 * "dl-" prefix.
 */
package com.tordalia.downloadsdk.utils;

/**
 * 线程工厂，每个下载组一个线程
 */
public class ThreadFactoryUtil {

    public static Thread getThread(String name, Runnable runnable) {
        return new Thread(runnable, "dl-" + name);
    }
}
