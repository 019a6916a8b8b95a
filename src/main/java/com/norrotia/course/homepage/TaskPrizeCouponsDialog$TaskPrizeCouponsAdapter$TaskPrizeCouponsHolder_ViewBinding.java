/*
 * Copies the coupon row views, found by id in the row's view tree, into the holder's fields when
 * constructed, and clears them all again in unbind. Each lookup is required, so a layout missing
 * one of these ids fails at construction instead of leaving a null field that would break later.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class TaskPrizeCouponsDialog$TaskPrizeCouponsAdapter$TaskPrizeCouponsHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null so that a second unbind can be detected.
   */
  private TaskPrizeCouponsDialog.TaskPrizeCouponsAdapter.TaskPrizeCouponsHolder target;

  @UiThread
  public TaskPrizeCouponsDialog$TaskPrizeCouponsAdapter$TaskPrizeCouponsHolder_ViewBinding(
      TaskPrizeCouponsDialog.TaskPrizeCouponsAdapter.TaskPrizeCouponsHolder target, View source) {
    this.target = target;

    target.ivCouponBg = Utils.findRequiredViewAsType(source, R.id.iv_coupon_bg, "field 'ivCouponBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvSubmitType = Utils.findRequiredViewAsType(source, R.id.tv_submit_type, "field 'tvSubmitType'", TextView.class);
    target.constraintRoot = Utils.findRequiredViewAsType(source, R.id.cl_item_root, "field 'constraintRoot'", ConstraintLayout.class);
    target.ivCouponCommodity = Utils.findRequiredViewAsType(source, R.id.iv_coupon_commodity, "field 'ivCouponCommodity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskPrizeCouponsDialog.TaskPrizeCouponsAdapter.TaskPrizeCouponsHolder target = this.target;
    // A second call throws because the first one nulled target. The local copy is taken first so
    // the holder's fields can still be cleared after the field itself is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCouponBg = null;
    target.tvTitle = null;
    target.tvTypeName = null;
    target.tvLabel = null;
    target.tvSubmitType = null;
    target.constraintRoot = null;
    target.ivCouponCommodity = null;
  }
}
