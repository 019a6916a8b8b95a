package com.dorlario.analyes.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;

/**
 * Single-thread executor running on its own Looper thread. Call requestStart() before execute().
 * An instance can be started only once, because Thread.start() throws if called again.
 */
public class LooperExecutor extends Thread implements Executor {
    // Object on which to synchronize.
    private final Object looperStartedEvent = new Object();
    private static final String TAG = "LooperExecutor";
    // Id of the looper thread.
    private long threadId;
    private Handler handler = null;
    private boolean running = false;

    private Runnable currentRunnable;

    private long startTime;

    private long delayTime = 500;

    // Checks if current thread is running thread.
    public boolean checkOnLooperThread() {
        return (Thread.currentThread().getId() == threadId);
    }

    /**
     * Runs the runnable directly on the looper thread; from other threads, posts it,
     * and within delayTime of the last post replaces pending work with a delayed post.
     */
    @Override
    public synchronized void execute(Runnable runnable) {
        if (!running) {
            Log.e(TAG, "Running looper executor without calling requestStart()");
            return;
        }
        if (Thread.currentThread().getId() == threadId) {
            Log.e(TAG, "runnable  run   thredId = " + threadId);
            runnable.run();
        } else {
            Log.e(TAG, "post runnable thredId = " + threadId);
            long time = System.currentTimeMillis();
            // startTime only advances on an immediate post. Example with delayTime 500: calls at 0
            // ms and 300 ms give an immediate post, then a post delayed by 500 ms. A call at 600
            // ms posts immediately again.
            if (startTime == 0 || time - startTime > delayTime) {
                handler.post(runnable);
                startTime = time;
            } else {
                if (time - startTime <= delayTime) {
                    currentRunnable = runnable;
                    // This clears every pending runnable on the handler, including an immediate
                    // post that has not run yet, so only the latest runnable of a burst runs.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(currentRunnable, delayTime);
                }
            }
        }
    }

    // Starts the looper thread and blocks until its handler is ready.
    public synchronized void requestStart() {
        if (running) {
            return;
        }
        running = true;
        handler = null;
        // 运作线程  在成员方法 run 执行
        start();
        synchronized (looperStartedEvent) {
            boolean interrupted = false;
            // Waits the thread to start.
            while (handler == null) {
                try {
                    Log.e(TAG, "looper wait");
                    looperStartedEvent.wait(); // 当前拥有该 对象锁的线程 暂时 放弃 对象锁
                } catch (Exception e) {
                    Log.e(TAG, "Can not start looper thread");
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // Requests looper thread termination. Can be called from any thread.
    public synchronized void requestStop() {
        if (!running) {
            return;
        }
        running = false;
        // Queued work is dropped first, so the quit runnable is the next message handled.
        handler.removeCallbacksAndMessages(null); // 移除所有消息
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This runs on the looper thread, so myLooper() returns this executor's looper.
                Looper.myLooper().quit();
                Log.e(TAG, "Looper thread finished.");
            }
        });
    }

    // Called by the looper thread.
    @Override
    public void run() {
        Looper.prepare();
        Log.e(TAG, "Looper thread prepare.");
        synchronized (looperStartedEvent) {
            Log.e(TAG, "Looper thread started.");
            // The no-argument Handler binds to the looper prepared on this thread, so prepare()
            // must come first.
            handler = new Handler();
            // threadId is set before notifyAll(), so execute() can recognise the looper thread as
            // soon as requestStart() returns.
            threadId = Thread.currentThread().getId();
            looperStartedEvent.notifyAll();
        }
        // 死循环
        Looper.loop();
    }
}
