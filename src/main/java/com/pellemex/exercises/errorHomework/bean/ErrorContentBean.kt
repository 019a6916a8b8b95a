package com.pellemex.exercises.errorHomework.bean

import java.io.Serializable

/**
 * 题目内容实体类
 *
 */
data class ErrorContentBean(
    var count: Int = 0,
    var knowledge: String = "",
    var knowledgeId: Int = -1,
    var courseName: String = "",
    var courseId: String = "",
    var type: Int = 0
):Serializable
