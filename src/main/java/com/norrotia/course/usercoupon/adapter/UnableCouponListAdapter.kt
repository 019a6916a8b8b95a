/*
 * Binds each expired coupon to one list row. The row gets the amount, the spending threshold, the
 * name and the validity period, then either a fixed-amount block or a percentage block, an expired
 * label and a dimmed card. The library calls convert for each row it binds, so only the two view
 * fields outlive a call, and they are reassigned on every bind.
 */
package com.norrotia.course.usercoupon.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norrotia.base.utils.StringUtils
import com.norrotia.course.R
import com.norrotia.course.usercoupon.bean.UnableCouponBean

class UnableCouponListAdapter(layoutResId: Int, data: MutableList<UnableCouponBean>?):BaseQuickAdapter<UnableCouponBean,BaseViewHolder>(layoutResId, data) {

    /**
     * Both point at the views of whichever row was bound last.
     */
    private var useTitleView:TextView? = null
    private var useRuleView:TextView? = null

    override fun convert(helper: BaseViewHolder?, item: UnableCouponBean?) {
        // The item, both amounts and both times are asserted non-null, so a row missing any of
        // them throws while binding.
        helper?.setText(R.id.tv_coupon_money,""+StringUtils.formatNumber(item?.benefitMoney!!))
        helper?.setText(R.id.tv_over_money,"满"+StringUtils.formatNumber(item?.minPrice!!)+"可用")
        helper?.setText(R.id.tv_coupon_name,""+item?.couponName)
        // Hyphens inside each time become dots, and a single hyphen joins the start and the end.
        helper?.setText(R.id.tv_coupon_time,""+item?.drawTime!!.replace("-",".")+"-"+item?.expireTime!!.replace("-","."))
        // setGone with true makes a view visible, so only type 0 shows the type name label.
        if (item?.couponType!! == 0){
            helper?.setGone(R.id.tv_new_user_type,true)
            helper?.setText(R.id.tv_new_user_type,""+item?.couponTypeName)
        }else{
            helper?.setGone(R.id.tv_new_user_type,false)
        }

        // Type 1 shows the percentage block in place of the money block, and every other type does
        // the reverse.
        if (item!=null && item!!.benefitType==1){
            helper?.setGone(R.id.rl_money_show,false)
            helper?.setGone(R.id.rl_money_percent,true)
            helper?.setText(R.id.tv_coupon_percent,StringUtils.formatNumberOneDecimal(item.benefitPercent))
        }else{
            helper?.setGone(R.id.rl_money_show,true)
            helper?.setGone(R.id.rl_money_percent,false)
        }

        helper?.setGone(R.id.iv_over_time,false)
        helper?.setText(R.id.tv_submit,"已失效")

        // Unusable coupons are shown faded
        val llParent = helper?.getView<RelativeLayout>(R.id.rl_coupon)
        llParent!!.setAlpha(.3f);

        useTitleView = helper?.getView<TextView>(R.id.tv_use_title)!!
        useRuleView = helper?.getView<TextView>(R.id.tv_use_rule)!!
    }
}
