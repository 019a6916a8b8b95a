package com.norrotia.course.usercoupon.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 课程组合活动-课程选择组合课程-接口 数据
 */
data class CombinationCourseBean(val activity: ActivityInfo, val courses: ArrayList<CourseInfo>, val groupCourses: ArrayList<GroupCourse>) {

    /**
     * Holds the activity's discount figures: a fixed benefitMoney and a benefitPercent are both
     * kept next to the integer discountType, and nothing here chooses between them. Unlike the
     * other nested types it is not Parcelable.
     */
    data class ActivityInfo(val id: Long, val benefitMoney: Double, val benefitPercent: Double, val discountType: Int,
                            val info: String, val name: String, val orderAmountThreshold: Double, val type: Int)

    @Parcelize
    data class GroupCourse(val courses: ArrayList<CourseInfo>, val groupNo: Int, val groupName: String) : Parcelable

    /**
     * Every field is a var, so isSelected can be flipped in place. Only groupNo and isSelected
     * lack defaults, so every constructor call must pass them.
     */
    @Parcelize
    @SuppressLint("ParcelCreator")
    data class CourseInfo(var applyEndTime: Long = 0, var applyNum: Int = 0, var bought: Boolean = false,
                          var courseCount: Int = 0, var courseIntro: String = "", var courseLevel: String = "",
                          var courseLevelId: Int = 0, var courseTitle: String = "", var courseTypeId: Int = 0,
                          var currentPrice: Double = 0.0, var endTime: Long = 0, var gradeId: Int = 0, var id: Int = 0,
                          var originalPrice: Double = 0.0, var prodId: String="", var prodVerson : Int = 0, var refunding: Boolean = false, var remaining: Int = 0,
                          var startTime: Long = 0, var teacherAvatar: String = "", var teacherName: String = "", var term: String = "",
                          var termId: Int = 0, var timeStamp: Long = 0, var tutorAvatar: String = "", var tutorName: String = "",
                          var groupNo: Int, var subject: String = "", var isSelected: Boolean) :Parcelable

}
