/*
 * Binds CourseListFragment's list, loading view and four class-type tabs from a caller-supplied
 * source view, and sends taps on those tabs to the fragment's clickEvent method. Any missing id or
 * wrong widget type throws IllegalStateException during construction, leaving earlier fields
 * assigned. unbind nulls the fragment's six bound fields, removes the four listeners and throws if
 * called a second time.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;

public class CourseListFragment_ViewBinding implements Unbinder {
    private CourseListFragment target;

    private View allClassView;
    private View smallClassView;
    private View bigClassView;
    private View aiClassView;

    /**
     * Only this two-argument form exists, so the caller must pass the fragment's own inflated
     * layout as source. Binding before that layout exists fails at the first required lookup.
     */
    @UiThread
    public CourseListFragment_ViewBinding(final CourseListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mCurLoadingLay = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'mCurLoadingLay'", LoadingLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_all_class, "field 'tvAllClass' and method 'clickEvent'");
        target.tvAllClass = Utils.castView(view, R.id.tv_all_class, "field 'tvAllClass'", TextView.class);
        allClassView = view;
        // All four tabs share clickEvent(View), so the fragment must distinguish them by the view
        // passed in. The debouncing listener ignores repeat taps until its re-enable has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_small_class, "field 'tvSmallClass' and method 'clickEvent'");
        target.tvSmallClass = Utils.castView(view, R.id.tv_small_class, "field 'tvSmallClass'", TextView.class);
        smallClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_big_class, "field 'tvBigClass' and method 'clickEvent'");
        target.tvBigClass = Utils.castView(view, R.id.tv_big_class, "field 'tvBigClass'", TextView.class);
        bigClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ai_class, "field 'tvAIClass' and method 'clickEvent'");
        target.tvAIClass = Utils.castView(view, R.id.tv_ai_class, "field 'tvAIClass'", TextView.class);
        aiClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read, checked and nulled before any field is cleared, so a second call
        // throws IllegalStateException instead of touching the fragment again.
        CourseListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mCurLoadingLay = null;
        target.tvAllClass = null;
        target.tvSmallClass = null;
        target.tvBigClass = null;
        target.tvAIClass = null;

        // Removing the listeners releases the anonymous instances that capture the fragment, so
        // the tab views no longer reference it.
        allClassView.setOnClickListener(null);
        allClassView = null;
        smallClassView.setOnClickListener(null);
        smallClassView = null;
        bigClassView.setOnClickListener(null);
        bigClassView = null;
        aiClassView.setOnClickListener(null);
        aiClassView = null;
    }
}
