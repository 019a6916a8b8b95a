/*
 * Callback that activates a step, passing an optional list of steps.
 */
package com.cyvozo.pellemex.mini.self_check.flow.callback;

import com.cyvozo.pellemex.mini.self_check.flow.chain.StepNode;

import java.util.List;

public interface ChainListener {
    void onStepsChanged(List<StepNode> nodes);
}
