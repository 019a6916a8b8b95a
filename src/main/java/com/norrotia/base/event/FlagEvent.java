/*
 * Wraps one boolean flag, set in the constructor and changeable later through setEnabled.
 */
package com.norrotia.base.event;

public class FlagEvent {
    private boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
