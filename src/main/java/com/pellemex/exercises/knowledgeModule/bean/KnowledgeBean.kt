/*
 * Holds a subject's id, name and two icon URLs, all nullable and defaulting to empty or zero.
 */
package com.pellemex.exercises.knowledgeModule.bean

@SuppressWarnings("checkstyle:FileTabCharacter")
data class KnowledgeBean(
        var subjectBackIconUrl: String? = "",
     var subjectIconUrl: String? = "",
     var subjectId: Int? = 0,
     var subjectName: String? = ""
)
