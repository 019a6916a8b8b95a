/*
 * Holds one page of X results with its page-position flags; every field has a default, so missing
 * values become zero, false or empty.
 */
package com.pellemex.exercises.chapter.bean

data class ChapterSubjectListBean(
        var endRow: Int = 0,
        var firstPage: Int = 0,
        var hasNextPage: Boolean = false,
        var hasPreviousPage: Boolean = false,
        var isFirstPage: Boolean = false,
        var isLastPage: Boolean = false,
        var lastPage: Int = 0,
        var pages: Int = 0,
        var list: List<X> = emptyList()
)
