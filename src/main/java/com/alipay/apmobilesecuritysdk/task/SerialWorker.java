package com.alipay.apmobilesecuritysdk.task;

final class SerialWorker implements Runnable {

    /**
     * Owner
     */
    final SerialExecutor owner;

    SerialWorker(SerialExecutor owner) {
        this.owner = owner;
    }

    /**
     * Drains the owner's queue front first. An exception from a task ends the loop, and the
     * remaining tasks wait until the next execute starts a new worker.
     */
    @Override
    public final void run() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            while (true) {
                Runnable runnable;
                // Under execute's lock: the queue is found empty and thread cleared in one step, so
                // a task added after that starts a fresh worker.
                synchronized (owner) {
                    if (owner.queue.isEmpty()) {
                        this.owner.thread = null;
                        return;
                    }
                    runnable = owner.queue.get(0);
                    owner.queue.remove(0);
                }
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
            // Clearing thread lets the next execute start a fresh worker.
            synchronized (owner) {
                this.owner.thread = null;
            }
        }
    }
}
