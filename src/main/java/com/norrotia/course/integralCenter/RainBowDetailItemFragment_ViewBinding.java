/*
 * Binds the three views that RainBowDetailItemFragment uses by their ids under the given root
 * view, and clears them again on unbind.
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

public class RainBowDetailItemFragment_ViewBinding implements Unbinder {
    private RainBowDetailItemFragment target;

    @UiThread
    public RainBowDetailItemFragment_ViewBinding(RainBowDetailItemFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType finds each view by id and casts it to the given class; the
        // quoted field name is used in its error message.
        target.mRlLoadingEmpty = Utils.findRequiredViewAsType(source, R.id.loading_empty_layout, "field 'mRlLoadingEmpty'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RainBowDetailItemFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields are null, and the fragment's null checks on mRlLoadingEmpty
        // and mRefreshLayout allow for that.
        target.mRlLoadingEmpty = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
