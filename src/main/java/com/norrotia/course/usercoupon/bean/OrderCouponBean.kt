/*
 * Groups an order's coupons into available and unavailable lists, both empty by default.
 */
package com.norrotia.course.usercoupon.bean

data class OrderCouponBean(
        var availableCoupon: List<AvailableCoupon> = emptyList(),
        var unavailableCoupon: List<UnavailableCoupon> = emptyList()
) {
}
