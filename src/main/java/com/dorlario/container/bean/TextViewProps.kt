/*
 * Gson model of text settings; the JSON key text_align binds to the Kotlin property textAlign.
 */
package com.dorlario.container.bean

import com.google.gson.annotations.SerializedName

data class TextViewProps(
        @SerializedName("size")
        val size: Int?,
        @SerializedName("text_align")
        val textAlign: String?,
        @SerializedName("text")
        val text: String?
)
