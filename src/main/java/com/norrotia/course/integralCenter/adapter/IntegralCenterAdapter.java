/*
 * BaseQuickAdapter that renders exchangeable coupons: convert fills each row from
 * ExchangeCouponBean.Datum and its coupon detail, choosing between a percent-discount style and a
 * money-off style by benefit type. Each row shows the name, the condition, the point cost and,
 * when present, a struck-through reference price. It then registers the exchange button as a child
 * click, so taps on it go through the adapter's item-child click handling.
 */
package com.norrotia.course.integralCenter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.course.R;
import com.norrotia.course.integralCenter.model.ExchangeCouponBean;

import java.lang.ref.WeakReference;

public class IntegralCenterAdapter extends BaseQuickAdapter<ExchangeCouponBean.Datum, BaseViewHolder> {


    /**
     * A weak reference, so storing the Context here does not keep it from being collected.
     */
    private WeakReference<Context> contextRef;

    public void setContext(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public IntegralCenterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExchangeCouponBean.Datum data) {
        holder.setText(R.id.tv_type_name, data.getCouponDetail().getBenefitTypeText());
        // Benefit type 1 shows the benefit percent with the discount label and the discount_coupon
        // background and hides the unit; any other type shows the benefit money with the unit and
        // subtract_coupon.
        if (data.getCouponDetail().getBenefitType() == 1) {
            holder.setGone(R.id.tv_unit, false);
            holder.setVisible(R.id.tv_discount_text, true);
            holder.setText(R.id.tv_discount_count, data.getCouponDetail().getBenefitPercent() + "");
            holder.setBackgroundRes(R.id.ll_coupon_info, R.mipmap.discount_coupon);
        } else {
            holder.setVisible(R.id.tv_unit, true);
            holder.setGone(R.id.tv_discount_text, false);
            holder.setText(R.id.tv_discount_count, data.getCouponDetail().getBenefitMoney() + "");
            holder.setBackgroundRes(R.id.ll_coupon_info, R.mipmap.subtract_coupon);
        }
        // The condition reads 满X可用, usable once the order reaches X; for example, a min price of
        // 100 gives 满100可用.
        holder.setText(R.id.tv_condition, "满" + data.getCouponDetail().getMinPrice() + "可用");
        holder.setText(R.id.tv_name, data.getCouponDetail().getName());
        // Concatenating with an empty string turns the numeric point cost into text for setText.
        holder.setText(R.id.tv_coin_count, data.getExpensePoints() + "");
        // Both branches set the reference-price view, so a recycled row never keeps an earlier
        // coupon's price or visibility.
        if (data.getRefPrice() != null) {
            holder.setVisible(R.id.tv_origin_coin_count, true);
            holder.setText(R.id.tv_origin_coin_count, data.getRefPrice() + "");

            // setFlags replaces all the paint flags with strike-through plus anti-alias, drawing a
            // line through the reference price.
            TextView v = (TextView) holder.getView(R.id.tv_origin_coin_count);
            //中划线
            v.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            holder.setGone(R.id.tv_origin_coin_count, false);
        }
        // Registering here lets the exchange button's taps reach the adapter's child-click
        // listener with the row position.
        holder.addOnClickListener(R.id.tv_exchange);
    }
}
