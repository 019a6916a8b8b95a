/*
 * Middle tree level under Data; each item holds DataY children and the same flags.
 */
package com.pellemex.exercises.simulatePaper.bean

data class DataX(
    var dataList: MutableList<DataY> = ArrayList(),
    var key: Int = 0,
    var name: String = "",
    var chooseSubject: Boolean = false,//是否选择科目
    var isCurrentIndex: Boolean = false,
)
