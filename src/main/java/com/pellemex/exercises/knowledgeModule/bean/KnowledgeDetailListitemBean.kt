/*
 * One knowledge detail item; Serializable, so instances can go through Java object serialization.
 */
package com.pellemex.exercises.knowledgeModule.bean

import java.io.Serializable

data class KnowledgeDetailListitemBean(
    var difficulty: Int = 0,
    var id: Int = 0,
    var knowledgeIds: List<Int> = listOf(),
    var name: String = "",
    var url: String = ""
) : Serializable
