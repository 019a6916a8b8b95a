/*
 * Holds the UserItem list that ErrorUserSettingsBean wraps; the list is empty by default.
 */
package com.pellemex.exercises.errorHomework.bean

data class UserConfig(
    var items : List<UserItem> = emptyList()
)
