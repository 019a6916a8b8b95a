/*
 * Binds the empty-state layout, list and refresh layout of RainBowDetailExpendFragment from the
 * given view, and clears them on unbind. Construction throws if any id is missing or has another
 * type. unbind works once, because it nulls target first, so a second call throws.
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

public class RainBowDetailExpendFragment_ViewBinding implements Unbinder {
  private RainBowDetailExpendFragment target;

  @UiThread
  public RainBowDetailExpendFragment_ViewBinding(RainBowDetailExpendFragment target, View source) {
    this.target = target;

    target.mRlLoadingEmpty = Utils.findRequiredViewAsType(source, R.id.loading_empty_layout, "field 'mRlLoadingEmpty'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RainBowDetailExpendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null, which is why the fragment's response handlers check these
    // views before using them.
    target.mRlLoadingEmpty = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
