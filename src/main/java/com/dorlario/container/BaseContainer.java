/*
 * Gives each instance an id chosen by Math.random, from 0 to Integer.MAX_VALUE minus one.
 */
package com.dorlario.container;

public class BaseContainer {
    int id;
    String name;

    public BaseContainer() {
        id = (int) (Math.random() * Integer.MAX_VALUE);
    }
}
