/*
 * Keeps a list of skin observers without duplicates and broadcasts a skin name to them. Adding,
 * removing and clearing lock on the instance, while notification copies the list under the lock
 * and calls the observers outside it.
 */
package com.cyvozo.pellemex.mini.skin;

import java.util.ArrayList;
import java.util.List;

public class SkinObserverRegistry {
    private final List<SkinObserver> observers = new ArrayList<>();

    //添加观察者
    public synchronized void addObserver(SkinObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    //清除所有观察者
    public synchronized void clearObservers() {
        observers.clear();
    }

    protected void applyDefaultSkin() {
        notifySkinChanged("default");
    }

    public synchronized void removeObserver(SkinObserver observer) {
        observers.remove(observer);
    }

    protected void notifySkinChanged(String name) {
        SkinObserver[] array;
        synchronized (this) {
            array = observers.toArray(new SkinObserver[observers.size()]);
        }
        // The newest observer is called first. Working on the snapshot lets callbacks add or
        // remove observers without a ConcurrentModificationException.
        for (int i = array.length - 1; i >= 0; i--) {
            array[i].applySkin(name);
        }
    }

    public synchronized int getObserverCount() {
        return observers.size();
    }
}
