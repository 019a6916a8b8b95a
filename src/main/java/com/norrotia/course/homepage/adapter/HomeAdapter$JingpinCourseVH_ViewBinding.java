/*
 * Fills the JingpinCourseVH's single course view field from the item layout and nulls it on
 * unbind; HomeAdapter keeps its own reference to that view, which unbind does not touch.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;
import com.norrotia.course.homepage.customviews.JingpinCourseView;

public class HomeAdapter$JingpinCourseVH_ViewBinding implements Unbinder {
  private HomeAdapter.JingpinCourseVH target;

  @UiThread
  public HomeAdapter$JingpinCourseVH_ViewBinding(HomeAdapter.JingpinCourseVH target, View source) {
    this.target = target;

    // Requires a view with id jingpincourse of type JingpinCourseView, otherwise it throws naming
    // the field.
    target.jingpinCourseView = Utils.findRequiredViewAsType(source, R.id.jingpincourse, "field 'jingpinCourseView'", JingpinCourseView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.JingpinCourseVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jingpinCourseView = null;
  }
}
