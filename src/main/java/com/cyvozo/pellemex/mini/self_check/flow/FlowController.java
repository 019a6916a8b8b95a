/*
 * Drives the self-check as a chain of StepNode steps followed by a main node. addNode makes each
 * new node the next step of the previous one, so a finished step activates the following one. The
 * last chain node reports to this controller through onResult, which then shows the main node with
 * the whole node list. startFlow starts at the first node, or at the main node when there are
 * none. Playback commands fan out to every node, and action requests from nodes are forwarded to
 * the root view.
 */
package com.cyvozo.pellemex.mini.self_check.flow;

import com.cyvozo.pellemex.mini.self_check.checkmanager.view.BaseGroupView;
import com.cyvozo.pellemex.mini.self_check.flow.callback.ChainListener;
import com.cyvozo.pellemex.mini.self_check.flow.chain.StepNode;
import com.cyvozo.pellemex.mini.self_check.flow.listener.FlowListener;
import com.cyvozo.pellemex.mini.self_check.flow.listener.ResultListener;
import com.cyvozo.pellemex.mini.self_check.flow.state.StepState;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.libprotocol.bean.DebugLessonResource;

import java.util.ArrayList;
import java.util.Map;

public class FlowController implements FlowListener {
    private BaseGroupView view;
    private StepNode mainNode;
    private ArrayList<StepNode> nodes = new ArrayList<>();
    private Long lessonId;
    private Map<String, DebugLessonResource.DataBean> resources;
    /**
     * True once the main node has been shown, either because no chain nodes exist or because the
     * chain has finished.
     */
    private boolean skipped = false;

    public FlowController(BaseGroupView root) {
        this.view = root;
    }

    public void setResources(Map<String, DebugLessonResource.DataBean> resources) {
        this.resources = resources;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public Map<String, DebugLessonResource.DataBean> getResources() {
        return resources;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void stopAll() {
        // Chain nodes are stopped in insertion order and then the main node; pauseAll and
        // resumeAll follow the same order.
        if (!CollectionUtils.isEmpty(nodes)) {
            for (StepNode node:nodes) {
                node.stop();
            }
        }
        if (mainNode != null) {
            mainNode.stop();
        }
    }
    public void resumeAll() {
        if (!CollectionUtils.isEmpty(nodes)) {
            for (StepNode node:nodes) {
                node.resume();
            }
        }
        if (mainNode != null) {
            mainNode.resume();
        }
    }

    public void pauseAll() {
        if (!CollectionUtils.isEmpty(nodes)) {
            for (StepNode node:nodes) {
                node.pause();
            }
        }
        if (mainNode != null) {
            mainNode.pause();
        }
    }
    public void pauseAudio() {
        AudioPlayer.getInstance().pause();
    }
    public void resumeAudio() {
        AudioPlayer.getInstance().resume();
    }

    public void startFlow() {
        if (nodes != null && nodes.size() > 0) {
            skipped = false;
            // The first step gets null as its list; only onResult hands the node list to the main
            // node.
            nodes.get(0).onStepsChanged(null);
        } else {
            skipped = true;
            if (mainNode != null) {
                mainNode.onStepsChanged(null);
            }
        }
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public FlowController addNode(StepNode node) {
        node.setFlowListener(this);

        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        if (nodes.size() > 0) {
            StepNode lastNode = nodes.get(nodes.size() - 1);
            // Typed as ChainListener so that the call binds to the ChainListener overload and
            // links the previous node to this one. Passing node directly would be ambiguous,
            // because StepNode implements both listener interfaces.
            ChainListener nextListener = node;
            lastNode.setFlowListener(nextListener);
        }
        nodes.add(node);
        return this;
    }

    public FlowController setMainNode(StepNode mainNode) {
        if (mainNode != null) {
            mainNode.setFlowListener(this);
        }

        this.mainNode = mainNode;
        return this;
    }

    @Override
    public void onResult(StepState stepState, boolean isSuccess) {
        // StepNode.onResult always passes true here, so finishing the chain opens the main node
        // whatever the individual step results were.
        if (isSuccess && mainNode != null) {
            skipped = true;
            mainNode.onStepsChanged(nodes);
        }
    }

    @Override
    public void requestAction(String action, DebugLessonResource.DataBean data, ResultListener resultListener) {
        if (view != null) {
            view.requestAction(action, data, resultListener);
        }
    }

    @Override
    public void onFlowStart() {
        startFlow();
    }
}
