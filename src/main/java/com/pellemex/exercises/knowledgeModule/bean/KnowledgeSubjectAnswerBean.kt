/*
 * Holds question count and correct rate for one subject and grade.
 */
package com.pellemex.exercises.knowledgeModule.bean

data class KnowledgeSubjectAnswerBean(
    var gradeId: Int = 0,
    var questionCorrectRate: Double = 0.0,
    var questionCount: Int = 0,
    var subjectId: Int = 0
)
