/*
 * Mutable node record with typed lists of children and knowledge ids.
 */
package com.pellemex.exercises.chapter.bean

data class X(
    var children: List<Children> = listOf(),
    var editionId: Int = 0,
    var gradeId: Int = 0,
    var id: Int = 0,
    var knowledgeIds: List<Int>? = listOf(),
    var level: Int = 0,
    var name: String = "",
    var parentId: Int = 0,
    var subjectId: Int = 0,
    var showPostion: Boolean=false
)
