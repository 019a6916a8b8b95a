/*
 * Wraps one UserConfig, which has no default, so callers must pass it.
 */
package com.pellemex.exercises.errorHomework.bean

data class ErrorUserSettingsBean (
    var config:UserConfig
)
