/*
 * Runs submitted Runnables one at a time in submission order on a single background thread.
 * execute appends to queue and starts a SerialWorker only when thread is null, and that worker
 * drains queue under the same lock and sets thread back to null once it finds the queue empty.
 */
package com.alipay.apmobilesecuritysdk.task;

import java.util.LinkedList;

public final class SerialExecutor {

    /**
     * Queue
     */
    LinkedList<Runnable> queue;

    /**
     * Single Instance
     */
    private static SerialExecutor INSTANCE;

    /**
     * Thread
     */
    Thread   thread;


    public SerialExecutor() {
        this.queue = new LinkedList<Runnable>();
        this.thread = null;
    }

    public static SerialExecutor getInstance() {
        return INSTANCE;
    }

    public final synchronized void execute(final Runnable command) {
        this.queue.add(command);
        if (this.thread == null) {
            this.thread = new Thread(new SerialWorker(this));
            this.thread.start();
        }
    }

    static {
        INSTANCE = new SerialExecutor();
    }
}
