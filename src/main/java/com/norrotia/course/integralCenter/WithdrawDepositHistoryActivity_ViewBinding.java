/*
 * Binds the five views of WithdrawDepositHistoryActivity's layout to its fields, and nulls them
 * again in unbind(), which may be called only once.
 */
package com.norrotia.course.integralCenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.libpro.R;

public class WithdrawDepositHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor. unbind() nulls it and checks it to detect a second call.
     */
    private WithdrawDepositHistoryActivity target;

    /**
     * The lookups search under the window's decor view, so the activity's content must already
     * contain these ids.
     */
    @UiThread
    public WithdrawDepositHistoryActivity_ViewBinding(WithdrawDepositHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawDepositHistoryActivity_ViewBinding(WithdrawDepositHistoryActivity target, View source) {
        this.target = target;

        // The toolbar id is taken from com.norrotia.libpro.R, and the rest come from
        // com.norrotia.course.R.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        // Each view's class must match the declared field type, for example SmartRefreshLayout for
        // refresh_layout, or the lookup throws.
        target.mTitle = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.title, "field 'mTitle'", TextView.class);
        target.mRlLoadingEmpty = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.loading_empty_layout, "field 'mRlLoadingEmpty'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawDepositHistoryActivity target = this.target;
        // A second call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is nulled here, so the activity no longer holds
        // these views.
        target.mToolBar = null;
        target.mTitle = null;
        target.mRlLoadingEmpty = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
