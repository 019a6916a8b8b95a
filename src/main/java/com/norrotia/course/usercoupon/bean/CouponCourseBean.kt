/*
 * Holds one page of data items plus paging numbers, all defaulting to empty or zero.
 */
package com.norrotia.course.usercoupon.bean

data class CouponCourseBean(
        var data: List<Data> = listOf(),
        var pageNum: Int = 0,
        var pageSize: Int = 0,
        var total: Int = 0
)
