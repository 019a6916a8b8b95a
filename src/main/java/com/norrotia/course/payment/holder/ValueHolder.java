/*
 * Wraps one int that is fixed at construction and can only be read through getValue.
 */
package com.norrotia.course.payment.holder;

public class ValueHolder {
    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
