/*
 * Runs posted tasks on one lazily created executor that every caller of post shares. Each task is
 * wrapped so that a thrown Throwable is logged and reported through CrashReporter instead of
 * escaping into the executor.
 */
package com.zenvevio.lib.signal;

import com.norrotia.base.utils.CrashReporter;
import com.norrotia.base.utils.ThreadUtils;
import com.norrotia.base.utils.YKLogger;

import java.util.concurrent.ExecutorService;

public final class PostSocketThread {
    private static ExecutorService service;

    private static void nextTick(final Runnable task) {
        ExecutorService executor;
        synchronized (PostSocketThread.class) {
            if (service == null) {
                // Created on the first post under the class lock and reused afterwards; execute is
                // called after the lock is released, so submitting never holds it.
                service = ThreadUtils.getSingleThreadExecutor();
            }
            executor = service;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    YKLogger.e("PostSocketThread", YKLogger.getThrowableLog(e));
                    CrashReporter.report(e);
                }
            }
        });
    }

    public static void post(Runnable runnable) {
        nextTick(runnable);
    }
}
