/*
 * Reports a count together with a success flag; both are fixed at construction because neither has
 * a setter.
 */
package com.norrotia.base.event;

public class ResultEvent {
    private int count;

    public boolean isSuccess() {
        return success;
    }

    private boolean success;

    public ResultEvent(int count, boolean success) {
        this.count = count;
        this.success = success;
    }

    public int getCount() {
        return count;
    }
}
