/*
 * Request body carrying only the current user id.
 */
package com.norrotia.course.homepage.bean.request

class RequestAppointFreeCheck {
    var currUserId: Long? = 0L
}
