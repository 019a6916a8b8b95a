package com.pellemex.exercises.errorHomework.bean

/**
 * 错题配置bean
 *
 */
data class Config(
    var items: Items
)
