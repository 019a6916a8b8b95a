/*
 * Mutable holder for a remaining count and a success flag, defaulting to 0 and false.
 */
package com.pellemex.exercises.examination.bean

class PagerCouponsBean {
    /**
     * remainTimes : 0
     * consumeSuc : true
     */
    var remainTimes: Int = 0

    var consumeSuc: Boolean = false
}
