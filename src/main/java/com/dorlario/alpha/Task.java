/*
 * Task runs its body once all predecessors have finished, then lets each successor count the
 * completion and try to start. Predecessor and successor links are set together, and each count is
 * kept under the task's own lock. Background tasks share one worker thread, while UI tasks run on
 * the main looper.
 */
package com.dorlario.alpha;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 初始化流程中的一个任务。主线程任务在主线程执行，其余任务在后台线程执行；
 * 所有前置任务完成后才开始执行。
 */
public abstract class Task {

    /**
     * A single worker runs background tasks one at a time in submission order, so a long task
     * delays the rest.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    protected String mName;
    private final boolean mInUiThread;
    private final List<Task> mPredecessors = new ArrayList<>();
    private final List<Task> mSuccessors = new ArrayList<>();
    /**
     * Raised by each predecessor's onFinished; start proceeds only once it reaches the predecessor
     * count.
     */
    private int mFinishedPredecessors;
    private boolean mStarted;

    public Task(String name, boolean isInUiThread) {
        mName = name;
        mInUiThread = isInUiThread;
    }

    public abstract void run();

    public String getName() {
        return mName;
    }

    synchronized void addPredecessor(Task task) {
        if (task != this && !mPredecessors.contains(task)) {
            mPredecessors.add(task);
            task.addSuccessor(this);
        }
    }

    private synchronized void addSuccessor(Task task) {
        mSuccessors.add(task);
    }

    synchronized List<Task> getPredecessors() {
        return new ArrayList<>(mPredecessors);
    }

    /**
     * 前置任务全部完成后开始执行
     */
    void start() {
        synchronized (this) {
            // mStarted stops a second launch when both the project and a finishing predecessor, or
            // several predecessors, call start.
            if (mStarted || mFinishedPredecessors < mPredecessors.size()) {
                return;
            }
            mStarted = true;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Task.this.run();
                } finally {
                    onFinished();
                }
            }
        };
        if (!mInUiThread) {
            sExecutor.execute(runnable);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

    private void onFinished() {
        List<Task> successors;
        synchronized (this) {
            successors = new ArrayList<>(mSuccessors);
        }
        for (Task successor : successors) {
            synchronized (successor) {
                successor.mFinishedPredecessors++;
            }
            successor.start();
        }
    }
}
