/*
 * Groups the lists of choices offered for filtering; every field defaults to an empty list, so a
 * field left out at construction is empty rather than null.
 */
package com.pellemex.exercises.errorHomework.bean

data class ErrorChooseConditionBean(
    /**学段支持数据**/
    var phaseId: List<Int> = emptyList(),
    /**来源列表*/
    var sourceFlagList:List<SourceFlag> = emptyList(),
    /**时间段样式列表*/
    var timeRangeList:List<String> = emptyList(),
    /**学科支撑数据**/
    var wrongQuestionTimeAndPhaseOutputDTO: List<WrongQuestionTimeAndPhaseOutputDTO> = emptyList(),
)
