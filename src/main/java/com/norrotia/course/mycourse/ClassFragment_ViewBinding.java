/*
 * Wires four views of the fragment's layout to its clickButton handler, each through a debouncing
 * listener, and keeps each view so unbind can detach it. clickButton receives the clicked view and
 * has to tell the four apart itself.
 */
package com.norrotia.course.mycourse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class ClassFragment_ViewBinding implements Unbinder {
    private ClassFragment target;

    private View calendarView;

    private View downloadSignView;

    private View workLayoutView;

    private View aiEvaluateView;

    @UiThread
    public ClassFragment_ViewBinding(final ClassFragment target, View source) {
        this.target = target;

        View view;
        // Each view is required; a missing id throws with the quoted description, which names
        // clickButton as the method it was bound for.
        view = Utils.findRequiredView(source, R.id.iv_calendar, "method 'clickButton'");
        calendarView = view;
        // DebouncingOnClickListener ignores repeated clicks that come in before the pending one is
        // released, so a burst of taps reaches clickButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_download_sign, "method 'clickButton'");
        downloadSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.work_layout, "method 'clickButton'");
        workLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_ai_evaluate, "method 'clickButton'");
        aiEvaluateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared first, so a second unbind hits this check and throws instead of
        // touching the nulled views. The listeners are then removed so the views stop holding
        // references to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        calendarView.setOnClickListener(null);
        calendarView = null;
        downloadSignView.setOnClickListener(null);
        downloadSignView = null;
        workLayoutView.setOnClickListener(null);
        workLayoutView = null;
        aiEvaluateView.setOnClickListener(null);
        aiEvaluateView = null;
    }
}
