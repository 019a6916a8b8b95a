/*
 * Pairs a presenter that issues GET or POST calls from a URL and a parameter map with a view that
 * displays a CouponCourseBean as a coupon or as a coupon detail.
 */
package com.norrotia.course.usercoupon.contract

import com.norrotia.base.mvpbase.BaseView
import com.norrotia.course.usercoupon.bean.CouponCourseBean

interface CouponCourseContract {

    interface CouponCoursePresenter{
        fun postData(url: String, params: Map<String, Any?>)
        fun getData(url: String, params: Map<String, Any?>)
    }

    interface  CouponCourseView: BaseView {
        fun showCoupon(bean:CouponCourseBean)
        fun showCouponDetail(bean:CouponCourseBean)
    }
}
