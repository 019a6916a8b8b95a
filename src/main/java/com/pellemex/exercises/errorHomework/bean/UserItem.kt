/*
 * Three string fields, all empty by default, so UserItem() needs no arguments.
 */
package com.pellemex.exercises.errorHomework.bean

data class UserItem (
    var key : String = "",
    var key_value : String = "",
    var key_description : String = ""
)
