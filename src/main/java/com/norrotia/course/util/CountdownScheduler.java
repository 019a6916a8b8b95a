/*
 * Runs one-shot callbacks at set times after start. A Timer thread posts a tick message, sleeps
 * about a second (and keeps sleeping while paused), then adds one to elapsedSeconds. The Handler
 * runs each pending Task whose due time has been reached on its own thread and calls stop once
 * every task has fired. stop resets the count and clears the task list, so tasks must be added
 * again before the next start.
 */
package com.norrotia.course.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownScheduler {
    //for log
    private static String TAG = "m";
    private Timer timer = null;
    /**
     * Volatile because the timer thread compares itself against it to notice that stop or a later
     * start replaced it; start also uses non-null to mean already running.
     */
    private volatile TimerTask timerTask = null;
    private static int delayMs = 1000;
    private static int periodMs = 1000;
    /**
     * Whole seconds since start, compared with due times as elapsedSeconds * 1000. For example, a
     * task due at 2500 first matches when the count is 3 (3000 >= 2500).
     */
    private volatile long elapsedSeconds;
    private volatile boolean paused = false;
    private static final int MSG_TICK = 0;
    /**
     * The no-arg Handler binds to the Looper of the constructing thread, so task callbacks run
     * there.
     */
    Handler handler;
    private List<Task> tasks;

    public interface TaskCallback {
        void run();
    }

    public static class Task {
        private long dueTime;//单位毫秒
        /**
         * Set once the callback has fired; later ticks skip a done task.
         */
        private boolean done;
        private TaskCallback callback;
        public Task(long dueTime, TaskCallback runnable) {
            this.dueTime = dueTime;
            this.callback = runnable;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public TaskCallback getCallback() {
            return callback;
        }

        public boolean isDone() {
            return done;
        }

        public long getDueTime() {
            return dueTime;
        }
    }

    public CountdownScheduler() {
        tasks = new ArrayList<>();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_TICK) {
                    // Tasks are checked in insertion order, and several can fire on the same tick.
                    for (Task task : tasks) {
                        if (task.isDone()) continue;
                        if (elapsedSeconds * 1000 >= task.getDueTime()) {
                            task.setDone(true);
                            task.getCallback().run();
                            // stop clears the list, so the break keeps the for-each from stepping
                            // on after that, which would throw ConcurrentModificationException.
                            if (allTasksDone()) {
                                stop();
                                break;
                            }
                        }
                    }
                }
            }
        };
    }

    public void pause() {
        paused = true;
    }

    public void start() {
        // A second start while a task exists does nothing, so there is never a second counting
        // task.
        if (timerTask != null) return;
        if (timer == null) timer = new Timer();
        if (timerTask == null) {
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    // The tick is posted before the sleep and increment, so the first tick sees a
                    // count of zero and fires tasks due at 0.
                    postTick(MSG_TICK);
                    // 暂停期间不计时
                    do {
                        SystemClock.sleep(1000);
                    } while (paused && timerTask == this);
                    // This holds the same lock as stop, so a task that finishes sleeping after
                    // stop cannot add to the freshly zeroed count.
                    synchronized (CountdownScheduler.this) {
                        if (timerTask == this) elapsedSeconds++;
                    }
                }

            };
        }
        if (timer != null && timerTask != null) timer.schedule(timerTask, delayMs, periodMs);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        synchronized (this) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            elapsedSeconds = 0;
        }
        tasks.clear();
        // Drops ticks already queued so no callback fires after stop.
        handler.removeMessages(MSG_TICK);
    }

    public void addTask(Task t) {
        tasks.add(t);
    }

    public void resume() {
        paused = false;
    }

    /**
     * This is true for an empty list.
     */
    public boolean allTasksDone() {
        for (Task t : tasks) if (!t.isDone()) return false;
        return true;
    }

    public void postTick(int msg) {
        if (handler != null) {
            Message message = Message.obtain(handler, msg);
            handler.sendMessage(message);
        }
    }

}
