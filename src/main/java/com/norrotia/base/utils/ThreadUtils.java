/*
 * Holds three lazily created, process-wide executors: a single-thread executor for ordered work, a
 * bounded general pool, and a one-thread scheduler for delayed and repeating tasks. Each getter
 * checks its cached instance with isExecutorUnavailable and builds a new one when the instance is
 * null or has been shut down. The single-thread and scheduled getters are synchronized, and their
 * threads come from NamedThreadFactory as daemons.
 */
package com.norrotia.base.utils;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    private static Executor threadPoolExecutor;
    private static Executor singleThreadExecutor;
    private static ScheduledExecutorService scheduledExecutor;


    public static void executeOnSingleThread(Runnable runnable) {
        getSingleThreadExecutor().execute(runnable);
    }

    private static synchronized ScheduledExecutorService getScheduledExecutor() {
        if (isExecutorUnavailable(scheduledExecutor)) {
            scheduledExecutor = Executors.newScheduledThreadPool(1, new NamedThreadFactory("YKScheduledThreadPool"));
        }
        return scheduledExecutor;
    }

    public static synchronized ExecutorService getSingleThreadExecutor() {
        if (isExecutorUnavailable(singleThreadExecutor)) {
            singleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("YKSingleThreadPool"));
        }
        return (ExecutorService) singleThreadExecutor;
    }

    /**
     * Example with 8 processors: the core size is max(2, min(7, 4)) = 4 and the maximum is 17.
     * With 1 processor they are 2 and 3. Threads beyond the core start only once the 128-slot
     * queue is full, and tasks are rejected with RejectedExecutionException when both the queue
     * and the maximum are exhausted.
     */
    public static ThreadPoolExecutor getThreadPoolExecutor() {
        if (isExecutorUnavailable(threadPoolExecutor)) {
            int cpuCount = Runtime.getRuntime().availableProcessors();
            int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
            int maxPoolSize = cpuCount * 2 + 1;
            int keepAliveTime = 30;
            BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
            ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                    keepAliveTime, TimeUnit.SECONDS,
                    workQueue, new NamedThreadFactory("YKThreadPool"));
            // Core threads also end after 30 idle seconds, so an idle pool holds no threads.
            executor.allowCoreThreadTimeOut(true);
            threadPoolExecutor = executor;
        }
        return (ThreadPoolExecutor) threadPoolExecutor;
    }

    public static ScheduledFuture<?> scheduleDelayed(Runnable runnable, long delay, TimeUnit unit) {
        return getScheduledExecutor().schedule(runnable, delay, unit);
    }

    public static ScheduledFuture<?> scheduleWithFixedDelay(@NonNull Runnable command, long initialDelay, long delay, @NonNull TimeUnit unit) {
        return getScheduledExecutor().scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }


    /**
     * Only an ExecutorService can be found shut down, and any other non-null Executor counts as
     * available. A shutdown is reported and logged before the caller replaces the instance.
     */
    private static boolean isExecutorUnavailable(Executor executor) {
        if (executor == null) {
            return true;
        }
        boolean bound = false;
        if (executor instanceof ExecutorService) {
            ExecutorService service = (ExecutorService) executor;
            bound = service.isShutdown() || service.isTerminated();
        }
        if (bound) {
            CrashReporter.report(new Throwable());
            YKLogger.e("YKThreadPool", executor + " is closed", new Throwable());
        }
        return bound;
    }

    public static void executeOnThreadPool(Runnable runnable) {
        getThreadPoolExecutor().execute(runnable);
    }

    /**
     * Logs each live thread's group, name, group active count and stack, with one log call per
     * thread.
     */
    public static void dumpThreadStacks() {
        Set<Thread> ths = Thread.getAllStackTraces().keySet();
        for (Thread th : ths) {
            final StackTraceElement[] stackTraceElements = th.getStackTrace();
            StringBuilder stringBuilder = new StringBuilder();
            for (StackTraceElement stackTrace : stackTraceElements) {
                stringBuilder.append(stackTrace.toString());
                stringBuilder.append("\n");
            }
            YKLogger.i("YKThreadPool", "name:(" + th.getThreadGroup().getName() + ")" + th.getName() + ";\tcount=" + th.getThreadGroup().activeCount()
                    + "\nstack:" + stringBuilder.toString());
        }
    }
}
