package com.norrotia.course.taskcenter.holder;

/**
 * A wrapper to hold one boolean.
 */
public class FlagHolder {

    private boolean enabled;

    public FlagHolder() {
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * With no setter, the flag is fixed at construction. The no-arg form yields false.
     */
    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
