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
            while (!owner.queue.isEmpty()) {
                Runnable runnable = owner.queue.get(0);
                owner.queue.remove(0);
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
        } finally {
            // Clearing thread lets the next execute start a fresh worker.
            this.owner.thread = null;
        }
    }
}
