/*
 * Ties one self-check step to its view and to the flow. onStepsChanged shows the view and passes
 * it the pause state and the node list. When the view reports through onResult, the node stops
 * playback and activates its linked next step, or reports to its FlowListener if there is none,
 * and then hides itself. Action requests and restarts coming from the view are passed up to the
 * FlowListener.
 */
package com.cyvozo.pellemex.mini.self_check.flow.chain;

import android.view.View;

import com.cyvozo.pellemex.mini.self_check.checkmanager.view.StepChainGroupView;
import com.cyvozo.pellemex.mini.self_check.flow.callback.ChainListener;
import com.cyvozo.pellemex.mini.self_check.flow.listener.FlowListener;
import com.cyvozo.pellemex.mini.self_check.flow.listener.ResultListener;
import com.cyvozo.pellemex.mini.self_check.flow.state.StepState;
import com.norrotia.libprotocol.bean.DebugLessonResource;

import java.util.List;

public class StepNode implements ChainListener, FlowListener {

    private FlowListener flowListener;
    /**
     * Next step in the chain; it is null for the last chain node and the main node, which report
     * to flowListener instead.
     */
    private ChainListener listener;
    private StepChainGroupView view;
    private String stepName;
    private StepState result;
    /**
     * Lets a step that was paused before being shown start paused, since onStepsChanged forwards
     * it to the view.
     */
    private boolean initPaused = false;
    public void setFlowListener(ChainListener listener) {
        this.listener = listener;
    }

    public StepState getResult() {
        return result;
    }

    public String getStepName() {
        return stepName;
    }

    public void stop() {
        if (view != null) {
            view.stopPlayback();
        }
    }

    public void resume() {
        initPaused = false;
        if (view != null) {
            view.resumePlayback();
        }
    }

    public void pause() {
        initPaused = true;
        if (view != null) {
            view.pausePlayback();
        }
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public void setView(StepChainGroupView view) {
        this.view = view;
        if (this.view != null) {
            // Registering here is how onResult, requestAction and onFlowStart from the view reach
            // this node.
            this.view.setListener(this);
        }
    }



    public void setFlowListener(FlowListener flowListener) {
        this.flowListener = flowListener;
    }

    @Override
    public void onStepsChanged(List<StepNode> nodes) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setInitPause(initPaused);
            view.onListLoaded(nodes);
        }
    }

    @Override
    public void onResult(StepState result, boolean continueChain) {
        this.result = result;
        if (view != null) {
            view.stopPlayback();
        }
        // The next step is activated, with a null list, before this view is hidden.
        if (listener != null) {
            listener.onStepsChanged(null);
        } else if (flowListener != null) {
            flowListener.onResult(null, true);
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestAction(String action, DebugLessonResource.DataBean data, ResultListener resultListener) {
        if (flowListener != null) {
            flowListener.requestAction(action, data, resultListener);
        }
    }

    @Override
    public void onFlowStart() {
        if (view != null) {
            view.stopPlayback();
            view.setVisibility(View.GONE);
        }
        // This step is hidden before the controller shows the first step again.
        if (flowListener != null) {
            flowListener.onFlowStart();
        }
    }
}
