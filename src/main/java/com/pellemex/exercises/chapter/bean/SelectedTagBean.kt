package com.pellemex.exercises.chapter.bean

/**
 * 筛选面板中的可选标签（年级、教材版本、教学节点）
 */
data class SelectedTagBean(
    var id: Int = 0,
    var name: String = "",
    var phaseId: Int = 0,
    var selected: Boolean = false
)
