/*
 * Pairs a presenter with one request method that takes a URL and a parameter map with a view that
 * shows an OrderCouponBean.
 */
package com.norrotia.course.usercoupon.contract

import com.norrotia.base.mvpbase.BaseView
import com.norrotia.course.usercoupon.bean.OrderCouponBean

interface OrderCouponContract {

    interface OrderCouponPresenter{
        fun requestData(url: String, params: Map<String, Any?>)
    }

    interface OrderCouponView: BaseView {
        fun showOrderCoupons(bean: OrderCouponBean)
    }
}
