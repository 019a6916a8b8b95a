/*
 * Pairs a view with its degrade state for strategies to act on, and also supplies a level.
 */
package com.cyvozo.pellemex.mini.strategy;

import android.view.View;

public abstract class DegradeTarget implements LevelProvider {

    public static final int DEFAULT_LEVEL = 4;

    abstract ViewDegradeEnum getDegradeState();

    abstract View getView();
}
