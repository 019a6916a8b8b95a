/*
 * Holds two string result codes as public constants for comparison.
 */
package com.cyvozo.pellemex.mini;

public class ResultCodes {

    public static final String CODE_3001 = "3001";

    public static final String CODE_3002 = "3002";
}
