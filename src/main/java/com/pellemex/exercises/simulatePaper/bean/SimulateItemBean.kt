/*
 * Holds one simulate entry's fields, each defaulted so a bean can be built with no arguments.
 */
package com.pellemex.exercises.simulatePaper.bean

import com.google.gson.annotations.SerializedName

data class SimulateItemBean(
    var browseCount: Int = 0,
    var difficulty: Int = 0,
    var id: Int = 0,
    var name: String = "",
    var provinceId: Int = 0,
    @SerializedName("province")
    var provinceName: String = "",
    var questionAmount: Int = 0,
    var quoteCount: Int = 0,
    var subject: String = "",
    var subjectId: Int = 0,
    var typeId: Int = 0,
    var typeName: String = ""
)
