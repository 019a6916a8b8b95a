/*
 * Upward callbacks from a step: report a result, ask the host to run an action, or restart the
 * flow.
 */
package com.cyvozo.pellemex.mini.self_check.flow.listener;

import com.cyvozo.pellemex.mini.self_check.flow.state.StepState;
import com.norrotia.libprotocol.bean.DebugLessonResource;

public interface FlowListener {
    void onResult(StepState result, boolean continueChain);
    void requestAction(String action, DebugLessonResource.DataBean data, ResultListener resultListener);
    void onFlowStart();
}
