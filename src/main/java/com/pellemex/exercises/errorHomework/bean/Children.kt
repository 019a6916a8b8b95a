package com.pellemex.exercises.errorHomework.bean

/**
 * 知识点数据结构
 *
 */
data class Children(
    var count: Int = 0,
    var knowledge: String = "",
    var knowledgeId: Int = 0,
    var type: Int = 0
)
