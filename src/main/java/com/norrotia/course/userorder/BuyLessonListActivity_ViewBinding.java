/*
 * Connects BuyLessonListActivity's annotated fields and its click handler to views found in a
 * given root view, and undoes that in unbind. Each lookup requires the view to be present and of
 * the stated type. The purchase view gets a debouncing listener that forwards to clickEvent.
 */
package com.norrotia.course.userorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.libpro.R;

/**
 * Holds the target until unbind, so a second unbind is detected and rejected.
 */
public class BuyLessonListActivity_ViewBinding implements Unbinder {
    private BuyLessonListActivity target;

    /**
     * Kept so that unbind can detach the listener it installed.
     */
    private View purchaseView;

    @UiThread
    public BuyLessonListActivity_ViewBinding(BuyLessonListActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyLessonListActivity_ViewBinding(final BuyLessonListActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mCurLoadingLay = Utils.findRequiredViewAsType(source, R.id.cur_loading_lay, "field 'mCurLoadingLay'", LoadingLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvLastPay = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_total_price, "field 'tvLastPay'", TextView.class);
        // Only the purchase view is looked up without a type check, because it just needs a click
        // listener.
        view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_purchase, "method 'clickEvent'");
        purchaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyLessonListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any repeated unbind fail at the check above.
        this.target = null;

        target.toolbar = null;
        target.mCurLoadingLay = null;
        target.recyclerView = null;
        target.tvLastPay = null;

        // Removing the listener stops clicks from reaching an activity whose bindings are gone.
        purchaseView.setOnClickListener(null);
        purchaseView = null;

    }
}
