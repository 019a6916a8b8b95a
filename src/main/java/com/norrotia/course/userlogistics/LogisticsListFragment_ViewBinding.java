/*
 * Connects the three view fields of LogisticsListFragment to views in the inflated layout, and
 * clears them again on unbind.
 */
package com.norrotia.course.userlogistics;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;

public class LogisticsListFragment_ViewBinding implements Unbinder {
  private LogisticsListFragment target;

  @UiThread
  public LogisticsListFragment_ViewBinding(LogisticsListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has a different type; the
    // description string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mCurLoadingLay = Utils.findRequiredViewAsType(source, R.id.mCurLoadingLay, "field 'mCurLoadingLay'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsListFragment target = this.target;
    // A second unbind fails, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.mCurLoadingLay = null;
  }
}
