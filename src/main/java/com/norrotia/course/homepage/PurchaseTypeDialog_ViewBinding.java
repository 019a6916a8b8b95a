/*
 * Binds PurchaseTypeDialog to its layout. The constructor looks up the discount label and the
 * three buttons, fails if any is absent, and routes each button's click to clickEvent. unbind
 * undoes all of it and may run only once per binding.
 */
package com.norrotia.course.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.course.R;

public class PurchaseTypeDialog_ViewBinding implements Unbinder {
  private PurchaseTypeDialog target;

  private View cancelView;

  private View combineBuyView;

  private View directBuyView;

  @UiThread
  public PurchaseTypeDialog_ViewBinding(final PurchaseTypeDialog target, View source) {
    this.target = target;

    View view;
    target.tvDiscountType = Utils.findRequiredViewAsType(source, R.id.tv_discount_type, "field 'tvDiscountType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_direct_buy, "method 'clickEvent'");
    directBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_combine_buy, "method 'clickEvent'");
    combineBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickEvent'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseTypeDialog target = this.target;
    // A second unbind throws, which is why the dialog nulls its unbinder after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiscountType = null;

    directBuyView.setOnClickListener(null);
    directBuyView = null;
    combineBuyView.setOnClickListener(null);
    combineBuyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
