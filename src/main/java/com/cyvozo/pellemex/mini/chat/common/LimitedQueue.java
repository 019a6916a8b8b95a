/*
 * An ArrayList capped at limit elements. Every add and addAll call first inserts as usual, then
 * removes from the front until the size fits. With limit 3 holding a, b, c, adding d leaves b, c,
 * d.
 */
package com.cyvozo.pellemex.mini.chat.common;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 有上限的消息列表：超过上限时丢弃最早的消息
 */
public class LimitedQueue<E> extends ArrayList<E> {
    private final int limit;

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        trim();
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        boolean added = super.addAll(index, c);
        trim();
        return added;
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean added = super.addAll(c);
        trim();
        return added;
    }

    @Override
    public void add(int index, E element) {
        // Trimming always drops from the front, even after an insert there: limit 2 holding a, b,
        // then add(0, x) gives x, a, b, which trims back to a, b.
        super.add(index, element);
        trim();
    }

    private void trim() {
        while (size() > limit) {
            // Each remove(0) shifts every remaining element; a limit of 0 or less empties the list
            // after any add.
            remove(0);
        }
    }
}
