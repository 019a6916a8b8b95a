/*
 * Request body carrying user, grade and subject filters, single or as arrays.
 */
package com.norrotia.course.homepage.bean.request

class RequestAppointCourseCheck {
    var currUserId: Long? = 0L
    var gradeId: Int? = 0
    var subjectId: Int? = null
    var gradeIds: IntArray? = null
    var subjectIds: IntArray? = null

}
