/*
 * Holds a title and an image string for a promoted course.
 */
package com.norrotia.course.homepage.bean

data class PromoteCourseBean(
    var title:String,
    var image:String
)
