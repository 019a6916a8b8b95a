/*
 * Extends ZmlActionBean with scroll and height ratios, a horizontal offset, a sub index and a uid;
 * heightRatio() assigns and returns this.
 */
package com.dorlario.analyes.course

class ZmlMessageBean : ZmlActionBean() {
    var scrollRatio: Double = 0.0
    var contentHeightRatio: Double = 0.0
    var scrollTopRatio: Double = 0.0
    var heightRatio: Double = 0.0
    var scrollLeft: Int = 0
    var ordersHeightRatio: Double = 0.0
    var subIndex: Int = 0
    var uid: Int = 0

    fun heightRatio(heightRatio: Double): ZmlMessageBean {
        this.heightRatio = heightRatio
        return this
    }
}
