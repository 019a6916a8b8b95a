/*
 * Identifies one shopping-cart course entry; all fields are nullable and mutable.
 */
package com.norrotia.course.payment.bean

data class ShopCartCourseInfo(
    var activityId: Long?,
    var groupNo: Int?,
    var prodId: String?,
    var prodVersion: Int?,
    var shopCartId: Long?
)
