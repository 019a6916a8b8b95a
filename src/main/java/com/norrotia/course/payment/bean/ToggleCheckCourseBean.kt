/*
 * Immutable prices and Long timestamps for a grace period and a display window, plus nowDate to
 * compare against them.
 */
package com.norrotia.course.payment.bean

data class ToggleCheckCourseBean(
    val discountPrice: Double,
    val totalPrice: Double,
    val gracePeriodPrice: Double,
    val gracePeriodOriginalPrice: Double,
    val gracePeriodStartDate: Long,
    val gracePeriodEndDate: Long,
    val displayStartDate: Long,
    val displayEndDate: Long,
    val nowDate: Long
)
