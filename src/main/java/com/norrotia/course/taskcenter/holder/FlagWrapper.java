package com.norrotia.course.taskcenter.holder;

/**
 * A wrapper to hold one boolean.
 */
public class FlagWrapper {

    private boolean enabled;

    public FlagWrapper() {
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * The value cannot change after construction. The no-arg constructor leaves it false.
     */
    public FlagWrapper(boolean enabled) {
        this.enabled = enabled;
    }
}
