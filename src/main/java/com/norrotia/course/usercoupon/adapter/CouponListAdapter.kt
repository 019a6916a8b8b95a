/*
 * Binds a MyCoupon into a coupon card with the amount, the spend threshold, the name and the
 * validity range. A new-user tag appears for couponType 0, and benefitType chooses between a cash
 * panel and a percent panel. An expiring badge follows expireSoon. The rule text is expanded or
 * collapsed from the item's extendRule flag, with a matching arrow, and taps on the rule title and
 * the use area are registered as child clicks.
 */
package com.norrotia.course.usercoupon.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norrotia.base.utils.StringUtils
import com.norrotia.course.R
import com.norrotia.course.usercoupon.bean.MyCoupon

/**
 * 优惠券列表
 */
class CouponListAdapter(layoutResId: Int, data: List<MyCoupon>?) :BaseQuickAdapter<MyCoupon, BaseViewHolder>(layoutResId, data) {
    /**
     * 学科、年级、学期
     */
    private lateinit var subjectState: String
    private lateinit var gradeState: String
    private lateinit var termState: String

    //使用规则
    private lateinit var useTitleView: TextView
    private lateinit var useRuleView: TextView


    override fun convert(helper: BaseViewHolder?, item: MyCoupon?) {
        //信息展示部分
        helper?.setText(R.id.tv_coupon_money, "" + StringUtils.formatNumber(item?.benefitMoney!!))
        //使用类条件
        helper?.setText(R.id.tv_over_money, "满" + StringUtils.formatNumber(item?.minPrice!!) + "可用")
        helper?.setText(R.id.tv_coupon_name, "" + item?.couponName)
        // Dashes become dots, so yyyy-MM-dd to yyyy-MM-dd prints as yyyy.MM.dd-yyyy.MM.dd.
        helper?.setText(R.id.tv_coupon_time, "" + item?.drawTime!!.replace("-", ".") + "-" + item?.expireTime!!.replace("-", "."))

        //是否为新人专享
        if (item?.couponType!! == 0){
            // In this BaseViewHolder, setGone(id, true) makes the view VISIBLE and false makes it
            // GONE, so couponType 0 shows the tag.
            helper?.setGone(R.id.tv_new_user_type,true)
            helper?.setText(R.id.tv_new_user_type,""+item?.couponTypeName)
        }else{
            helper?.setGone(R.id.tv_new_user_type,false)
        }

        // benefitType 1 shows the percent panel with one decimal; any other value shows the cash
        // panel.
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

        if(item?.expireSoon!!){
            helper?.setGone(R.id.iv_over_time,true)
        }else{
            helper?.setGone(R.id.iv_over_time,false)
        }

        // A blank value is kept, null becomes empty, and any other value gets a ';' appended, so
        // "A" becomes "A;".
        subjectState = if (StringUtils.isBlank(item?.subjectState)) item?.subjectState ?: "" else item?.subjectState!! + ";"
        gradeState = if (StringUtils.isBlank(item?.gradeState)) item?.gradeState ?: "" else item?.gradeState!! + ";"
        // termState gets no separator and must be non-null.
        termState = item?.termState!!

        // These lateinit fields are overwritten on every bind, so they refer to the views of the
        // holder bound last.
        useTitleView = helper!!.getView<TextView>(R.id.tv_use_title)
        useRuleView = helper.getView<TextView>(R.id.tv_use_rule)

        useRuleView.text = item?.useCondition
        // Expansion is read from the item rather than kept in the view, so a recycled holder shows
        // the state of the coupon it now displays; expanded uses the up arrow.
        if (item?.extendRule!!){
            useRuleView.visibility = View.VISIBLE
            //箭头展示
            helper?.setImageResource(R.id.iv_arrow,R.mipmap.icon_arrow_up)
        }else{
            useRuleView.visibility = View.GONE
            //箭头展示
            helper?.setImageResource(R.id.iv_arrow,R.mipmap.icon_arrow_down)
        }

        // Registering these ids routes taps on the rule title and the use area to the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.tv_use_title)
        //点击使用优惠券
        helper.addOnClickListener(R.id.ll_use_coupon)

    }

}
