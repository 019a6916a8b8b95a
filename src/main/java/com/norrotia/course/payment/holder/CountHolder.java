/*
 * Integer count fixed at construction and only read afterwards; the no-argument constructor leaves
 * it at zero.
 */
package com.norrotia.course.payment.holder;

public class CountHolder {
    private int count = 0;

    public CountHolder() {
    }

    public int getCount() {
        return count;
    }

    public CountHolder(int count) {
        this.count = count;
    }
}
