package com.cyvozo.pellemex.mini.value;

/**
 * Declares an empty public class with no fields or methods.
 */
public class ValueBoxA {
}
