/*
 * Pairs a numeric typeId with a typeName, both defaulted for no-argument construction.
 */
package com.pellemex.exercises.simulatePaper.bean

data class SimulateTitleItemBean(
    var typeId: Int = 0,
    var typeName: String = ""
)
