/*
 * Keeps one lazily created single-thread executor for socket work and hands tasks to it.
 * singleThreadPool builds the executor on first use and builds a new one whenever the current one
 * is shut down. Work posted after shutdownPool therefore starts a fresh executor, and each
 * replaced shut-down executor is reported through CrashReporter.
 */
package com.zenvevio.lib.signal;

import com.norrotia.base.utils.CrashReporter;
import com.norrotia.base.utils.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 逻辑线程单独一个新建
 */

public class SocketThreadPool {

    /**
     * 单任务线程池
     */
    private volatile static ExecutorService sSingleThreadPool;

    public static void exeSingleTask(Runnable runnable) {
        try {
            // Submission failures such as rejection are printed and dropped, so the caller never
            // sees them.
            SocketThreadPool.singleThreadPool().execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isExecutorNotAvailable(ExecutorService executor) {
        if (executor == null) {
            return true;
        }

        // True for a null, shut-down or terminated executor, and only a closed one triggers the
        // report below.
        boolean isTerminated = executor.isShutdown() || executor.isTerminated();

        if (isTerminated) {
            String type = executor.isShutdown() ? "isShutdown"
                    : executor.isTerminated() ? "isTerminated" : "UnKnow";

            CrashReporter.report(new Throwable("stp is closed by" + type));
        }

        return isTerminated;
    }

    /**
     * 停止单任务线程池
     */
    public static void shutdownPool() {
        synchronized (SocketThreadPool.class) {
            if (sSingleThreadPool != null) {
                sSingleThreadPool.shutdown();
            }
        }
    }

    /**
     * 单任务线程池
     */
    private static ExecutorService singleThreadPool() {
        // 双重空判断
        if (isExecutorNotAvailable(sSingleThreadPool)) {
            synchronized (SocketThreadPool.class) {
                // Checked again under the lock so that two threads which both saw an unusable
                // executor create only one replacement.
                if (isExecutorNotAvailable(sSingleThreadPool)) {
                    sSingleThreadPool = Executors.newSingleThreadExecutor(new NamedThreadFactory("SocketThreadPool"));
                }
            }
        }

        return sSingleThreadPool;
    }

}
