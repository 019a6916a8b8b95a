/*
 * Pairs a user id with a Position; both fields are private and no methods are declared.
 */
package com.cyvozo.pellemex.mini.bean;

public class MovePositionEvent {
    private String userId;
    private Position position;
}
