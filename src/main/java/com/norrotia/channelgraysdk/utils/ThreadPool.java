/*
 * Holds one shared executor with a single worker, so queued tasks run one at a time in the order
 * they were submitted. Its unbounded queue never rejects a task.
 */
package com.norrotia.channelgraysdk.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 检查更新的后台线程池
 */
public class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), ThreadFactoryUtil.sThreadFactory);

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        return executor;
    }
}
