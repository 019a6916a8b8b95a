/*
 * Binds the order dialog's views by id into its fields and routes clicks on the coupon row, promo
 * code row and close icon to clickEvent. The constructor fills every bound field and keeps the
 * three clickable views. unbind nulls the fields and removes those listeners. Binding is one-shot:
 * after unbind the instance cannot be unbound again.
 */
package com.norrotia.course.userorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.LinearLayoutBgColor;
import com.norrotia.course.R;

public class LessonListWithCouponCodeDialog_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private LessonListWithCouponCodeDialog target;

    private View viewClose;
    private View viewCouponLayout;
    private View viewDiscountCouponLayout;

    @UiThread
    public LessonListWithCouponCodeDialog_ViewBinding(LessonListWithCouponCodeDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        // findRequiredView throws when the id is missing from the layout, and the description
        // string names the field and method for that error.
        View view = Utils.findRequiredView(source, R.id.discount_coupon_layout, "field 'discountCouponLayout' and method 'clickEvent'");
        target.discountCouponLayout = Utils.castView(view, R.id.discount_coupon_layout, "field 'discountCouponLayout'", LinearLayout.class);
        viewDiscountCouponLayout = view;
        // A debouncing listener, so rapid repeated taps do not open the chooser several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.coupon_layout, "field 'couponCodeLayout' and method 'clickEvent'");
        target.couponCodeLayout = Utils.castView(view, R.id.coupon_layout, "field 'couponCodeLayout'", LinearLayoutBgColor.class);
        viewCouponLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        target.tvDiscountCouponDesc = Utils.findRequiredViewAsType(source, R.id.coupons_des, "field 'tvDiscountCouponDesc'", TextView.class);
        target.tvCouponCodeDesc = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvCouponCodeDesc'", TextView.class);
        target.couponLayoutStatus = Utils.findRequiredViewAsType(source, R.id.rl_coupon_status, "field 'couponLayoutStatus'", RelativeLayout.class);
        target.imageCouponStatus = Utils.findRequiredViewAsType(source, R.id.iv_coupon_status, "field 'imageCouponStatus'", ImageView.class);
        target.tvCouponStatus = Utils.findRequiredViewAsType(source, R.id.tv_coupon_status, "field 'tvCouponStatus'", TextView.class);
        target.promoCodeLayoutStatus = Utils.findRequiredViewAsType(source, R.id.rl_promoCode_status, "field 'promoCodeLayoutStatus'", RelativeLayout.class);
        target.imagePromoCodeStatus = Utils.findRequiredViewAsType(source, R.id.iv_promoCode_status, "field 'imagePromoCodeStatus'", ImageView.class);
        target.tvPromoCodeStatus = Utils.findRequiredViewAsType(source, R.id.tv_promoCode_status, "field 'tvPromoCodeStatus'", TextView.class);
        target.tvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
        // The close icon has no field, only a click handler, so it is kept just for removing the
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickEvent'");
        viewClose = view;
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
        LessonListWithCouponCodeDialog target = this.target;
        // A second unbind throws IllegalStateException instead of dereferencing the released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvPrice = null;
        target.tvTotalPrice = null;
        target.discountCouponLayout = null;
        target.couponCodeLayout = null;
        target.tvDiscountCouponDesc = null;
        target.tvCouponCodeDesc = null;
        target.couponLayoutStatus = null;
        target.imageCouponStatus = null;
        target.tvCouponStatus = null;
        target.promoCodeLayoutStatus = null;
        target.imagePromoCodeStatus = null;
        target.tvPromoCodeStatus = null;
        target.tvPurchase = null;

        // The listeners hold the target, so removing them here keeps the views from calling into a
        // released dialog.
        viewDiscountCouponLayout.setOnClickListener(null);
        viewDiscountCouponLayout = null;
        viewCouponLayout.setOnClickListener(null);
        viewCouponLayout = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
