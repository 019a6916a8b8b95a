/*
 * Binds AppointmentSuccessActivity's annotated fields to views found under a root view and
 * connects the return button to the activity's clickEvent. findRequiredViewAsType and
 * findRequiredView throw if a view is missing or has the wrong type, so a layout change surfaces
 * here. unbind reverses every assignment and detaches the listener. A second call to unbind throws
 * because the target has already been cleared.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class AppointmentSuccessActivity_ViewBinding implements Unbinder {
  private AppointmentSuccessActivity target;

  private View returnView;

  @UiThread
  public AppointmentSuccessActivity_ViewBinding(AppointmentSuccessActivity target) {
    // For an activity, the window's decor view serves as the root, so every id is searched in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentSuccessActivity_ViewBinding(final AppointmentSuccessActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvGradeName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    // The view is kept in a field only so unbind can later remove its listener.
    returnView = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_return, "method 'clickEvent'");
    // The debouncing listener ignores clicks that come in too quickly after one another, so finish
    // is not triggered repeatedly by a double tap.
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentSuccessActivity target = this.target;
    // The target doubles as the "still bound" flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvCourseName = null;
    target.tvGradeName = null;
    target.tvSubjectName = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
