/*
 * A capacity-capped LinkedHashMap in access order whose put, get, containsKey, size, clear and
 * getAll calls are serialized by one ReentrantLock. After each insertion removeEldestEntry evicts
 * the least recently accessed entry once size exceeds maxCapacity. A ZmlSendData entry that is not
 * disposed and younger than MAX_WAIT_TIME is never evicted.
 */
package com.dorlario.zml.zmlkit.core;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ZmlSendDataCacheMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * Milliseconds, compared with SystemClock.uptimeMillis minus the entry's time.
     */
    private static final long MAX_WAIT_TIME = 1000;

    private static final float DEFAULT_LOAD_FACTOR = 0.75f;

    private final Lock lock = new ReentrantLock();

    private final int maxCapacity;

    public ZmlSendDataCacheMap(int maxCapacity) {
        // The third argument true selects access order, so get moves an entry to the tail and the
        // head is the least recently used.
        super(maxCapacity, DEFAULT_LOAD_FACTOR, true);
        this.maxCapacity = maxCapacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // 未处理且未超过等待时间的数据不移除
        if (eldest.getValue() instanceof ZmlSendData) {
            ZmlSendData sendData = (ZmlSendData) eldest.getValue();
            if (!sendData.dispose) {
                // Only the eldest entry is checked, so while it is held the map can grow past
                // maxCapacity; e.g. time 5000 and now 5400 keeps it, and at now 6000 or later it
                // can go.
                if (MAX_WAIT_TIME > SystemClock.uptimeMillis() - sendData.time) {
                    return false;
                }
            }
        }
        // size() re-enters the lock that put already holds, which works because the lock is
        // reentrant.
        return size() > maxCapacity;
    }

    @Override
    public void clear() {
        try {
            lock.lock();
            super.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        try {
            lock.lock();
            return super.containsKey(key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public V get(Object key) {
        try {
            // get needs the lock too, because in access order it moves the entry and so changes
            // the map.
            lock.lock();
            return super.get(key);
        } finally {
            lock.unlock();
        }
    }

    public Collection<Map.Entry<K, V>> getAll() {
        try {
            lock.lock();
            // The list is a new snapshot that can be iterated outside the lock, but the entries in
            // it are the map's own.
            return new ArrayList<>(super.entrySet());
        } finally {
            lock.unlock();
        }
    }

    @Override
    public V put(K key, V value) {
        try {
            lock.lock();
            return super.put(key, value);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        try {
            lock.lock();
            return super.size();
        } finally {
            lock.unlock();
        }
    }
}
