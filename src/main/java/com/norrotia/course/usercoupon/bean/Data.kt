/*
 * Holds one course entry's flat values, such as prices, Long time fields, counts, flags and
 * teacher and tutor strings, as a plain data holder with no logic of its own.
 */
package com.norrotia.course.usercoupon.bean

/**
 * Every property is a var with a default (zero, false or an empty string), so Data() builds with
 * no arguments and fields can be set afterwards; the generated equals, hashCode and copy compare
 * and copy all 27 properties.
 */
data class Data(
        var applyEndTime: Long = 0,
        var applyNum: Int = 0,
        var bought: Boolean = false,
        var courseCount: Int = 0,
        var courseIntro: String = "",
        var courseLevel: String = "",
        var classType: Int = 0,
        var courseLevelId: Int = 0,
        var courseTitle: String = "",
        var courseTypeId: Int = 0,
        var currentPrice: Double = 0.0,
        var endTime: Long = 0,
        var gradeId: Int = 0,
        var id: Int = 0,
        var originalPrice: Double = 0.0,
        var prodId: String = "",
        var prodVerson: Int = 0,
        var refunding: Boolean = false,
        var remaining: Int = 0,
        var startTime: Long = 0,
        var teacherAvatar: String = "",
        var teacherName: String = "",
        var term: String = "",
        var termId: Int = 0,
        var timeStamp: Long = 0,
        var tutorAvatar: String = "",
        var tutorName: String = ""
)
