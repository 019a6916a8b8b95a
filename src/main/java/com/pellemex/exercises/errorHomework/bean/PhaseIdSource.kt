/*
 * Pairs a phaseId with its SourceFlag list, which default to 0 and an empty list.
 */
package com.pellemex.exercises.errorHomework.bean

data class PhaseIdSource (
    var phaseId : Int = 0,
    var sourceFlagList : List<SourceFlag> = emptyList()
)
