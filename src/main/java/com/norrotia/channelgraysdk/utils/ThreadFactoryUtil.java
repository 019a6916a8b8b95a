/*
 * Hands out unstarted threads from one shared factory whose counter numbers them download_task#0,
 * download_task#1 and so on across all callers.
 */
package com.norrotia.channelgraysdk.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂
 */

public class ThreadFactoryUtil {

    public static ThreadFactory sThreadFactory = new ThreadFactory() {
        public final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "download_task#" + mCount.getAndIncrement());
        }
    };

    public static Thread getThread(final String name, Runnable runnable) {
        // The field starts non-null, so this branch and name are used only after sThreadFactory is
        // set to null; the replacement names threads dl-<name>-<n> and keeps that first name for
        // all later threads.
        if (sThreadFactory == null) {
            sThreadFactory = new ThreadFactory() {
                public final AtomicInteger mCount = new AtomicInteger();

                @Override
                public Thread newThread(@NonNull Runnable runnable) {
                    return new Thread(runnable, "dl-" + name + "-" + mCount.getAndIncrement());
                }
            };
        }
        return sThreadFactory.newThread(runnable);
    }
}
