/*
 * Binds the single ImageView of CourseListAdapter.ImageViewHolder, which both the free-course
 * image row and the continuous-enrollment row use, and clears it on unbind.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class CourseListAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private CourseListAdapter.ImageViewHolder target;

  @UiThread
  public CourseListAdapter$ImageViewHolder_ViewBinding(CourseListAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    // Throws during construction if the inflated layout has no view with this id or the view is
    // not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any second unbind throw at the check above.
    this.target = null;

    target.imageView = null;
  }
}
