package com.norrotia.course.usercoupon.bean

/**
 * 不可用优惠券 对象
 * @param couponInfo 不可用优惠券信息
 * @param gradeNotSatisfied 年级是否满足
 * @param minPriceNotSatisfied 最低消费是否满足
 * @param notSatisfiedText 不适用原因
 * @param subjectNotSatisfied 学科是否满足
 */
data class UnavailableCoupon(
    var couponInfo: CouponInfo = CouponInfo(),
    var gradeNotSatisfied:Boolean = false,
    var minPriceNotSatisfied:Boolean = false,
    var subjectNotSatisfied: Boolean =false,
    var termNotSatisfied: Boolean = false,
    var extendRule:Boolean = false,
    var isExtend:Boolean = false,
    var notSatisfiedText:String?)
