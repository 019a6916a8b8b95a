/*
 * Runs one group's downloads one at a time: put queues a task in a priority queue and reports it
 * as waiting, and a single consumer thread started by the constructor takes tasks in priority
 * order and runs each on that thread until it returns. pauseAll and resumeAll steer the loop
 * through a flag and a lock, and a task taken while the flag is set goes back to the queue. Cancel
 * and pause calls act both on queued tasks, reporting through the shared progress handler, and on
 * mRunningTask.
 */
package com.tordalia.downloadsdk.downloads;

import androidx.annotation.NonNull;

import com.tordalia.downloadsdk.bases.BaseRunnable;
import com.tordalia.downloadsdk.mans.LogMan;
import com.tordalia.downloadsdk.receivers.NetWorkStateReceiver;
import com.tordalia.downloadsdk.utils.ThreadFactoryUtil;
import com.tordalia.downloadsdk.utils.Consts;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 下载组 组内使用优先级队列配合Looper实现
 * 拥有消费者线程消费队列
 */

class GroupDownLoadTask {

    /**
     * The pause flag is checked only between tasks, so setting it never stops a task that is
     * already running inside the loop.
     */
    class ConsumerLooper extends BaseRunnable {
        private final Object lock = new Object();// 同步锁
        private boolean pause = false;// 暂停标志
        private boolean distroy = false;
        /**
         * Set from run so that distroy can interrupt a thread blocked in take or in the pause
         * wait.
         */
        private volatile Thread mThread;

        /**
         * Wakes a paused or waiting loop so it can see the flag and leave.
         */
        void distroy() {
            // Both flags are needed: the interrupt wakes a blocked take, but catching
            // InterruptedException clears the interrupt status, so the loop leaves only because it
            // checks distroy.
            this.pause = true;
            distroy = true;
            resumeThread();
            Thread thread = mThread;
            if (thread != null)
                thread.interrupt();
        }

        void onPause() {
            synchronized (lock) {// 同步锁
                try {
                    // Waiting in a loop means a wakeup that arrives while pause is still true goes
                    // back to waiting; an interrupt ends the wait early.
                    while (pause)
                        lock.wait();// 锁定线程
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        void pauseThread() {
            // Only sets the flag: a loop blocked in take keeps waiting until a task arrives, then
            // sees the flag and puts that task back.
            this.pause = true;
        }

        void resumeThread() {
            this.pause = false;
            synchronized (lock) {
                lock.notifyAll();// 唤醒线程
            }
        }

        @Override
        public void run() {
            mThread = Thread.currentThread();
            while (!Thread.interrupted()) {
                if (distroy)
                    break;
                if (pause)
                    onPause();// 暂停线程
                if (mGroup != null) {
                    // Cleared before the blocking take so getGroupSize and getRuningTask do not
                    // report a finished task while the queue is empty.
                    mRunningTask = null;
                    try {
                        mRunningTask = mGroup.take();
                        if (pause) {
                            // 暂停期间取到的任务放回队列
                            PriorityBlockingQueue<DownLoadTask> group = mGroup;
                            if (group != null)
                                group.put(mRunningTask);
                            mRunningTask = null;
                            continue;
                        }
                        if (mRunningTask != null) {
                            LogMan.d("task"
                                    , "run task  url=" + mRunningTask.getBuilder().getUrl()
                                            + "  pririty=" + mRunningTask.getBuilder().getPriority()
                            );
                            // Runs on this thread, so the next task is taken only after this one
                            // returns.
                            mRunningTask.run();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 优先级队列
    private volatile PriorityBlockingQueue<DownLoadTask> mGroup;
    // 处理下载事件
    private DownLoadProgressHandler mHandler;
    // 循环
    private ConsumerLooper mLooper;
    // 正在执行的任务
    private volatile DownLoadTask mRunningTask;
    // 组名
    private String mGroupName;

    /**
     * Reflects the last group-wide action: START after construction, then CANCEL, PAUSE or
     * RESTART; pausing or cancelling single tasks leaves it unchanged.
     */
    private int mStatus = Consts.NONE;


    public GroupDownLoadTask(String groupName) {
        this.mGroupName = groupName;
        mGroup = new PriorityBlockingQueue<>();
        mHandler = new DownLoadProgressHandler();
        mLooper = new ConsumerLooper();
        ThreadFactoryUtil.getThread(mGroupName, mLooper).start();
        mStatus = Consts.START;
    }

    private boolean findTask(DownLoadTask task, int hashCode) {
        return hashCode == task.getBuilder().getTaskHashCode();
    }

    public void cancelAll() {
        // Each queued task is reported as cancelled before the queue is emptied; the loop is not
        // paused, so later puts still run.
        for (DownLoadTask task : mGroup) {
            mHandler.onCancel(task.getBuilder());
        }
        mGroup.clear();
        try {
            if (mRunningTask != null)
                mRunningTask.cancel();
        } catch (Exception e) {

        }
        mStatus = Consts.CANCEL;
    }

    public void cancelTask(int hashCode) {
        DownLoadTask find = null;
        try {
            if (mRunningTask != null && findTask(mRunningTask, hashCode))
                mRunningTask.cancel();
        } catch (Exception e) {

        }
        for (DownLoadTask task : mGroup) {
            if (findTask(task, hashCode)) {
                find = task;
                break;
            }
        }
        if (find != null)
            mGroup.remove(find);
    }

    public void clear() {
        // With mGroup null the loop skips its take on each pass, and the distroy flag then ends
        // it.
        if (mGroup != null) {
            mGroup.clear();
            mGroup = null;
        }
        if (mLooper != null) {
            mLooper.distroy();
            mLooper = null;
        }
        try {
            if (mRunningTask != null) {
                mRunningTask.cancel();
                mRunningTask = null;
            }
        } catch (Exception e) {

        }
    }

    public synchronized PriorityBlockingQueue<DownLoadTask> getGroupQueue() {
        return mGroup;
    }

    /**
     * The running task counts as one: three queued plus one running gives 4.
     */
    public int getGroupSize() {
        if (mGroup != null) {
            if (mRunningTask != null) {
                return mGroup.size() + 1;
            } else {
                return mGroup.size();
            }
        }
        return 0;
    }

    public int getGroupStatus() {
        return mStatus;
    }

    public DownLoadTask getRuningTask() {
        return mRunningTask;
    }

    public void pauseAll() {
        // The flag goes up before the running task is paused, so the loop does not take the
        // re-queued copy and start it again right away.
        mLooper.pauseThread();
        try {
            if (mRunningTask != null) {
                mRunningTask.pause();
                // 把正在执行的任务重新加入待下载队列,下次直接恢复执行
                DownLoadTask task = new DownLoadTask(mRunningTask.getBuilder());
                put(task);
                mRunningTask = null;
            }
        } catch (Throwable e) {

        }
        mStatus = Consts.PAUSE;
    }

    public void pauseRunningTask() {
        try {
            // Pauses only when the running task disallows mobile data and the receiver's last seen
            // network type is mobile; queued tasks are left as they are.
            if (mRunningTask != null && !mRunningTask.getBuilder().isEnableForMobileData() && NetWorkStateReceiver.networkType == Consts.NETWORK_MOBILE)
                mRunningTask.pause();
        } catch (Throwable e) {

        }
    }

    public void pauseTask(int hashCode) {
        try {
            for (DownLoadTask task : mGroup) {
                if (hashCode == task.getBuilder().getTaskHashCode()) {
                    // A queued match is reported as paused and taken out of the queue, so
                    // resumeAll does not bring it back; a running match is paused in place.
                    mHandler.onPause(task.getBuilder());
                    mGroup.remove(task);
                    break;
                }
            }
            if (mRunningTask != null && hashCode == mRunningTask.getBuilder().getTaskHashCode())
                mRunningTask.pause();
        } catch (Throwable e) {

        }
    }

    public void put(@NonNull DownLoadTask task) {
        // The handler is set before queuing because the loop may take and run the task as soon as
        // it is in the queue.
        task.setHandler(mHandler);
        mHandler.onWait(task.getBuilder());
        mGroup.put(task);
    }

    public void resumeAll() {
        mLooper.resumeThread();
        mStatus = Consts.RESTART;
    }

}
