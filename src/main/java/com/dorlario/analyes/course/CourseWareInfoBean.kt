/*
 * Mutable courseware description; isZml decides the lesson kind when slides load.
 */
package com.dorlario.analyes.course

class CourseWareInfoBean(){
    var zmlJson: String? = null

    var zmlBu: String? = null

    var zmlCategory: String? = null

    var zmlName: String? = null

    var zmlId: String? = null

    var docType: Int = 0

    var isZml: Boolean = false

}
