/*
 * Abstract holder of a name and id for subclasses; only name has a public getter.
 */
package com.dorlario.container.base;

public abstract class BaseContainer {

    protected String name;
    protected int id;

    public String getName() {
        return name;
    }
}
