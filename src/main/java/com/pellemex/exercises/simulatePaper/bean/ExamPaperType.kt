/*
 * A selectable paper type; dataList is untyped Any, and choose marks selection.
 */
package com.pellemex.exercises.simulatePaper.bean

data class ExamPaperType(
    var dataList: Any = Any(),
    var key: Int = 0,
    var name: String = "",

    var choose: Boolean = false,
    var isCurrentIndex: Boolean = false
)
