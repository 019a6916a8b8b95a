/*
 * Wires ExchangeCouponSuccessActivity's three view fields to views found under a root view, and
 * nulls them again on unbind. A missing or mistyped view makes the lookup fail at once, and unbind
 * is allowed only once.
 */
package com.norrotia.course.integralCenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.libpro.R;

public class ExchangeCouponSuccessActivity_ViewBinding implements Unbinder {
  private ExchangeCouponSuccessActivity target;

  @UiThread
  public ExchangeCouponSuccessActivity_ViewBinding(ExchangeCouponSuccessActivity target) {
    // Searches from the window's decor view, so the views must already be in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeCouponSuccessActivity_ViewBinding(ExchangeCouponSuccessActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given type; the quoted name only
    // appears in that error.
    target.toolbarTvMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_menu, "field 'toolbarTvMenu'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSeeCoupon = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_see_coupon, "field 'tvSeeCoupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCouponSuccessActivity target = this.target;
    // Refuses a second unbind. The reference is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTvMenu = null;
    target.toolbar = null;
    target.tvSeeCoupon = null;
  }
}
