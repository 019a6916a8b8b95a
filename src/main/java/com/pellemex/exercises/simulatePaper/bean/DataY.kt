/*
 * Bottom tree level; its dataList is a read-only List<Any>, unlike the mutable upper levels.
 */
package com.pellemex.exercises.simulatePaper.bean

data class DataY(
    var dataList: List<Any> = ArrayList(),
    var key: Int = 0,
    var name: String = "",
    var chooseSubject: Boolean = false,//是否选择科目
    var isCurrentIndex: Boolean = false,
)
