/*
 * Binds an AvailableCoupon on the order page into a coupon card with the amount, the spend
 * threshold, the name and a dotted validity range. It also shows an expiring badge, a new-user tag
 * for couponType 0, a percent or cash panel chosen by benefitType, and a selection tick.
 */
package com.norrotia.course.usercoupon.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norrotia.base.utils.StringUtils
import com.norrotia.course.R
import com.norrotia.course.usercoupon.bean.AvailableCoupon

/**
 * 下单页面可使用的优惠券显示
 */
class OrderCouponListAdapter(layoutResId: Int, data: List<AvailableCoupon>?) :BaseQuickAdapter<AvailableCoupon,BaseViewHolder>(layoutResId,data) {

    /**
     * Every branch sets both states because holders are reused; setGone(id, true) shows a view and
     * false hides it as GONE.
     */
    override fun convert(helper: BaseViewHolder?, item: AvailableCoupon?) {
        //信息展示部分
        helper?.setText(R.id.tv_coupon_money, "" + StringUtils.formatNumber(item?.benefitMoney!!))

        //使用类条件
        helper?.setText(R.id.tv_over_money, "满" + StringUtils.formatNumber(item?.minPrice!!) + "可用")
        helper?.setText(R.id.tv_coupon_name, "" + item?.couponName)
        helper?.setText(R.id.tv_coupon_time, "" + item?.drawTime!!.replace("-", ".") + "-" + item?.expireTime!!.replace("-", "."))

        //是否临近过期
        if (item?.expireSoon!!){
            helper?.setGone(R.id.iv_over_time,true)
        }else{
            helper?.setGone(R.id.iv_over_time,false)
        }

        //是否为新人专享
        if (item?.couponType!! == 0){
            helper?.setGone(R.id.tv_new_user_type,true)
            helper?.setText(R.id.tv_new_user_type,""+item?.couponTypeName)
        }else{
            helper?.setGone(R.id.tv_new_user_type,false)
        }

        // benefitType 1 shows the one-decimal percent; any other value falls to the cash panel.
        if(item != null && item.benefitType==1){
            //现金显示隐藏
            helper?.setGone(R.id.rl_money_show,false)
            helper?.setGone(R.id.rl_money_percent,true)
            //折扣显示
            helper?.setText(R.id.tv_coupon_percent,StringUtils.formatNumberOneDecimal(item.benefitPercent!!))
        }else{
            //现金显示隐藏
            helper?.setGone(R.id.rl_money_show,true)
            helper?.setGone(R.id.rl_money_percent,false)
        }

        //是否被选中
        if(item?.select!!){
            // The tick mirrors item.select only; the adapter holds no selection state of its own.
            helper?.setGone(R.id.iv_item_select,true)
        }else{
            helper?.setGone(R.id.iv_item_select,false)
        }
    }
}
