package com.pellemex.exercises.auxiliary.bean

/**
 * 学科bean
 */
data class SheldSubjectBean(
    var subjectCode: Int,
    var subjectName: String
)
