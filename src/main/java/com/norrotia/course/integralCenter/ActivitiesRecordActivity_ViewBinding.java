/*
 * Fills the activity's five view fields by looking each one up by id under a root view, and
 * unbind() sets them back to null. The one-argument constructor uses the window's decor view as
 * that root. Each lookup is required, so a missing id or a view of the wrong type fails during
 * binding.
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

public class ActivitiesRecordActivity_ViewBinding implements Unbinder {
    private ActivitiesRecordActivity target;

    @UiThread
    public ActivitiesRecordActivity_ViewBinding(ActivitiesRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesRecordActivity_ViewBinding(ActivitiesRecordActivity target, View source) {
        this.target = target;

        // The toolbar id comes from the libpro R class imported here. The other four ids come from
        // the course module's R class.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.title, "field 'mTitle'", TextView.class);
        target.mRlLoadingEmpty = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.loading_empty_layout, "field 'mRlLoadingEmpty'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesRecordActivity target = this.target;
        // Only the first call can unbind. After it, target is null and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTitle = null;
        target.mRlLoadingEmpty = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;

    }
}
