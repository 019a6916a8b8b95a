/*
 * One grade cell; the adapters read gradeName and preselected, and gradeCode defaults to -1.
 */
package com.norrotia.course.login.bean

data class GradeInfoBean(
    var visibleGradeName: String = "",
    var gradeName: String = "",
    var gradeCode: Int = -1,
    var preselected: Boolean = false
)
