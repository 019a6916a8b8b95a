/*
 * Callback that receives a tapped grade cell's index and the index of its section.
 */
package com.norrotia.course.login.adapter

interface OnGradeSelectListener {
    fun onGradeSelected(position: Int, parentPosition: Int)

}
