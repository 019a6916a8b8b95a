package com.pellemex.exercises;

/**
 * Ids of the data-binding variables of this module's layouts.
 */
public class DataBindingIds {
    public static final int _all = 0;

    public static final int bean = 1;

    public static final int paperContent = 2;
}
