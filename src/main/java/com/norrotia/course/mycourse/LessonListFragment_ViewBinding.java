/*
 * Binds three required views of LessonListFragment from a root view passed in by the fragment, and
 * releases them in unbind, which may run only once.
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

public class LessonListFragment_ViewBinding implements Unbinder {
  private LessonListFragment target;

  /**
   * No single-argument form exists, so the fragment must pass the view it inflated as the source.
   */
  @UiThread
  public LessonListFragment_ViewBinding(LessonListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSmartRefreshLay = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLay, "field 'mSmartRefreshLay'", SmartRefreshLayout.class);
    target.mCurLoadingLay = Utils.findRequiredViewAsType(source, R.id.curLoadingLay, "field 'mCurLoadingLay'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonListFragment target = this.target;
    // Throws on a second call; no listeners were set, so only the three fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSmartRefreshLay = null;
    target.mCurLoadingLay = null;
  }
}
