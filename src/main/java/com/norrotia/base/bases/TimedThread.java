/*
 * Thread subclass whose run() wraps the inherited run() between two wall-clock readings. The
 * inherited run() executes the Runnable given to the constructor, if there is one. After it
 * returns, startTime and elapsedTime hold milliseconds. Calling run() directly instead of start()
 * times the work on the caller's thread.
 */
package com.norrotia.base.bases;

// Thread that records how long its run() took
public class TimedThread extends Thread {
    private long startTime = 0;
    private long elapsedTime = 0;

    TimedThread() {
    }

    @Override
    public void run() {
        // Both values stay 0 until run() is entered, and elapsedTime stays 0 until the task
        // finishes.
        this.startTime = System.currentTimeMillis();
        super.run();
        // If the task throws, this subtraction is skipped and elapsedTime keeps its previous
        // value.
        this.elapsedTime = System.currentTimeMillis() - this.startTime;
    }

    public TimedThread(Runnable runnable) {
        super(runnable);
    }

    /**
     * The package-private constructors can only be used from inside this package; the Runnable
     * forms are public.
     */
    TimedThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    TimedThread(String name) {
        super(name);
    }

    public TimedThread(Runnable runnable, String name) {
        super(runnable, name);
    }
}
