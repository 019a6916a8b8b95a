/*
 * Holds one user coupon: benefit money or percent, minimum price, type, state texts and times held
 * as plain strings.
 */
package com.norrotia.course.usercoupon.bean

/**
 * Defaults on every property allow construction with no arguments.
 */
data class CouponInfo(
        var benefitMoney: Double = 0.0,
        var benefitPercent: Double = 0.0,
        var benefitType: Int = 0,
        var couponId: Int = 0,
        var couponName: String = "",
        var couponType: Int = 0,
        var couponTypeName: String = "",
        var drawTime: String = "",
        var expireSoon: Boolean = false,
        var expireTime: String = "",
        var gradeState: String = "",
        var id: Int = 0,
        var minPrice: Double = 0.0,
        var subjectState: String = "",
        var termState: String = "",
        var userId: Long = 0L
)
