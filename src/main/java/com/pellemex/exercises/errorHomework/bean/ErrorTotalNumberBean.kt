package com.pellemex.exercises.errorHomework.bean

/**
 * 错题总数实体类
 *
 */
data class ErrorTotalNumberBean(
    var count: Int = 0,
)
