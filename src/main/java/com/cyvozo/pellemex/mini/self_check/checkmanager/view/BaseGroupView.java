/*
 * A ConstraintLayout base for self-check step views that forwards a step's result to a
 * FlowListener set with setListener. reportResult passes the state with false as the second
 * argument, and does nothing while no listener is set. requestAction and onListLoaded have empty
 * bodies here, so a subclass overrides them to act on action requests and loaded step lists.
 */
package com.cyvozo.pellemex.mini.self_check.checkmanager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvozo.pellemex.mini.self_check.flow.callback.ActionRequester;
import com.cyvozo.pellemex.mini.self_check.flow.listener.FlowListener;
import com.cyvozo.pellemex.mini.self_check.flow.listener.ResultListener;
import com.cyvozo.pellemex.mini.self_check.flow.chain.StepNode;
import com.cyvozo.pellemex.mini.self_check.flow.state.StepState;
import com.norrotia.libprotocol.bean.DebugLessonResource;

import java.util.List;

public class BaseGroupView extends ConstraintLayout implements ActionRequester {

    /**
     * Stays null until setListener is called.
     */
    private FlowListener listener;

    public BaseGroupView(Context context) {
        super(context);
    }

    public BaseGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void reportResult(StepState state) {
        if (listener != null) {
            listener.onResult(state,false);
        }
    }

    public void setListener(FlowListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestAction(String actionKey, DebugLessonResource.DataBean bean,ResultListener listener) {

    }

    public void onListLoaded(List<StepNode> list) {

    }
}
