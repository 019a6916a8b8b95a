/*
 * Binds a SelectGradeDialog to its inflated view. The constructor looks up the LoopView into the
 * dialog's field and hooks the confirm and cancel views to the dialog's single clickEvent handler,
 * and unbind reverses this. Binding must come first. unbind may run only once, because it clears
 * the target and a second call throws.
 */
package com.norrotia.course.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.loopview.LoopView;
import com.norrotia.course.R;

public class SelectGradeDialog_ViewBinding implements Unbinder {
    private SelectGradeDialog target;
    private View confirmView;
    private View cancelView;

    @UiThread
    public SelectGradeDialog_ViewBinding(SelectGradeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is absent from source, so a
        // layout that lacks any of these views fails at bind time rather than on first use.
        target.loopView = Utils.findRequiredViewAsType(source, R.id.loopView, "field 'loopView'", LoopView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'clickEvent'");
        confirmView = view;
        // Both buttons share clickEvent, which has to tell them apart by the clicked view's id.
        // The debouncing listener ignores further debounced clicks, on any view, until the
        // callback it posted on the first click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickEvent'");
        cancelView = view;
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
        SelectGradeDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.loopView = null;

        // The stored button references exist so that their listeners can be detached here.
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
