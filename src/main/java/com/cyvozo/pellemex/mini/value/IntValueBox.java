package com.cyvozo.pellemex.mini.value;

/**
 * Holds one int set at construction and returned by getValue.
 */
public class IntValueBox {

    private int value;

    public IntValueBox(int bef) {
        this.value = bef;
    }

    public int getValue() {
        return value;
    }
}
