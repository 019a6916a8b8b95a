/*
 * Stores the SVGA image of a FreeCourseVH in its field at construction and nulls it on unbind; the
 * id is the one the CenterBanner binding uses, since both holders are inflated from one layout.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.norrotia.course.R;

public class HomeAdapter$FreeCourseVH_ViewBinding implements Unbinder {
  private HomeAdapter.FreeCourseVH target;

  @UiThread
  public HomeAdapter$FreeCourseVH_ViewBinding(HomeAdapter.FreeCourseVH target, View source) {
    this.target = target;

    target.ivFreeCourse = Utils.findRequiredViewAsType(source, R.id.iv_free_course, "field 'ivFreeCourse'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.FreeCourseVH target = this.target;
    // A repeated unbind fails at once instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFreeCourse = null;
  }
}
