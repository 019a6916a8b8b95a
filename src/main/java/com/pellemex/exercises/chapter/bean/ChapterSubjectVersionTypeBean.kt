package com.pellemex.exercises.chapter.bean

/**
 * 获取版本类型列表
 */
data class ChapterSubjectVersionTypeBean(
        var id : Int = 0,
        var name : String = "",
        var phaseId : Int = 0,
        var subjectId : Int = 0,
        var textbook : List<Textbook> = emptyList(),
        var selected : Boolean=false
)
