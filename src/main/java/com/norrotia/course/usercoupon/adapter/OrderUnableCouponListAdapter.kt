/*
 * Binds an UnavailableCoupon at checkout: display fields come from its nested couponInfo, while
 * the not-satisfied flags, the rule text and the expansion flag come from the wrapper. The card
 * matches the other coupon lists, with the new-user block set to alpha 0.3 so it looks disabled.
 * The rule line shows the item's notSatisfiedText and is expanded or collapsed by extendRule. The
 * title is registered for child clicks.
 */
package com.norrotia.course.usercoupon.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norrotia.base.utils.StringUtils
import com.norrotia.course.R
import com.norrotia.course.usercoupon.bean.UnavailableCoupon

/**
 * 结算页面不可使用的优惠券
 */
class OrderUnableCouponListAdapter(layoutResId: Int, data: List<UnavailableCoupon>?): BaseQuickAdapter<UnavailableCoupon, BaseViewHolder>(layoutResId,data) {
    /**
     * 学科、年级、学期及最低价的不满足提示
     */
    private var subjectNotSatisfiedText = ""
    private var gradeNotSatisfiedText = ""
    private var termNotSatisfiedText = ""
    private var minPriceNotSatisfiedText = ""


    //使用规则
    private lateinit var useTitleView: TextView
    private lateinit var useRuleView: TextView


    override fun convert(helper: BaseViewHolder?, item: UnavailableCoupon?) {
        // couponInfo is null when item is null, and the !! on the next line then throws.
        var couponInfo = item?.couponInfo
        //信息展示部分
        helper?.setText(R.id.tv_coupon_money, "" + StringUtils.formatNumber(couponInfo?.benefitMoney!!))
        //使用类条件
        helper?.setText(R.id.tv_over_money, "满" + StringUtils.formatNumber(couponInfo?.minPrice!!) + "可用")
        helper?.setText(R.id.tv_coupon_name, "" + couponInfo?.couponName)
        //过期时间
        helper?.setText(R.id.tv_coupon_time, "" + couponInfo?.drawTime!!.replace("-", ".") + "-" + couponInfo?.expireTime!!.replace("-", "."))

        //是否为新人专享
        if (couponInfo?.couponType!! == 0){
            helper?.setGone(R.id.tv_new_user_type,true)
            helper?.setText(R.id.tv_new_user_type,""+couponInfo?.couponTypeName)
        }else{
            helper?.setGone(R.id.tv_new_user_type,false)
        }

        if(couponInfo != null && couponInfo.benefitType==1){
            //现金显示隐藏
            helper?.setGone(R.id.rl_money_show,false)
            helper?.setGone(R.id.rl_money_percent,true)
            //折扣显示
            helper?.setText(R.id.tv_coupon_percent,StringUtils.formatNumberOneDecimal(couponInfo.benefitPercent!!))
        }else{
            //现金显示隐藏
            helper?.setGone(R.id.rl_money_show,true)
            helper?.setGone(R.id.rl_money_percent,false)
        }

        //布局透明度，看起来就是不可使用
        helper?.getView<LinearLayout>(R.id.ll_new_user)!!.alpha = 0.3f

        // Reassigned on each bind, so these fields point at the views of the most recently bound
        // holder.
        useTitleView = helper!!.getView<TextView>(R.id.tv_use_title)
        useRuleView = helper.getView<TextView>(R.id.tv_use_rule)

        helper.addOnClickListener(R.id.tv_use_title)

        // Each of these four texts changes only when its flag is true. Example:
        // subjectNotSatisfied true sets "不满足学科;", while false keeps the text from an earlier bind,
        // which starts empty. All four flags must be non-null.
        subjectNotSatisfiedText = if (item?.subjectNotSatisfied!!) "不满足学科;" else subjectNotSatisfiedText
        gradeNotSatisfiedText = if (item?.gradeNotSatisfied!!) "不满足年级;" else gradeNotSatisfiedText
        termNotSatisfiedText = if (item?.termNotSatisfied!!) "不满足学期;" else termNotSatisfiedText
        minPriceNotSatisfiedText = if (item?.minPriceNotSatisfied!!) "未达到最低价" else minPriceNotSatisfiedText

        useRuleView.text =item.notSatisfiedText
        // Expansion comes from the item's extendRule, so reused holders show the state of the
        // coupon they now hold.
        if (item?.extendRule!!){
            useRuleView.visibility = View.VISIBLE
        }else{
            useRuleView.visibility = View.GONE
        }
    }
}
