/*
 * Looks up the eleven views shown by NewCourseListAdapter.CourseHolder in an inflated row and
 * writes them into the holder's fields. unbind clears them again.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.CourseInfoView;
import com.norrotia.course.R;

public class NewCourseListAdapter$CourseHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private NewCourseListAdapter.CourseHolder target;

  @UiThread
  public NewCourseListAdapter$CourseHolder_ViewBinding(NewCourseListAdapter.CourseHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has a different type. A layout that drops any of these ids therefore fails as soon as
    // the holder is built.
    target.courseInfoView = Utils.findRequiredViewAsType(source, R.id.view_course_info, "field 'courseInfoView'", CourseInfoView.class);
    target.purchaseQuota = Utils.findRequiredViewAsType(source, R.id.tv_purchase_quota, "field 'purchaseQuota'", TextView.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvPriceUnit'", TextView.class);
    target.coursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'coursePrice'", TextView.class);
    target.originPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'originPrice'", TextView.class);
    target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.layout_buy_time_countdown, "field 'countDownLayout'", RelativeLayout.class);
    target.tvLongDuration = Utils.findRequiredViewAsType(source, R.id.tv_long_duration, "field 'tvLongDuration'", TextView.class);
    target.shortDurationLayout = Utils.findRequiredViewAsType(source, R.id.layout_short_duration, "field 'shortDurationLayout'", LinearLayout.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCourseListAdapter.CourseHolder target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to the row's views.
    target.courseInfoView = null;
    target.purchaseQuota = null;
    target.tvPriceUnit = null;
    target.coursePrice = null;
    target.originPrice = null;
    target.countDownLayout = null;
    target.tvLongDuration = null;
    target.shortDurationLayout = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
  }
}
