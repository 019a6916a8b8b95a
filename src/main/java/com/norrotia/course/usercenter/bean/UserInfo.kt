/*
 * Mutable data class holding a user's name, avatar, grade id and grade.
 */
package com.norrotia.course.usercenter.bean

data class UserInfo(var userName: String, var avatar: String, var gradeId:Int,var grade: String)
