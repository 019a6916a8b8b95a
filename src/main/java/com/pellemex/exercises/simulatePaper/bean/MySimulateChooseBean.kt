/*
 * Groups three option lists (paper types, states and subjects), each defaulting to empty.
 */
package com.pellemex.exercises.simulatePaper.bean

data class MySimulateChooseBean(
    var examPaperType: List<ExamPaperType> = emptyList(),
    var state: List<State> = emptyList(),
    var subject: List<Subject> = emptyList()
)
