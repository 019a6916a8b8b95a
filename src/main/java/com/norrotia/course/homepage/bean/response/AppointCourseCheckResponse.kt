/*
 * Response giving a student auth status and a class count.
 */
package com.norrotia.course.homepage.bean.response

class AppointCourseCheckResponse {

    /**
     * 学生认证状态
     */
    var haveAuth: String? = null

    /**
     * 课次个数
     */
    var kitchenClassCount: Int? = null
}
