package com.pellemex.exercises.errorHomework.bean

/**
 * 错题学科实体类
 *
 */
data class ErrorSubjectBean(
    var children:List<Children> = emptyList(),
    var count: Int = 0,
    var subject: String? = "",
    var subjectId: Int = 0
)
