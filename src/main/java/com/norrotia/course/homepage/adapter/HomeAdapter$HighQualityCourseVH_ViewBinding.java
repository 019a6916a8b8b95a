/*
 * Wires the ViewPager of a HighQualityCourseVH from the inflated container and releases the field
 * on unbind; bindHighQualityCourse uses this field to set the pager adapter.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class HomeAdapter$HighQualityCourseVH_ViewBinding implements Unbinder {
  private HomeAdapter.HighQualityCourseVH target;

  @UiThread
  public HomeAdapter$HighQualityCourseVH_ViewBinding(HomeAdapter.HighQualityCourseVH target,
      View source) {
    this.target = target;

    // Throws, naming viewPager, when view_pager is missing or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.HighQualityCourseVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder field, so a second unbind throws.
    this.target = null;

    target.viewPager = null;
  }
}
