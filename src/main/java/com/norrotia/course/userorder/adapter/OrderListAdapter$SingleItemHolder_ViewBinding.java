/*
 * Connects each view of an order row to a field of the single-course row holder, and disconnects
 * them again. The constructor keeps the holder and assigns twenty-three fields by looking up their
 * ids in the row's root view. Unbind drops the holder reference, then sets the same fields back to
 * null. The multi-course binding calls this constructor first and this unbind last.
 */
package com.norrotia.course.userorder.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;

public class OrderListAdapter$SingleItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind nulls it so that a second unbind can be detected.
   */
  private OrderListAdapter.SingleItemHolder target;

  /**
   * Runs on the UI thread. Every id looked up here has to exist in the source view, or the lookup
   * fails naming the field, so both item_user_order_list and item_user_multi_order_list need all
   * of them.
   */
  @UiThread
  public OrderListAdapter$SingleItemHolder_ViewBinding(OrderListAdapter.SingleItemHolder target,
      View source) {
    this.target = target;

    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The ll_wait_pay id is bound as a RelativeLayout, so the view with that id must be one or a
    // subclass of it for the cast to succeed.
    target.layoutWaitPay = Utils.findRequiredViewAsType(source, R.id.ll_wait_pay, "field 'layoutWaitPay'", RelativeLayout.class);
    target.tvPayCountDown = Utils.findRequiredViewAsType(source, R.id.tv_payment_countdown, "field 'tvPayCountDown'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.activityLabel = Utils.findRequiredViewAsType(source, R.id.activity_label, "field 'activityLabel'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseTypeName = Utils.findRequiredViewAsType(source, R.id.tv_course_type_name, "field 'tvCourseTypeName'", TextView.class);
    target.layoutDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discounts_money, "field 'layoutDiscount'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCourseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_intro, "field 'tvCourseIntro'", TextView.class);
    // The left avatar and name ids go to the teacher fields, and the right ones go to the tutor
    // fields.
    target.teacherAvatar = Utils.findRequiredViewAsType(source, R.id.riv_head_left, "field 'teacherAvatar'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'teacherName'", TextView.class);
    target.tutorAvatar = Utils.findRequiredViewAsType(source, R.id.riv_head_right, "field 'tutorAvatar'", ImageView.class);
    target.tutorName = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'tutorName'", TextView.class);
    // The view behind tv_see_logistic must be a TextViewBgAlpha, or the typed lookup fails.
    target.tvSeeLogistic = Utils.findRequiredViewAsType(source, R.id.tv_see_logistic, "field 'tvSeeLogistic'", TextViewBgAlpha.class);
    target.rlLogistic = Utils.findRequiredViewAsType(source, R.id.rl_logistic, "field 'rlLogistic'", RelativeLayout.class);
    target.tvLogisticAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_logistic_abnormal, "field 'tvLogisticAbnormal'", TextView.class);
    target.tvAddAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    target.layoutTeacherInfo = Utils.findRequiredViewAsType(source, R.id.layout_teacher_info, "field 'layoutTeacherInfo'", LinearLayout.class);
  }

  /**
   * Subclasses must call this from their own unbind, because it is what clears the fields declared
   * on the single-course holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.SingleItemHolder target = this.target;
    // A second call throws instead of doing nothing, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so binding code must not touch a holder once
    // it has been unbound.
    target.tvOrder = null;
    target.tvOrderStatus = null;
    target.tvPayStatus = null;
    target.tvUnit = null;
    target.tvPrice = null;
    target.layoutWaitPay = null;
    target.tvPayCountDown = null;
    target.btnBuy = null;
    target.activityLabel = null;
    target.tvCourseName = null;
    target.tvCourseTypeName = null;
    target.layoutDiscount = null;
    target.tvMoney = null;
    target.tvCourseIntro = null;
    target.teacherAvatar = null;
    target.teacherName = null;
    target.tutorAvatar = null;
    target.tutorName = null;
    target.tvSeeLogistic = null;
    target.rlLogistic = null;
    target.tvLogisticAbnormal = null;
    target.tvAddAddress = null;
    target.layoutTeacherInfo = null;
  }
}
