/*
 * Every field has a default, so a no-argument instance has blank strings, a false timeFlag and
 * empty lists.
 */
package com.pellemex.exercises.errorHomework.bean

data class WrongQuestionTimeAndPhaseOutputDTO (
    var endTimeStr: String = "",
    var timeFlag: Boolean = false,
    var phaseId: List<Int> = emptyList(),
    var phaseIdSourceList : List<PhaseIdSource> = emptyList(),
    var showTimeRange: String = "",
    var sourceFlagList: List<SourceFlag> = emptyList(),
    var startTimeStr: String = "",
    var timeRange: String = ""
)
