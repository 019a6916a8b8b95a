/*
 * Connects a CenterBannerVH to its item view: the constructor looks up the one SVGA image and
 * stores it in the holder's field, and unbind nulls that field so the holder no longer points at
 * the view.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.norrotia.course.R;

public class HomeAdapter$CenterBannerVH_ViewBinding implements Unbinder {
  private HomeAdapter.CenterBannerVH target;

  @UiThread
  public HomeAdapter$CenterBannerVH_ViewBinding(HomeAdapter.CenterBannerVH target, View source) {
    this.target = target;

    // Throws with the field name in the message if iv_free_course is absent or is not an
    // SVGAImageView.
    target.ivFreeCourse = Utils.findRequiredViewAsType(source, R.id.iv_free_course, "field 'ivFreeCourse'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.CenterBannerVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFreeCourse = null;
  }
}
