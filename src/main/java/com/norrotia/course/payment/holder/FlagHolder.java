/*
 * Holds two read-only booleans: with no arguments enabled is true and checked is false, and the
 * one-argument constructor sets only enabled, so checked stays false.
 */
package com.norrotia.course.payment.holder;

public class FlagHolder {
    private boolean enabled = true;
    private boolean checked = false;

    public FlagHolder() {
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getChecked() {
        return checked;
    }

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public FlagHolder(boolean enabled, boolean checked) {
        this.enabled = enabled;
        this.checked = checked;
    }
}
