/*
 * Holds one selectable entry: a payload, key, name and flags for being chosen or current.
 */
package com.pellemex.exercises.simulatePaper.bean

data class Subject(
    var dataList: Any = Any(),
    var key: Int = 0,
    var name: String = "",    // 名称
    var choose: Boolean = false,
    var isCurrentIndex: Boolean = false
)
