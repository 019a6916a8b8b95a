/*
 * Immutable integer level compared between device and target by DegradeStrategy.
 */
package com.cyvozo.pellemex.mini.strategy;

public class DegradeLevel {
    private final int level;

    public DegradeLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
