/*
 * Runs work on the main thread through one shared Handler bound to the main Looper:
 * runOnMainThread runs inline when already on that thread and posts otherwise.
 */
package com.norrotia.channelgraysdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程工具类
 */
public class MainThreadUtils {
    /**
     * 主线程Handler
     */
    public static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * 是否是主线程
     */
    public static boolean isMainThread() {
        // Looper.myLooper() is null on a thread without a looper, which makes this false.
        return mainThreadHandler.getLooper() == Looper.myLooper();
    }

    /**
     * 在主线程上运行某个任务
     */
    public static void runOnMainThread(Runnable runnable) {
        boolean isMainThread = isMainThread();
        if (isMainThread) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            mainThreadHandler.post(runnable);
        }
    }

    /**
     * 在主线程上运行某个任务
     *
     * @param delayMillis 延时时间
     */
    public static void runOnMainThreadDelay(Runnable runnable, long delayMillis) {
        // Always posts, even from the main thread, so the task never runs inline.
        mainThreadHandler.postDelayed(runnable, delayMillis);
    }
}
