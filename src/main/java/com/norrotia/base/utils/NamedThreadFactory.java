/*
 * Creates daemon threads named prefix-N with a fixed priority. Each factory instance numbers from
 * 1 through an atomic counter, so concurrent calls get distinct names.
 */
package com.norrotia.base.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    private final AtomicLong threadCounter;
    final String namePrefix;
    final int priority;

    public NamedThreadFactory(String prefix) {
        this(prefix, Thread.NORM_PRIORITY);
    }

    public NamedThreadFactory(String prefix, int priority) {
        this.threadCounter = new AtomicLong();
        this.namePrefix = prefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        String name = namePrefix + "-" + this.threadCounter.incrementAndGet();
        Thread t = new Thread(r, name);
        t.setPriority(priority);
        // Daemon threads do not keep the JVM alive, so work still queued on them may be dropped
        // when the process exits.
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "YKThreadFactory[" + namePrefix + "]";
    }
}
