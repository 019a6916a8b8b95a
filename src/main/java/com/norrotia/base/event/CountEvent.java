/*
 * Carries a single integer count, which setCount can replace after construction.
 */
package com.norrotia.base.event;

public class CountEvent {

    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
