/*
 * Mutable record for a textbook node, with zero, empty or false defaults.
 */
package com.pellemex.exercises.chapter.bean

data class Textbook(
    var children: Any = Any(),
    var editionId: Int = 0,
    var gradeId: Int = 0,
    var id: Int = 0,
    var knowledgeIds: Any = Any(),
    var level: Int = 0,
    var name: String = "",
    var parentId: Int = 0,
    var subjectId: Int = 0,
    var selected: Boolean = false,
)
