/*
 * A named position with int x and y coordinates; its fields are private and it declares no
 * methods.
 */
package com.cyvozo.pellemex.mini.bean;

public class Position {
    private String position;
    private int x;
    private int y;
}
