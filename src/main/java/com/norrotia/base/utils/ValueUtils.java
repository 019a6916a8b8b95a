/*
 * Null-safe equality, plus copies of int and long arrays into arrays of their wrapper types.
 */
package com.norrotia.base.utils;

/**
 * Null-safe comparison and boxing of primitive arrays.
 */
public class ValueUtils {

    public static boolean isEqual(Object a, Object b) {
        // a == b covers two nulls. A non-null a decides through its equals, and a null a with a
        // non-null b gives false.
        return a == b || (a != null && a.equals(b));
    }

    public static Integer[] boxIntArray(int[] source) {
        // Null input returns null, and an empty array returns an empty boxed array.
        if (source == null) {
            return null;
        }
        Integer[] boxed = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            boxed[i] = source[i];
        }
        return boxed;
    }

    public static Long[] boxLongArray(long[] source) {
        if (source == null) {
            return null;
        }
        Long[] boxed = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            boxed[i] = source[i];
        }
        return boxed;
    }
}
