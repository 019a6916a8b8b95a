/*
 * Generic holder with one private value field and no accessors.
 */
package com.norrotia.course.util;

public class GenericHolder<T> {
    private T value;
}
