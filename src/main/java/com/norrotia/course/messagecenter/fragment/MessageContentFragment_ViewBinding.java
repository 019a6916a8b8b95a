/*
 * Fills four view fields of a MessageContentFragment from a layout root and later clears them. The
 * constructor looks each view up by id with Butter Knife's required-view helper, which fails
 * naming the quoted field if the view is absent or of another type. unbind must follow
 * construction and may run once per binding.
 */
package com.norrotia.course.messagecenter.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;

public class MessageContentFragment_ViewBinding implements Unbinder {
  private MessageContentFragment target;

  @UiThread
  public MessageContentFragment_ViewBinding(MessageContentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLay = Utils.findRequiredViewAsType(source, R.id.smart_refresh_lay, "field 'mSmartRefreshLay'", SmartRefreshLayout.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.mCurLoadingLay = Utils.findRequiredViewAsType(source, R.id.current_loading_lay, "field 'mCurLoadingLay'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageContentFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLay = null;
    target.refreshFooter = null;
    target.mCurLoadingLay = null;
  }
}
