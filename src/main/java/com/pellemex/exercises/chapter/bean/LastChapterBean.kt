/*
 * Holds one chapter id, which defaults to -1 when none is set.
 */
package com.pellemex.exercises.chapter.bean

data class LastChapterBean(
    var chapterId: Int = -1,
)
