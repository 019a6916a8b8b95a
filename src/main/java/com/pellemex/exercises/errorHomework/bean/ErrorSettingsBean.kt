package com.pellemex.exercises.errorHomework.bean

/**
 * 设置bean
 *
 */
data class ErrorSettingsBean(
    var config: Config,
)
