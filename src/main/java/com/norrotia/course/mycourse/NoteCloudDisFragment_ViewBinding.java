/*
 * Connects NoteCloudDisFragment's three @BindView fields to views looked up by id under the given
 * root, and unbind sets them back to null. ButterKnife's findRequiredViewAsType throws if a view
 * is missing or has another type. A second unbind throws IllegalStateException, because the first
 * one clears target.
 */
package com.norrotia.course.mycourse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;

public class NoteCloudDisFragment_ViewBinding implements Unbinder {
    private NoteCloudDisFragment target;

    @UiThread
    public NoteCloudDisFragment_ViewBinding(NoteCloudDisFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.mCurLoadingLay = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'mCurLoadingLay'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteCloudDisFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.mCurLoadingLay = null;
    }
}
