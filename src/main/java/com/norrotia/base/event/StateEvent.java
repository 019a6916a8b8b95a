/*
 * Carries an active flag and an optional level; the one-argument constructor leaves level at 0,
 * and neither value has a setter.
 */
package com.norrotia.base.event;

public class StateEvent {
    private boolean active;
    private int level;

    public StateEvent(boolean active) {
        this.active = active;
    }

    public int getLevel() {
        return level;
    }

    public boolean isActive() {
        return active;
    }

    public StateEvent(boolean active, int level) {
        this.active = active;
        this.level = level;
    }
}
