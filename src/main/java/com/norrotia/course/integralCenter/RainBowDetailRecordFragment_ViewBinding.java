/*
 * Looks up the fragment's empty-state layout, list and pull-to-refresh container in the given root
 * view and stores them in the fragment's fields. unbind later clears those same fields so the
 * fragment stops holding the views.
 */
package com.norrotia.course.integralCenter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.course.R;

/**
 * 收入
 */
public class RainBowDetailRecordFragment_ViewBinding implements Unbinder {
    private RainBowDetailRecordFragment target;

    @UiThread
    public RainBowDetailRecordFragment_ViewBinding(RainBowDetailRecordFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from source or the
        // view found is not of the requested class.
        target.mRlLoadingEmpty = Utils.findRequiredViewAsType(source, R.id.loading_empty_layout, "field 'mRlLoadingEmpty'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RainBowDetailRecordFragment target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlLoadingEmpty = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
