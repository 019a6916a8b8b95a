package com.norrotia.course.usercoupon.bean

/**
 * Every field has a default except useCondition, which may be null but must still be passed, so no
 * coupon can be built without stating its use condition.
 */
data class MyCoupon(
        var benefitMoney: Double = 0.0,//优惠金额
        var benefitPercent: Double = 0.0,//优惠折扣
        var benefitType: Int = 0,
        var couponId: Int = 0,//优惠券的id
        var couponName: String = "",//优惠券名称
        var couponType: Int = 0,//优惠券类型
        var couponTypeName: String = "",//优惠券类型名称
        var drawTime: String = "",//优惠券领取时间
        var expireSoon: Boolean = false,//是否即将到期 true：是
        var expireTime: String = "",//到期时间，
        var gradeState: String = "",//年级
        var id: Int = 0,// （表id）
        var minPrice: Double = 0.0,//最低消费金额
        var subjectState: String = "",//科目
        var termState: String = "",//学期
        var userId: Long = 0,//（学生id）
        var extendRule: Boolean = false,//是否可继续拓展规则
        var isExtend: Boolean = false,//  是否是拓展规则
        var useCondition: String?,//使用条件
)
