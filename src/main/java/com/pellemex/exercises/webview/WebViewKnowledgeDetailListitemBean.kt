/*
 * Serializable data holder for one knowledge-detail list item; every field has a default, so it
 * can be built with no arguments.
 */
package com.pellemex.exercises.webview

import java.io.Serializable

data class WebViewKnowledgeDetailListitemBean(
    var difficulty: Int? = null,
    var id:Int = 0,
    var knowledgeIds: List<Int>? = null,
    var name: String = "",
    var from: String = "",
    var accessToken: String = "",
    var title: String = "",
    var subjectId:Int = -1,
    var gradeId: Int? = null,

): Serializable
