/*
 * Top level of a three-level tree; each item holds DataX children and selection flags.
 */
package com.pellemex.exercises.simulatePaper.bean

data class Data(
    var dataList: MutableList<DataX> = ArrayList(),
    var key: Int = 0,
    var name: String = "",

    var chooseSubject: Boolean = false,//是否选择科目
    var isCurrentIndex: Boolean = false
)
