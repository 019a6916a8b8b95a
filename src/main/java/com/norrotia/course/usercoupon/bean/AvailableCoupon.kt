/*
 * Holds one coupon offer as a mutable data class in which every field has a default, so it can be
 * built with no arguments and filled in field by field.
 */
package com.norrotia.course.usercoupon.bean

data class AvailableCoupon(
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
        var userId: Long = 0L,
        var select: Boolean = false
)
