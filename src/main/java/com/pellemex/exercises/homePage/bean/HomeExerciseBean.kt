/*
 * Holds one home exercise entry with its subjects and wrongCount, all fields defaulted.
 */
package com.pellemex.exercises.homePage.bean

data class HomeExerciseBean(
        var id: Int = 0,
        var name: String = "",
        var phaseId: Int = 0,
        var subjects: List<Subject> = listOf(),
        var wrongCount: Int = 0
)
