/*
 * Runs socket work one task at a time, in the order submitted, on a single named background
 * thread. The executor is created lazily and recreated whenever it is found shut down, so
 * shutdownPool does not stop later submissions for good.
 */
package com.cyvozo.pellemex.mini.socket;

import com.norrotia.base.utils.CrashReporter;
import com.norrotia.base.utils.NamedThreadFactory;
import com.norrotia.base.utils.YKLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用来处理socket相关的多线程操作
 */
public class SocketThreadPool {
    private static volatile ExecutorService sSingleThreadPool;

    /**
     * Exceptions from execute are only printed and the task is dropped, for example a rejection
     * when the pool is shut down between the check and the call.
     */
    public static void exeSingleTask(Runnable runnable) {
        try {
            singleThreadPool().execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null executor only means it has not been created yet; a shut-down one is reported to
     * CrashReporter and logged before it is replaced.
     */
    private static boolean isExecutorNotAvailable(ExecutorService executor) {
        if (executor == null) {
            return true;
        }
        boolean isNotAvailable = executor.isShutdown() || executor.isTerminated();
        if (isNotAvailable) {
            CrashReporter.report(new Throwable());
            YKLogger.d("SocketThreadPool", executor + " is closed", new Throwable());
        }

        return isNotAvailable;
    }


    public static void shutdownPool() {
        synchronized (SocketThreadPool.class){
            if (sSingleThreadPool != null){
                sSingleThreadPool.shutdown();
            }
        }
    }

    private static ExecutorService singleThreadPool() {
        if (isExecutorNotAvailable(sSingleThreadPool)) {
            synchronized (SocketThreadPool.class) {
                if (isExecutorNotAvailable(sSingleThreadPool)) {
                    sSingleThreadPool = Executors.newSingleThreadExecutor(new NamedThreadFactory("SocketThreadPool"));
                }
            }
        }

        return sSingleThreadPool;
    }
}
