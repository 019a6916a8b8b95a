package com.norrotia.course.usercoupon.bean

//优惠券页数据
data class CouponItemBean(
    var expireSoonCount: Int = 0,//即将过期数
    var hasNew: Boolean = false,//是否有新优惠券
    var myCouponList: List<MyCoupon> = emptyList(),
    var totalCoupon: Int = 0
)
