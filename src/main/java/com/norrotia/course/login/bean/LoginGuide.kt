/*
 * Pairs a grayCode string with a LoginGuideParamMap that holds an app id.
 */
package com.norrotia.course.login.bean

class LoginGuide(
    val grayCode: String,
    val map: LoginGuideParamMap
) {
}
