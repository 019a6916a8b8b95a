/*
 * Connects the fragment's six row fields to views in the inflated layout and later clears them.
 * The constructor looks up each id in the source view, checks that it is a MessageTypeItemView,
 * and stores it in the fragment's package-private field. unbind nulls those fields and may run
 * only once.
 */
package com.norrotia.course.messagecenter.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.course.R;
import com.norrotia.course.messagecenter.MessageTypeItemView;

public class MessageCenterFragment_ViewBinding implements Unbinder {
  private MessageCenterFragment target;

  @UiThread
  public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type; the quoted field
    // name is used in that error.
    target.itemActivity = Utils.findRequiredViewAsType(source, R.id.item_active, "field 'itemActivity'", MessageTypeItemView.class);
    target.itemBuyCourse = Utils.findRequiredViewAsType(source, R.id.item_buy_course, "field 'itemBuyCourse'", MessageTypeItemView.class);
    target.itemLogistic = Utils.findRequiredViewAsType(source, R.id.item_logistics, "field 'itemLogistic'", MessageTypeItemView.class);
    target.itemCourse = Utils.findRequiredViewAsType(source, R.id.item_course, "field 'itemCourse'", MessageTypeItemView.class);
    target.itemHomeWork = Utils.findRequiredViewAsType(source, R.id.item_homework, "field 'itemHomeWork'", MessageTypeItemView.class);
    target.itemCoupon = Utils.findRequiredViewAsType(source, R.id.item_coupon, "field 'itemCoupon'", MessageTypeItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterFragment target = this.target;
    // A second unbind call throws here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the check above detects a repeated unbind.
    this.target = null;

    target.itemActivity = null;
    target.itemBuyCourse = null;
    target.itemLogistic = null;
    target.itemCourse = null;
    target.itemHomeWork = null;
    target.itemCoupon = null;
  }
}
