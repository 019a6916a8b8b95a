/*
 * Fixed degrade target that holds a view and a degrade state given at construction, and derives
 * its level from that state.
 */
package com.cyvozo.pellemex.mini.strategy;

import android.view.View;

public class SimpleDegradeTarget extends DegradeTarget {
    private final View view;
    private final ViewDegradeEnum degradeState;

    public SimpleDegradeTarget(View view, ViewDegradeEnum degradeState) {
        this.view = view;
        this.degradeState = degradeState;
    }

    @Override
    public DegradeLevel getLevel() {
        // A null state falls back to DEFAULT_LEVEL, so getLevel never dereferences null.
        return new DegradeLevel(degradeState != null ? degradeState.getLevel() : DEFAULT_LEVEL);
    }

    @Override
    public ViewDegradeEnum getDegradeState() {
        return degradeState;
    }

    @Override
    public View getView() {
        return view;
    }
}
