/*
 * Binds the recommend dialog's views and click handlers. The constructor looks up each required
 * view in the source view, assigns it to the target's fields, and routes the purchase and close
 * buttons to clickEvent through debouncing listeners. unbind reverses every assignment and may be
 * called only once.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.course.R;

public class CourseRecommendDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null target means the bindings are already cleared.
     */
    private CourseRecommendDialog target;

    private View purchaseView;
    private View closeView;

    @UiThread
    public CourseRecommendDialog_ViewBinding(CourseRecommendDialog target, View source) {
        this.target = target;

        target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
        target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
        target.courseInfoView = Utils.findRequiredViewAsType(source, R.id.view_course_info, "field 'courseInfoView'", CourseInfoView.class);
        View view;
        // tv_purchase is both a field and a click target, so it is found once and then cast to
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'tvPurchase' and method 'clickEvent'");
        target.tvPurchase = Utils.castView(view, R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
        purchaseView = view;
        // DebouncingOnClickListener drops extra clicks that arrive right after one it has just
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        // The close button has no field. It is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickEvent'");
        closeView = view;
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
        CourseRecommendDialog target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOriginPrice = null;
        target.tvCurrentPrice = null;
        target.courseInfoView = null;
        target.tvPurchase = null;
        target.tvCountDown = null;

        // Removing the listeners stops the views from holding on to the dialog after unbind.
        purchaseView.setOnClickListener(null);
        purchaseView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
