/*
 * Binds the views of an OrderDetailActivity layout to the activity's fields and clears them again.
 * The constructor looks up each required view by id in a source view and casts it to the field's
 * type. The source is either the view passed in or the activity window's decor view. unbind then
 * sets the same fields to null and may run only once per binding.
 */
package com.norrotia.course.userorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value afterwards marks the bindings as cleared.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With no source view given, lookups search the whole window, so the activity's content view
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an exception that names the field if the id is
    // absent or the view is not of the given class. A layout change that drops or retypes one of
    // these views therefore breaks construction instead of leaving a null field.
    target.verticalScrollView = Utils.findRequiredViewAsType(source, R.id.verticalScrollView, "field 'verticalScrollView'", NestedScrollView.class);
    // This id comes from a library module's R class rather than this module's own, so the toolbar
    // title must come from a layout that module provides.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, com.norrotia.libpro.R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.layoutCountDown = Utils.findRequiredViewAsType(source, R.id.layout_countdown, "field 'layoutCountDown'", LinearLayout.class);
    target.addAddressLayout = Utils.findRequiredViewAsType(source, R.id.rl_add_address, "field 'addAddressLayout'", RelativeLayout.class);
    // This lookup uses a literal integer id rather than an R field. It resolves only while that
    // value matches the view's id in the built resources.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131298273, "field 'recyclerView'", RecyclerView.class);
    target.mLlActivities = Utils.findRequiredViewAsType(source, R.id.activities_layout, "field 'mLlActivities'", LinearLayout.class);
    target.tvRemainCourseContent = Utils.findRequiredViewAsType(source, R.id.tv_remain_course_content, "field 'tvRemainCourseContent'", TextView.class);
    target.tvAddressTip = Utils.findRequiredViewAsType(source, R.id.tv_address_tip, "field 'tvAddressTip'", TextView.class);
    target.llLogisticStatus = Utils.findRequiredViewAsType(source, R.id.ll_logistic_status, "field 'llLogisticStatus'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rlNoLogistic = Utils.findRequiredViewAsType(source, R.id.rl_no_logistic, "field 'rlNoLogistic'", RelativeLayout.class);
    target.llLogisticAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_logistic_abnormal, "field 'llLogisticAbnormal'", LinearLayout.class);
    target.tvLogisticInfo = Utils.findRequiredViewAsType(source, R.id.tv_logistic_info, "field 'tvLogisticInfo'", TextView.class);
    target.tvLogisticStatus = Utils.findRequiredViewAsType(source, R.id.tv_logistic_status, "field 'tvLogisticStatus'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null releases the view hierarchy from the activity. Code that
    // reads these fields after unbind sees null.
    target.verticalScrollView = null;
    target.mToolbarTitle = null;
    target.tvOrderStatus = null;
    target.layoutCountDown = null;
    target.addAddressLayout = null;
    target.recyclerView = null;
    target.mLlActivities = null;
    target.tvRemainCourseContent = null;
    target.tvAddressTip = null;
    target.llLogisticStatus = null;
    target.viewPager = null;
    target.rlNoLogistic = null;
    target.llLogisticAbnormal = null;
    target.tvLogisticInfo = null;
    target.tvLogisticStatus = null;
    target.tvContact = null;
  }
}
