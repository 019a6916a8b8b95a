/*
 * Finds the toolbar, refresh button, list, error view, container and contact text of the
 * no-logistic screen in a root view and assigns them to NoLogisticActivity's fields, failing at
 * bind time through ButterKnife's Utils if any id is missing or its view has another type. unbind
 * nulls the same fields and may be called only once per binding.
 */
package com.norrotia.course.messagecenter.logistic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.ButtonBgColor;
import com.norrotia.libpro.R;

/**
 * 无物流界面View绑定
 */
public class NoLogisticActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which makes a second unbind throw.
     */
    private NoLogisticActivity target;

    @UiThread
    public NoLogisticActivity_ViewBinding(NoLogisticActivity target) {
        // Uses the window decor view as root, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoLogisticActivity_ViewBinding(NoLogisticActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.btn_refresh, "field 'btnRefresh'", ButtonBgColor.class);
        target.recycleView = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        // viewError is looked up untyped, so the layout may use any View for it.
        target.viewError = Utils.findRequiredView(source, com.norrotia.course.R.id.view_error, "field 'viewError'");
        target.llContainer = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.tvContact = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_contact, "field 'tvContact'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoLogisticActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.btnRefresh = null;
        target.recycleView = null;
        target.viewError = null;
        target.llContainer = null;
        target.tvContact = null;
    }
}
