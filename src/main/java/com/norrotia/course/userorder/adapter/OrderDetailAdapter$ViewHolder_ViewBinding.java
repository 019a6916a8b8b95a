/*
 * Connects an OrderDetailAdapter.ViewHolder to the views of one inflated item. The constructor
 * looks up each required view by id in source, checks its type and stores it in the matching
 * holder field. unbind later clears those fields and the holder reference. The ids match the
 * holder's @BindView annotations, including the one id taken from the libpro resources.
 */
package com.norrotia.course.userorder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class OrderDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run, and that null is how a second unbind is detected.
   */
  private OrderDetailAdapter.ViewHolder target;

  @UiThread
  public OrderDetailAdapter$ViewHolder_ViewBinding(OrderDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type, so the item layout must contain all thirteen views.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseTypeName = Utils.findRequiredViewAsType(source, R.id.tv_course_type_name, "field 'tvCourseTypeName'", TextView.class);
    target.tvCourseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_intro, "field 'tvCourseIntro'", TextView.class);
    target.ivTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.ivTutorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_tutor_avatar, "field 'ivTutorAvatar'", ImageView.class);
    target.tvTutorName = Utils.findRequiredViewAsType(source, R.id.tv_tutor_name, "field 'tvTutorName'", TextView.class);
    target.activityLabel = Utils.findRequiredViewAsType(source, R.id.activity_label, "field 'activityLabel'", TextView.class);
    target.orderServiceTv = Utils.findRequiredViewAsType(source, R.id.order_service_tv, "field 'orderServiceTv'", TextView.class);
    target.llOrderRefundCourse = Utils.findRequiredViewAsType(source, R.id.ll_order_refund_course, "field 'llOrderRefundCourse'", LinearLayout.class);
    target.tvOrderProgressStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_progress_status, "field 'tvOrderProgressStatus'", TextView.class);
    target.layoutTeacherInfo = Utils.findRequiredViewAsType(source, R.id.layout_teacher_info, "field 'layoutTeacherInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAdapter.ViewHolder target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind hit the check above.
    this.target = null;

    // Nulling every field lets the holder stop referencing the item's views.
    target.tvMoney = null;
    target.tvCourseName = null;
    target.tvCourseTypeName = null;
    target.tvCourseIntro = null;
    target.ivTeacherAvatar = null;
    target.tvTeacherName = null;
    target.ivTutorAvatar = null;
    target.tvTutorName = null;
    target.activityLabel = null;
    target.orderServiceTv = null;
    target.llOrderRefundCourse = null;
    target.tvOrderProgressStatus = null;
    target.layoutTeacherInfo = null;
  }
}
