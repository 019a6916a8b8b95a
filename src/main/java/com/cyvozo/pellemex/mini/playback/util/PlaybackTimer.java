/*
 * Fires registered callbacks once playback time reaches each one's trigger time. A java.util.Timer
 * thread posts a tick message to a Handler, then counts elapsedSeconds up while not paused. The
 * handler runs on the thread that built this object, fires each due task once, and stops
 * everything when all tasks are done. pause and resume only hold or release the timer thread; stop
 * resets the count and drops all tasks. elapsedSeconds is static, so every instance shares it.
 */
package com.cyvozo.pellemex.mini.playback.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlaybackTimer {

    private static String TAG = "b";

    public interface TaskListener {
        void onTrigger();
    }

    private Timer timer = null;
    /**
     * volatile because the timer thread compares itself against it to learn that stop has replaced
     * it.
     */
    private volatile TimerTask timerTask = null;
    /**
     * Written by pause and resume, read by the timer thread.
     */
    private volatile boolean paused = false;

    /**
     * Whole seconds, counted by the timer thread and read by the handler. Because it is static,
     * starting or stopping one instance moves the count for all.
     */
    private static long elapsedSeconds;

    private static int initialDelay = 1000;
    private static int period = 1000;

    public static class TimedTask {

        /**
         * In milliseconds; compared with elapsedSeconds times 1000.
         */
        private long             triggerTime;
        private TaskListener     callback;
        private boolean          done;

        public TimedTask(long triggerTime, TaskListener callback) {
            this.triggerTime = triggerTime;
            this.callback = callback;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public TaskListener getCallback() {
            return callback;
        }

        public boolean isDone() {
            return done;
        }

        public long getTriggerTime() {
            return triggerTime;
        }
    }

    private List<TimedTask> tasks = new ArrayList<>();

    private static final int MSG_TICK = 0;

    /**
     * Takes the looper of the thread that constructs the timer, so that thread must have one, and
     * every callback runs there.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
             switch (msg.what) {
                case MSG_TICK:
                    for (TimedTask task : tasks) {
                        // A task at 2500 ms fires on the first tick after elapsedSeconds reaches
                        // 3, since 3000 >= 2500. A task at 0 fires on the very first tick.
                        if (!task.isDone() && elapsedSeconds * 1000L >= task.getTriggerTime()) {
                            task.setDone(true);
                            task.getCallback().onTrigger();
                            if(allTasksFinished()) {
                                stop();
                                // stop() 会清空任务列表，不能继续遍历
                                return;
                            }
                        }
                    }
                    break;
             }
        }
    };

    public void pause() {
        paused = true;
    }

    // 定时器启动，
    public void start() {
        if(timer == null) {
            timer = new Timer();
        }

        if(timerTask == null) {
            timerTask = new TimerTask() {
                public void run() {
                    // 每秒tick一次
                    PlaybackTimer.this.sendTick(MSG_TICK);

                    // The tick goes out first. The timer thread is then held here for at least one
                    // second and as long as paused, so elapsedSeconds does not advance while
                    // paused; stop() ends the hold too, as cancelling the Timer leaves a running
                    // task running.
                    do {
                        SystemClock.sleep(1000);
                    } while (paused && timerTask == this);
                    if (timerTask == this) {
                        // Only the current task counts, so a run still held when stop is called
                        // adds nothing to the count of a later start.
                        elapsedSeconds ++;
                    }
                }
            };

        }

        // start must not run twice without a stop in between: the same TimerTask would be
        // scheduled again, and Timer.schedule throws for an already scheduled task.
        if (this.timer != null && this.timerTask != null) {
            // 定时器启动
            this.timer.schedule(timerTask, initialDelay, period);
        }
    }


    // 定时器停止，
    public void stop() {

        if(timer != null) {
            timer.cancel();
            timer = null;
        }

        if(timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        elapsedSeconds = 0;

        tasks.clear();

        handler.removeMessages(MSG_TICK);


    }
    // 添加定时事件

        public void addTask(TimedTask task) {
            tasks.add(task);
    }

    // 恢复定时器，
    public void resume() {
        paused = false;
    }

    // 是否所有的事件都完成了。
    public boolean allTasksFinished() {

        // An empty list counts as finished.
        for (TimedTask task : tasks) {
            if(!task.isDone()) {
                return false;
            }
        }

        return true;
    }


    public void sendTick(int what) {
        if (null != this.handler) {
            Message msg = Message.obtain(this.handler, what);
            this.handler.sendMessage(msg);
        }
    }
}
