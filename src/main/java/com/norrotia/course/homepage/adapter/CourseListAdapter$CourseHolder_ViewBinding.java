/*
 * Fills the view fields of CourseListAdapter.CourseHolder from a course row's view and clears them
 * again on unbind, implementing ButterKnife's Unbinder. ButterKnife.bind, called in the holder's
 * constructor, finds this class by the holder's binary name plus _ViewBinding, so this class name
 * must follow the holder's name. Each lookup ties a field to the same id its @BindView annotation
 * names, so the two lists must change together when a view is added or removed.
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
import com.norrotia.base.widget.customview.WordWrapView;
import com.norrotia.course.R;

public class CourseListAdapter$CourseHolder_ViewBinding implements Unbinder {
  private CourseListAdapter.CourseHolder target;

  @UiThread
  public CourseListAdapter$CourseHolder_ViewBinding(CourseListAdapter.CourseHolder target,
      View source) {
    // Kept so unbind can clear the same holder later; once set to null it marks the bindings as
    // released.
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it, throwing with the quoted
    // field description if the view is missing or of another type. A layout change therefore fails
    // when the holder is built rather than on first use.
    target.courseInfoView = Utils.findRequiredViewAsType(source, R.id.view_course_info, "field 'courseInfoView'", CourseInfoView.class);
    target.purchaseQuota = Utils.findRequiredViewAsType(source, R.id.tv_purchase_quota, "field 'purchaseQuota'", TextView.class);
    target.tvActivityList = Utils.findRequiredViewAsType(source, R.id.tv_activity_list, "field 'tvActivityList'", WordWrapView.class);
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
    CourseListAdapter.CourseHolder target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views; reading any of them
    // after unbind gives null.
    target.courseInfoView = null;
    target.purchaseQuota = null;
    target.tvActivityList = null;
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
