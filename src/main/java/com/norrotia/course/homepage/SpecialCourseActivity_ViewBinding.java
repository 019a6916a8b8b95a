/*
 * Looks up SpecialCourseActivity's toolbar, title, divider line, loading layout, refresh layout
 * and list view, and assigns them to the activity's fields; no listeners are attached here. The
 * one-argument constructor searches from the window's decor view, so the content view must be set
 * before binding. unbind nulls the six fields and throws if the bindings were already cleared.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.libpro.R;

public class SpecialCourseActivity_ViewBinding implements Unbinder {
    private SpecialCourseActivity target;

    @UiThread
    public SpecialCourseActivity_ViewBinding(SpecialCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecialCourseActivity_ViewBinding(SpecialCourseActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has a different type, and names
        // the field in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // toolbarLine is a plain View, so only its presence is checked, not its type.
        target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
        target.mCurLoadingLay = Utils.findRequiredViewAsType(source, R.id.bottomcurloadlay, "field 'mCurLoadingLay'", LoadingLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialCourseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeated unbind fail at once instead of
        // clearing twice.
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarLine = null;
        target.mCurLoadingLay = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
    }
}
