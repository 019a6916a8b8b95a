/*
 * Binds the inner RecyclerView of a MarketingCourseVH at construction and nulls it on unbind; it
 * shares the paper_recyclerView id with the simulate paper binding.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class HomeAdapter$MarketingCourseVH_ViewBinding implements Unbinder {
  private HomeAdapter.MarketingCourseVH target;

  @UiThread
  public HomeAdapter$MarketingCourseVH_ViewBinding(HomeAdapter.MarketingCourseVH target,
      View source) {
    this.target = target;

    // A missing or mistyped view throws with the field name instead of leaving the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.paper_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.MarketingCourseVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
