/*
 * Binds PayActivity's annotated view fields by id in the constructor and sets them back to null in
 * unbind. It looks up the toolbar line from the library module's resources and the three selectors
 * and the Huabei container from the course module's, and Utils fails the lookup when a view is
 * missing or of the wrong type.
 */
package com.norrotia.course.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private PayActivity target;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        target.toolBarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolBarLine'");
        target.ivZfbSelector = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.zfb_pay_selector, "field 'ivZfbSelector'", ImageView.class);
        target.ivHuaBeiSelector = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.huabei_pay_selector, "field 'ivHuaBeiSelector'", ImageView.class);
        target.ivWxSelector = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.wx_pay_selector, "field 'ivWxSelector'", ImageView.class);
        target.mLlHuaBei = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.huabei_list_area, "field 'mLlHuaBei'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // A second unbind throws rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBarLine = null;
        target.ivZfbSelector = null;
        target.ivHuaBeiSelector = null;
        target.ivWxSelector = null;
        target.mLlHuaBei = null;
    }
}
