/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyvozo.pellemex.mini.bean;

public class AbEmoticons {
}
