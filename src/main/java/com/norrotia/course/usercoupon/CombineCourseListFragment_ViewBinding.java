/*
 * Binds the fragment's RecyclerView from the id R.id.recycler under the given source view. unbind
 * clears that field again and throws if it is called a second time.
 */
package com.norrotia.course.usercoupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class CombineCourseListFragment_ViewBinding implements Unbinder {
  private CombineCourseListFragment target;

  @UiThread
  public CombineCourseListFragment_ViewBinding(CombineCourseListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.recycler or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CombineCourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
