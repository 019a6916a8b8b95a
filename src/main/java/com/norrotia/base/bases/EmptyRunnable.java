/*
 * Runnable with an empty run(), for callers that need a task object but have no work to give it.
 */
package com.norrotia.base.bases;

public class EmptyRunnable implements Runnable {
    @Override
    public void run() {
    }
}
