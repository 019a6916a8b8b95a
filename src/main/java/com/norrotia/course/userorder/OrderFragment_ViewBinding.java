/*
 * Binds the recycler view, the refresh layout and the loading layout of an OrderFragment's view to
 * its fields. Construction fails if any of these views is missing or of the wrong type. unbind
 * sets the fields back to null and may be called only once.
 */
package com.norrotia.course.userorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Literal id that must stay equal to the fragment's @BindView value.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131298461, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mCurLoadingLay = Utils.findRequiredViewAsType(source, R.id.cur_loading_lay, "field 'mCurLoadingLay'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.mCurLoadingLay = null;
  }
}
