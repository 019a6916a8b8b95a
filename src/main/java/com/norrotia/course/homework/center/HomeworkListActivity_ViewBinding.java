/*
 * Binds HomeworkListActivity's view fields to views found under a source view. The toolbar,
 * filter, subject, status, anchor, refresh layout, list, content frame and floating questionnaire
 * image are each looked up by id. The questionnaire image also gets a debouncing click listener
 * that forwards to target.clickEvent. unbind reverses this once, nulling every field and removing
 * the listener. Ids come from two R classes, the libpro one and com.norrotia.course.R.
 */
package com.norrotia.course.homework.center;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.libpro.R;

public class HomeworkListActivity_ViewBinding implements Unbinder {
    private HomeworkListActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View questionnaireView;

    @UiThread
    public HomeworkListActivity_ViewBinding(HomeworkListActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeworkListActivity_ViewBinding(final HomeworkListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if its id is missing under the source view, so the layout
        // must contain every one of these ids.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLlFilter = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.filter, "field 'mLlFilter'", LinearLayout.class);
        target.mTvSubject = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.subject, "field 'mTvSubject'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.status, "field 'mTvStatus'", TextView.class);
        target.mAnchor = Utils.findRequiredView(source, R.id.anchor, "field 'mAnchor'");
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mFlContent = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.content, "field 'mFlContent'", FrameLayout.class);
        // Looked up once as a plain View, so the same object serves as the cast field, the stored
        // listener holder and the click target.
        view = Utils.findRequiredView(source, com.norrotia.course.R.id.iv_float_questionnaire, "field 'ivFloatQuestionnaire' and method 'clickEvent'");
        target.ivFloatQuestionnaire = Utils.castView(view, com.norrotia.course.R.id.iv_float_questionnaire, "field 'ivFloatQuestionnaire'", ImageView.class);
        questionnaireView = view;
        // The debouncing listener drops rapid repeated taps before clickEvent is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeworkListActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind fails fast instead of
        // repeating the work.
        this.target = null;

        target.mToolbar = null;
        target.mLlFilter = null;
        target.mTvSubject = null;
        target.mTvStatus = null;
        target.mAnchor = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mFlContent = null;
        target.ivFloatQuestionnaire = null;

        // Detaching the listener drops its reference to target, so the view no longer keeps the
        // activity reachable.
        questionnaireView.setOnClickListener(null);
        questionnaireView = null;
    }
}
