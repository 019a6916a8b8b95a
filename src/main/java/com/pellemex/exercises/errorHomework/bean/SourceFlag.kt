/*
 * A key/value record with a boolean flag; with no arguments it holds 0, an empty string and false.
 */
package com.pellemex.exercises.errorHomework.bean

data class SourceFlag (
    var key : Int = 0,
    var value : String = "",
    var sourceFlag : Boolean = false
)
