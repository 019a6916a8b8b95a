package com.norrotia.course.usercoupon.bean

/**
 * 不可用优惠券 对象
 * @param benefitMoney 优惠券面值
 * @param benefitPercent 优惠券折扣
 * @param benefitType 类型 1=减，2=折
 * @param couponId 优惠券模板ID
 * @param couponName 模板名
 * @param couponType 1 通用券，2 分享券
 * @param couponTypeName 分享券种类
 * @param drawTime 领取时间
 * @param expireSoon 是否临期(临期则为true)
 * @param expireTime 过期时间
 * @param gradeState 年级不满足端，显示提示“该券不适用于本年级课程”
 * @param id 优惠券ID
 * @param minPrice 最小金额
 * @param subjectState 学科不满足端，显示提示“该券只限XX学科可用”
 * @param termState 学期不满足端，显示提示“该券只限XX优惠券可用”
 * @param userId 用户ID
 */
data class UnableCouponBean(

    var benefitMoney: Double = 0.0,
    var benefitPercent: Double = 0.0,
    var benefitType: Int = 0,
    var couponId: Int = 0,
    var couponName:String = "",
    var couponType: Int = 0,
    var couponTypeName: String = "",
    var drawTime:String = "",
    var expireSoon: Boolean =false,
    var expireTime: String = "",
    var gradeState:String = "",
    var id:Int = 0,
    var minPrice: Double = 0.0,
    var subjectState: String = "",
    var termState: String = "",
    var userId:Long = 0
)
