/*
 * Lazily created singleton that runs tasks on whichever backend was set. An Executor wins over an
 * RxJava Scheduler, and with neither set execute does nothing with the task. Double-checked
 * locking on a volatile field yields one instance.
 */
package com.cyvozo.track.event;

import io.reactivex.Scheduler;

import java.util.concurrent.Executor;

public class ThreadManager {
    private static volatile ThreadManager sInstance;

    private Executor mThreadExecutor;
    private Scheduler mThreadScheduler;

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    public void execute(Runnable run) {
        if (mThreadExecutor != null) {
            mThreadExecutor.execute(run);
        } else if (mThreadScheduler != null) {
            mThreadScheduler.scheduleDirect(run);
        }
    }

    void initThread(Executor executor) {
        mThreadExecutor = executor;
    }

    void initThread(Scheduler scheduler) {
        mThreadScheduler = scheduler;
    }
}
