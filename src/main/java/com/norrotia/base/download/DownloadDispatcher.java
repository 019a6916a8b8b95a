/*
 * Decides which download tasks run at once, keeping them in a running deque capped by
 * maxRunningTasks and a waiting list for the rest. enqueue fills free running slots and parks the
 * overflow. pause and onTaskFinished each free a slot, sort the waiting list and promote the task
 * with the smallest priority value. Subclasses supply setMaxRunning and release.
 */
package com.norrotia.base.download;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.LinkedList;

public abstract class DownloadDispatcher {

    protected final LinkedList<DownloadTask> waitingTasks = new LinkedList();
    protected final Deque<DownloadTask> runningTasks = new ArrayDeque<>();
    private int maxRunningTasks;


    public DownloadDispatcher() {

        this(3);
    }

    public DownloadDispatcher(int MAX_TASK) {
        this.maxRunningTasks = MAX_TASK;
        // Runs the subclass override from this constructor, before the subclass's own field
        // initializers have run.
        setMaxRunning(MAX_TASK);
    }

    /**
     * 设置最大同时下载任务数
     *
     * @param max 数量
     */
    public abstract void setMaxRunning(final int max);

    /**
     * 设置所有任务暂停
     *
     * @param paused 暂停标记
     */
    public void setAllPaused(final boolean paused) {
        // Touches only running tasks; waiting tasks keep their state.
        for (DownloadTask task : runningTasks) {
            if (paused) {
                task.pause(null);
            } else {
                task.start();
            }
        }
    }

    public void pause(DownloadTask task) {
        Log.e("Dispatch-start", "暂停-------" + runningTasks.size() + "  " + waitingTasks.size());
        // A running task's slot goes to the next waiting task before this one is paused; a waiting
        // task is simply dropped from the queue.
        if (runningTasks.contains(task)) {
            runningTasks.remove(task);
            if (waitingTasks.size() > 0) {
                sortWaitingTasks();
                DownloadTask nextTask = waitingTasks.removeFirst();
                runningTasks.add(nextTask);
                nextTask.start();
            }
        } else {
            waitingTasks.remove(task);
        }
        task.pause(null);
        Log.e("Dispatch-start", "暂停结束-------" + runningTasks.size() + "  " + waitingTasks.size());
    }

    public abstract void release();
    
    public void enqueue(final DownloadTask task) {
        Log.e("Dispatch-start", "开始-------------------" + runningTasks.size() + "  " + waitingTasks.size());
        // Re-enqueueing a running task only calls start again; a task already waiting is not added
        // twice.
        if (runningTasks.contains(task)) {
            task.start();
            return;
        } else if (runningTasks.size() < maxRunningTasks) {
            runningTasks.add(task);
            task.start();
        } else if (!waitingTasks.contains(task)) {
            waitingTasks.add(task);
            task.isReady();
        }
        Log.e("Dispatch-start", "开始结束-------------------" + runningTasks.size() + "  " + waitingTasks.size());
    }

    /**
     * 将任务从等待队列中移除，可能存在于运行或等待队列之中
     *
     * @param task
     */
    public boolean remove(final DownloadTask task) {
        // Takes the task out of whichever queue holds it without pausing it; null or an unknown
        // task gives false.
        if (task == null) {
            return false;
        }
        if (runningTasks.contains(task)) {
            return runningTasks.remove(task);
        } else if (waitingTasks.contains(task)) {
            return waitingTasks.remove(task);
        } else {
            return false;
        }
    }

    /**
     * 任务完成后移除
     *
     * @param task
     */
    public void onTaskFinished(final DownloadTask task) {
        if (task == null) {
            return;
        }
        // The next waiting task is promoted whether or not the finished task was found among the
        // running ones.
        Log.e("Dispatch-start", "自动移除----" + runningTasks.remove(task));
        if (waitingTasks.size() > 0) {
            sortWaitingTasks();
            DownloadTask nextTask = waitingTasks.removeFirst();
            runningTasks.add(nextTask);
            nextTask.start();
        }
    }

    /**
     * 按优先级排序等待队列
     */
    public void sortWaitingTasks() {
        // Ascending order, so a smaller priority value starts first; e.g. waiting priorities 5, 1,
        // 3 promote the task with 1. The sort is stable, so ties keep enqueue order.
        Collections.sort(waitingTasks, new Comparator<DownloadTask>() {
            @Override
            public int compare(DownloadTask task1, DownloadTask task2) {
                return Long.compare(task1.priority, task2.priority);
            }
        });
    }

    public void cancelAll() {
        for (DownloadTask task : runningTasks) {
            task.pause(null);
        }

        for (DownloadTask task : waitingTasks) {
            task.pause(null);
        }

        runningTasks.clear();
        waitingTasks.clear();
    }

    public void clear() {
        // Empties both queues without pausing any task, unlike cancelAll.
        waitingTasks.clear();
        runningTasks.clear();
    }

}
