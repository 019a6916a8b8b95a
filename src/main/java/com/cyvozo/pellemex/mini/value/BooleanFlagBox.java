package com.cyvozo.pellemex.mini.value;

/**
 * Holds one boolean set at construction and returned by isEnabled.
 */
public class BooleanFlagBox {

    private boolean enabled;

    public BooleanFlagBox(boolean bef) {
        this.enabled = bef;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
