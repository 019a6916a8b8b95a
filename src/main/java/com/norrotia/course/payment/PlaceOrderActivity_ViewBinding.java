/*
 * Binds the views of a PlaceOrderActivity layout to that activity's fields and wires two clickable
 * views to its click method. The constructor looks up each view by id under one root view and
 * assigns it to the matching activity field. It then attaches debouncing listeners, and unbind
 * later reverses all of this. Build a binding once, after the activity's layout exists. unbind may
 * run only once, because it clears target and throws on a second call.
 */
package com.norrotia.course.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrotia.base.widget.customview.LinearLayoutBgColor;
import com.norrotia.libpro.R;

public class PlaceOrderActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. The constructor sets it and unbind nulls it, and unbind uses that null
     * to detect a repeated call.
     */
    private PlaceOrderActivity target;
    /**
     * Raw view behind ivXieyiAgree, kept only so unbind can detach its click listener.
     */
    private View viewXieyiAgree;
    /**
     * Raw view behind tvXieyi, held for the same listener cleanup in unbind.
     */
    private View viewXieyi;

    /**
     * Uses the window's decor view as the root, so lookups search the whole activity window. The
     * layout must already be set, or the required views will not be found.
     */
    @UiThread
    public PlaceOrderActivity_ViewBinding(PlaceOrderActivity placeOrderActivity) {
        this(placeOrderActivity, placeOrderActivity.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required. A missing id, or a view of the wrong class, makes Butter
     * Knife throw IllegalStateException with the quoted field description in its message.
     */
    @UiThread
    public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity placeOrderActivity, View view) {
        this.target = placeOrderActivity;
        placeOrderActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        placeOrderActivity.toolBarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolBarTitle'", TextView.class);
        placeOrderActivity.toolBarLine = Utils.findRequiredView(view, R.id.toolbar_line, "field 'toolBarLine'");
        // From here on the ids come from the course module's R class, while the toolbar ids above
        // come from the imported libpro R.
        placeOrderActivity.recyclerView = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.rv_place_order, "field 'recyclerView'", RecyclerView.class);
        placeOrderActivity.tvPayMoney = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_need_to_pay, "field 'tvPayMoney'", TextView.class);
        placeOrderActivity.tvTotalPrice = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        placeOrderActivity.tvDiscountPrice = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_total_discount, "field 'tvDiscountPrice'", TextView.class);
        placeOrderActivity.mDividerCoupon = Utils.findRequiredView(view, com.norrotia.course.R.id.divider_coupon, "field 'mDividerCoupon'");
        placeOrderActivity.mDividerCPromoCode = Utils.findRequiredView(view, com.norrotia.course.R.id.divider_promoCode, "field 'mDividerCPromoCode'");
        placeOrderActivity.mainCouponPanel = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.coupons_main_panel, "field 'mainCouponPanel'", LinearLayout.class);
        placeOrderActivity.discountCouponLayout = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.discount_coupon_layout, "field 'discountCouponLayout'", LinearLayout.class);
        placeOrderActivity.couponCodeLayout = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.coupon_layout, "field 'couponCodeLayout'", LinearLayoutBgColor.class);
        placeOrderActivity.tvDiscountCouponDesc = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.coupons_des, "field 'tvDiscountCouponDesc'", TextView.class);
        placeOrderActivity.tvCouponCodeDesc = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_discount, "field 'tvCouponCodeDesc'", TextView.class);
        placeOrderActivity.mTvAddressTip = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_address_tip, "field 'mTvAddressTip'", TextView.class);
        placeOrderActivity.mTvPurchase = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_purchase, "field 'mTvPurchase'", TextView.class);
        placeOrderActivity.couponLayoutStatus = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.rl_coupon_status, "field 'couponLayoutStatus'", RelativeLayout.class);
        placeOrderActivity.imageCouponStatus = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.iv_coupon_status, "field 'imageCouponStatus'", ImageView.class);
        placeOrderActivity.tvCouponStatus = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_coupon_status, "field 'tvCouponStatus'", TextView.class);
        placeOrderActivity.promoCodeLayoutStatus = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.rl_promoCode_status, "field 'promoCodeLayoutStatus'", RelativeLayout.class);
        placeOrderActivity.imagePromoCodeStatus = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.iv_promoCode_status, "field 'imagePromoCodeStatus'", ImageView.class);
        placeOrderActivity.tvPromoCodeStatus = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_promoCode_status, "field 'tvPromoCodeStatus'", TextView.class);
        placeOrderActivity.llTagTime = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.ll_tag_time, "field 'llTagTime'", LinearLayout.class);
        placeOrderActivity.tvSaleTag = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_sale_tag, "field 'tvSaleTag'", TextView.class);
        placeOrderActivity.tvCountdown = Utils.findRequiredViewAsType(view, com.norrotia.course.R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
        // The description names both the field and the click method, so a missing view reports
        // both uses in one error message.
        View findRequiredView = Utils.findRequiredView(view, com.norrotia.course.R.id.iv_xieyi_agree, "field 'ivXieyiAgree' and method 'click'");
        // castView reuses the view already found instead of searching again. It converts that view
        // to ImageView and fails the same way if the class is wrong.
        placeOrderActivity.ivXieyiAgree = Utils.castView(findRequiredView, com.norrotia.course.R.id.iv_xieyi_agree, "field 'ivXieyiAgree'", ImageView.class);
        this.viewXieyiAgree = findRequiredView;
        // The debouncing listener drops a repeated click that arrives before the library
        // re-enables clicks on the main thread, so a fast double tap reaches click only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Both clickable views call the same click method with the tapped view, and that
                // view is what tells them apart.
                placeOrderActivity.click(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, com.norrotia.course.R.id.tv_xieyi, "field 'tvXieyi' and method 'click'");
        placeOrderActivity.tvXieyi = Utils.castView(findRequiredView2, com.norrotia.course.R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
        this.viewXieyi = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                placeOrderActivity.click(view2);
            }
        });
    }

    /**
     * Must run on a live binding. Clearing target first makes any second call throw instead of
     * nulling the fields a second time.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlaceOrderActivity placeOrderActivity = this.target;
        if (placeOrderActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling every bound field stops the activity from holding views after the binding is
        // released.
        placeOrderActivity.toolbar = null;
        placeOrderActivity.toolBarTitle = null;
        placeOrderActivity.toolBarLine = null;
        placeOrderActivity.recyclerView = null;
        placeOrderActivity.tvPayMoney = null;
        placeOrderActivity.tvTotalPrice = null;
        placeOrderActivity.tvDiscountPrice = null;
        placeOrderActivity.mDividerCoupon = null;
        placeOrderActivity.mDividerCPromoCode = null;
        placeOrderActivity.mainCouponPanel = null;
        placeOrderActivity.discountCouponLayout = null;
        placeOrderActivity.couponCodeLayout = null;
        placeOrderActivity.tvDiscountCouponDesc = null;
        placeOrderActivity.tvCouponCodeDesc = null;
        placeOrderActivity.mTvAddressTip = null;
        placeOrderActivity.mTvPurchase = null;
        placeOrderActivity.couponLayoutStatus = null;
        placeOrderActivity.imageCouponStatus = null;
        placeOrderActivity.tvCouponStatus = null;
        placeOrderActivity.promoCodeLayoutStatus = null;
        placeOrderActivity.imagePromoCodeStatus = null;
        placeOrderActivity.tvPromoCodeStatus = null;
        placeOrderActivity.llTagTime = null;
        placeOrderActivity.tvSaleTag = null;
        placeOrderActivity.tvCountdown = null;
        placeOrderActivity.ivXieyiAgree = null;
        placeOrderActivity.tvXieyi = null;
        // The listeners capture the activity, so removing them keeps the views from keeping it
        // reachable. The stored raw views are needed here because the typed fields were just
        // nulled.
        this.viewXieyiAgree.setOnClickListener(null);
        this.viewXieyiAgree = null;
        this.viewXieyi.setOnClickListener(null);
        this.viewXieyi = null;
    }
}
