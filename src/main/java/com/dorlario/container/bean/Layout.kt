/*
 * Gson model of a placement: Float fields l, t, w and h plus an Int visible, all mutable after
 * parsing.
 */
package com.dorlario.container.bean

import com.google.gson.annotations.SerializedName

/**
 * mode defaults to "percent" when this is built in Kotlin without it.
 */
data class Layout(
        @SerializedName("l")
        var l: Float,
        @SerializedName("t")
        var t: Float,
        @SerializedName("w")
        var w: Float,
        @SerializedName("h")
        var h: Float,
        @SerializedName("visible")
        var visible: Int,
        @SerializedName("mode")
        var mode : String = "percent"
)
