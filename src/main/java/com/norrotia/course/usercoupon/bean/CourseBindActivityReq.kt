/*
 * Bundles groupNo, prodVersion, currentPrice and prodId into one mutable request value.
 */
package com.norrotia.course.usercoupon.bean

data class CourseBindActivityReq(
    var groupNo:Int,
    var prodVersion:Int,
    var currentPrice:Double,
    var prodId:String
)
