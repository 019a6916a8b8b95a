/*
 * Wires a DisplayPeriodDiscountDialog to its layout and later releases it. The constructor looks
 * up six display views and two buttons by id, casts each one to its declared type and stores it in
 * the dialog's fields. Both buttons get a debouncing click listener that forwards to the dialog's
 * clickEvent. unbind() reverses this: it nulls every field and removes both listeners. It can run
 * only once.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class DisplayPeriodDiscountDialog_ViewBinding implements Unbinder {
  private DisplayPeriodDiscountDialog target;

  /**
   * Holds the raw left button view, so unbind can still remove its listener after the target's
   * tvLeft field has been nulled.
   */
  private View tvLeftView;

  private View tvRightView;

  @UiThread
  public DisplayPeriodDiscountDialog_ViewBinding(final DisplayPeriodDiscountDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view is not the requested class, so a
    // layout mismatch fails at bind time rather than later as a NullPointerException.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvDiscountCurrency = Utils.findRequiredViewAsType(source, R.id.tv_discount_currency, "field 'tvDiscountCurrency'", TextView.class);
    target.llSynopsisPromote = Utils.findRequiredViewAsType(source, R.id.ll_synopsis_promote, "field 'llSynopsisPromote'", ConstraintLayout.class);
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
    // The same view is fetched once and then cast, so the field and the click handler share a
    // single instance.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'clickEvent'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener ignores a rapid repeat tap, so clickEvent is not entered twice for
    // one quick double press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'clickEvent'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // unbind call hits the null check and throws instead of touching released views.
    DisplayPeriodDiscountDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.tvNowPrice = null;
    target.tvDiscountPrice = null;
    target.tvDiscountCurrency = null;
    target.llSynopsisPromote = null;
    target.tvBuyTime = null;
    target.tvLeft = null;
    target.tvRight = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
