/*
 * Binds and releases the title, more-courses container and more-courses label of
 * CourseListAdapter.HeadTitleViewHolder, the holder shared by all three title row types. The
 * constructor looks up each view by id and throws if any is missing or of the wrong type. unbind
 * may run only once.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class CourseListAdapter$HeadTitleViewHolder_ViewBinding implements Unbinder {
  private CourseListAdapter.HeadTitleViewHolder target;

  @UiThread
  public CourseListAdapter$HeadTitleViewHolder_ViewBinding(CourseListAdapter.HeadTitleViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutMoreCourse = Utils.findRequiredViewAsType(source, R.id.layout_more_course, "field 'layoutMoreCourse'", LinearLayout.class);
    target.tvMoreCourse = Utils.findRequiredViewAsType(source, R.id.tv_more_course, "field 'tvMoreCourse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListAdapter.HeadTitleViewHolder target = this.target;
    // Thrown on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's fields are null, so binding a title row with this holder again would
    // fail.
    target.tvTitle = null;
    target.layoutMoreCourse = null;
    target.tvMoreCourse = null;
  }
}
