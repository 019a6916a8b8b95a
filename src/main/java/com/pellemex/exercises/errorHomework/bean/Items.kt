/*
 * Holds one nullable wrongSettings string, which has no default and must be passed.
 */
package com.pellemex.exercises.errorHomework.bean

data class Items (
    var wrongSettings : String?
)
