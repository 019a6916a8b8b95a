/*
 * Pairs a presenter for GET, POST and DELETE calls, each given a URL and a parameter map, with a
 * view that shows either a single coupon item or a whole list of unusable coupons.
 */
package com.norrotia.course.usercoupon.contract

import com.norrotia.base.mvpbase.BaseView
import com.norrotia.course.usercoupon.bean.CouponItemBean
import com.norrotia.course.usercoupon.bean.UnableCouponBean

interface CouponListContract {

    interface CouponListPresenter{
        fun postData(url: String, params: Map<String, Any?>)
        fun getData(url: String, params: Map<String, Any?>)
        fun deleteData(url: String, params: Map<String, Any?>)
    }

    interface CouponListView: BaseView {
        fun showCouponItem(item: CouponItemBean)
        fun showUnableCoupons(list:List<UnableCouponBean>)
    }
}
