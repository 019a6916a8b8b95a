/*
 * Reproduces a race in SerialExecutor. The queue is replaced with a list whose isEmpty, the first
 * time it finds the list empty, starts another thread that submits a task. isEmpty then still
 * answers "empty", so the worker acts on a stale answer. The test passes only if the late task
 * runs anyway.
 */
package com.alipay.apmobilesecuritysdk.task;

import static org.junit.Assert.assertTrue;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerialExecutorTest {

    /** A task handed in from another thread just as the worker finds the queue empty still runs. */
    @Test
    public void aTaskAddedAsTheWorkerFinishesRuns() throws Exception {
        SerialExecutor executor = new SerialExecutor();
        CountDownLatch ran = new CountDownLatch(1);
        // The other thread only submits a task that counts the latch down; isEmpty below starts
        // it.
        Thread other = new Thread(() -> executor.execute(ran::countDown));
        executor.queue = new LinkedList<Runnable>() {
            @Override
            public boolean isEmpty() {
                boolean empty = super.isEmpty();
                // Checking for state NEW lets the thread start only once, even if isEmpty is
                // called again.
                if (empty && other.getState() == Thread.State.NEW) {
                    other.start();
                    try {
                        // The join is capped at 500 ms, so the test cannot hang if the other
                        // thread's execute blocks while this call runs.
                        other.join(500);
                    } catch (InterruptedException e) {
                    }
                }
                // Returns the value read before the other thread submitted, so the worker sees a
                // stale empty queue.
                return empty;
            }
        };
        // The first task sets the worker going, and its later check of the queue triggers the
        // race.
        executor.execute(() -> { });
        // Waits up to 5 s for the late task to run.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
