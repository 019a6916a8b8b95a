/*
 * Connects ExchangeCouponActivity's view fields to the views of an inflated hierarchy and later
 * disconnects them. The constructor looks up seventeen views by id, casts each one to the field's
 * declared type, and writes it straight into the activity's package-visible field. unbind reverses
 * this by nulling the same fields. The binding keeps a reference to the activity until unbind,
 * which may run only once.
 */
package com.norrotia.course.integralCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrotia.base.widget.widget.NewBridgeWebView;
import com.norrotia.libpro.R;

public class ExchangeCouponActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    private ExchangeCouponActivity target;

    @UiThread
    public ExchangeCouponActivity_ViewBinding(ExchangeCouponActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's current window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeCouponActivity_ViewBinding(ExchangeCouponActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted field
        // name only feeds that error message. The toolbar id comes from the libpro R class, and
        // all the others come from the course R class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTypeName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvDiscountCount = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_discount_count, "field 'tvDiscountCount'", TextView.class);
        target.tvDiscountText = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_discount_text, "field 'tvDiscountText'", TextView.class);
        target.tvCondition = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_condition, "field 'tvCondition'", TextView.class);
        target.tvRainCoinCnt = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_rain_coin_cnt, "field 'tvRainCoinCnt'", TextView.class);
        target.tvRainOriginCoinCnt = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_rain_origin_coin_cnt, "field 'tvRainOriginCoinCnt'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.webView, "field 'webView'", NewBridgeWebView.class);
        target.llCouponDetail = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_coupon_detail, "field 'llCouponDetail'", LinearLayout.class);
        target.tvRules = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_rules, "field 'tvRules'", TextView.class);
        target.failPic = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.fail_pic, "field 'failPic'", ImageView.class);
        target.failLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.fail_layout, "field 'failLayout'", RelativeLayout.class);
        target.tvBottomCoinCnt = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_bottom_coin_cnt, "field 'tvBottomCoinCnt'", TextView.class);
        target.tvBottomOriginCoinCnt = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_bottom_origin_coin_cnt, "field 'tvBottomOriginCoinCnt'", TextView.class);
        target.llRules = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_rules, "field 'llRules'", LinearLayout.class);
        target.tvExchange = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeCouponActivity target = this.target;
        // A second unbind fails here instead of nulling the fields again without notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, which drops the binding's hold on the activity before
        // the fields are wiped.
        this.target = null;

        // Nulling the fields lets the view tree be released while the activity object lives on.
        // Any code that touches these fields afterwards reads null.
        target.toolbar = null;
        target.tvTypeName = null;
        target.tvUnit = null;
        target.tvDiscountCount = null;
        target.tvDiscountText = null;
        target.tvCondition = null;
        target.tvRainCoinCnt = null;
        target.tvRainOriginCoinCnt = null;
        target.webView = null;
        target.llCouponDetail = null;
        target.tvRules = null;
        target.failPic = null;
        target.failLayout = null;
        target.tvBottomCoinCnt = null;
        target.tvBottomOriginCoinCnt = null;
        target.llRules = null;
        target.tvExchange = null;
    }
}
