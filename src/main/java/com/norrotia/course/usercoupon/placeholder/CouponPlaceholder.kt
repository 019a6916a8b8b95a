/*
 * Empty class with no members; it declares only a type name.
 */
package com.norrotia.course.usercoupon.placeholder

class CouponPlaceholder
