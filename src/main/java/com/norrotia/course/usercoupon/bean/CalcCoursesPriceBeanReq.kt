/*
 * Pairs an activity id with a list of product entries.
 */
package com.norrotia.course.usercoupon.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

data class CalcCoursesPriceBeanReq(var activityId: Long, var products: List<CourseInfo>) {
    @Parcelize
    data class CourseInfo constructor(var groupNo: Long, var prodId: String, var prodVersion: Int) :
        Parcelable
}
