/*
 * Mutable holder for lottery activity data; every field is nullable, so readers must check it.
 */
package com.norrotia.course.payment.bean

data class DrawLotteryBean(
    var title: String?,
    var hasActivity: Boolean?,
    var count: Int?,
    var homePicUrl: String?,
    var bannerPicUrl: String?,
    var wxServiceQrUrl: String?,
    var activityUrl: String?
)
