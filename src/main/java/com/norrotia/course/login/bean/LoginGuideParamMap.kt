/*
 * Holds a single appId string, carried inside LoginGuide.
 */
package com.norrotia.course.login.bean

class LoginGuideParamMap(
    val appId: String
) {
}
