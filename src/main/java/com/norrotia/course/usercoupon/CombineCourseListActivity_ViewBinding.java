/*
 * Connects the views of the combined-course activity's layout to fields on a
 * CombineCourseListActivity, and sends clicks on the toolbar menu icon and the command button to
 * its clickEvent method. The constructors look up each view by id under a source view, cast it to
 * the field's type and assign it. unbind then sets those same fields back to null and removes the
 * two click listeners. The binding keeps the target and the two clickable views so unbind can undo
 * exactly what the constructor attached, and unbind may run only once per binding.
 */
package com.norrotia.course.usercoupon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.base.widget.tablayout.SlidingTabLayout;
import com.norrotia.libpro.R;

public class CombineCourseListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CombineCourseListActivity target;

  /**
   * Kept so unbind can remove the listener attached to the toolbar menu view.
   */
  private View toolbarMenuView;

  /**
   * Kept so unbind can remove the listener attached to the command button.
   */
  private View btnCmdView;

  @UiThread
  public CombineCourseListActivity_ViewBinding(CombineCourseListActivity target) {
    // Binds against the window's decor view, so every id below is searched for in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CombineCourseListActivity_ViewBinding(final CombineCourseListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found under source or the view is not of the
    // given class. The quoted string names the field in that error message.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The toolbar menu is first looked up as a plain View, so the same object can be cast into the
    // field and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "field 'mToolbarMenu' and method 'clickEvent'");
    target.mToolbarMenu = Utils.castView(view, R.id.toolbar_menu, "field 'mToolbarMenu'", ImageView.class);
    toolbarMenuView = view;
    // The debouncing listener forwards the click to the activity's clickEvent and drops a repeated
    // click that arrives before the earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    target.mToolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'mToolbarLine'");
    // Ids come from two R classes: those qualified with com.norrotia.course.R belong to that
    // module, and the unqualified ones to the imported libpro R.
    target.appBarLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.selectMainCourse = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_select, "field 'selectMainCourse'", ImageView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.headCourseLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.head_course_item, "field 'headCourseLayout'", RelativeLayout.class);
    target.shopCartLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.shop_cart_layout, "field 'shopCartLayout'", FrameLayout.class);
    target.verticalSpace = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.vertical_space, "field 'verticalSpace'", Space.class);
    target.tvDiscountMemo = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_discount_memo, "field 'tvDiscountMemo'", TextView.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.discount_layout, "field 'discountLayout'", LinearLayout.class);
    target.tvTotalDiscount = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_total_discount, "field 'tvTotalDiscount'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvMoneyDesc = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_money_desc, "field 'tvMoneyDesc'", TextView.class);
    // Same pattern as the toolbar menu: both clickable views share the one clickEvent handler,
    // which receives the clicked view as its argument.
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.btn_cmd, "field 'btnCmd' and method 'clickEvent'");
    target.btnCmd = Utils.castView(view, com.norrotia.course.R.id.btn_cmd, "field 'btnCmd'", TextView.class);
    btnCmdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    target.tvCourseTypeName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_course_type_name, "field 'tvCourseTypeName'", TextView.class);
    target.tvCourseIntro = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_course_time, "field 'tvCourseIntro'", TextView.class);
    target.ivTeacherAvatar = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'", ImageView.class);
    target.ivTutorAvatar = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_assistant_avatar, "field 'ivTutorAvatar'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTutorName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_assistant_name, "field 'tvTutorName'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CombineCourseListActivity target = this.target;
    // Calling unbind twice fails here, because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.mLoadingLayout = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarMenu = null;
    target.mToolbarLine = null;
    target.appBarLayout = null;
    target.selectMainCourse = null;
    target.slidingTabLayout = null;
    target.headCourseLayout = null;
    target.shopCartLayout = null;
    target.verticalSpace = null;
    target.tvDiscountMemo = null;
    target.discountLayout = null;
    target.tvTotalDiscount = null;
    target.tvTotalMoney = null;
    target.tvMoneyDesc = null;
    target.btnCmd = null;
    target.tvCourseTypeName = null;
    target.tvCourseIntro = null;
    target.ivTeacherAvatar = null;
    target.ivTutorAvatar = null;
    target.tvTeacherName = null;
    target.tvTutorName = null;
    target.tvCurrentPrice = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, and then
    // the stored views are released.
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
    btnCmdView.setOnClickListener(null);
    btnCmdView = null;
  }
}
