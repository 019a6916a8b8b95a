/*
 * Mutable pair of an int index and an enabled flag; the constructor sets both and the setters can
 * change them.
 */
package com.pellemex.exercises.state;

public class PageState {
    private int     index;
    private boolean enabled;

    public PageState(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
