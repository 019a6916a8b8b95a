/*
 * One section: the title shown in the outer list and the grades for its grid.
 */
package com.norrotia.course.login.bean

data class CompleteInfoBean(
    val phaseName: String = "",
    val gradeList: ArrayList<GradeInfoBean> = arrayListOf()
)
