/*
 * Connects the activity's annotated fields to views. The one-argument constructor searches the
 * window's decor view and the two-argument one searches a given root; each field gets the view
 * found under its id, cast to the field's type. unbind nulls every field and the stored target, so
 * the fields must not be used afterwards and a second unbind throws.
 */
package com.norrotia.course.mycourse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.libpro.R;

public class AiPhaseExmListActivity_ViewBinding implements Unbinder {
 private AiPhaseExmListActivity target;

 @UiThread
 public AiPhaseExmListActivity_ViewBinding(AiPhaseExmListActivity target) {
  this(target, target.getWindow().getDecorView());
 }

 @UiThread
 public AiPhaseExmListActivity_ViewBinding(AiPhaseExmListActivity target, View source) {
  this.target = target;

  // findRequiredViewAsType fails with the quoted description if the id is absent, so a layout
  // missing any of these five views throws during binding.
  target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
  target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  target.mCurLoadingLay = Utils.findRequiredViewAsType(source, R.id.cur_loading_lay, "field 'mCurLoadingLay'", LoadingLayout.class);
 }

 @Override
 @CallSuper
 public void unbind() {
  AiPhaseExmListActivity target = this.target;
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.toolbar = null;
  target.toolbarLine = null;
  target.recyclerView = null;
  target.smartRefreshLayout = null;
  target.mCurLoadingLay = null;
 }
}
