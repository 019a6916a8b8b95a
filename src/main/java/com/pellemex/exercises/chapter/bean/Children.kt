/*
 * Holds one second-level chapter node; showPostion is a local flag kept beside the loaded fields,
 * knowledgeIds alone is nullable, and children is untyped.
 */
package com.pellemex.exercises.chapter.bean

data class Children(
        var children: List<Any> = emptyList(),
        var editionId: Int = 0,
        var gradeId: Int = 0,
        var id: Int = 0,
        var knowledgeIds: List<Int>? = emptyList(),
        var level: Int = 0,
        var name: String = "",
        var parentId: Int = 0,
        var subjectId: Int = 0,
        //展示是否展开
        var showPostion: Boolean = false
)
