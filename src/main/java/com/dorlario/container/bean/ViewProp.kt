/*
 * Gson model of a view node that nests through children. typeProps stays a raw JsonObject with its
 * keys unparsed, unlike the typed layout.
 */
package com.dorlario.container.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * typeProps, index and children are vars, so a parsed tree can be edited in place.
 */
data class ViewProp(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("typeProps")
        var typeProps: JsonObject?,
        @SerializedName("layout")
        val layout: Layout?,
        @SerializedName("index")
        var index: String?,
        @SerializedName("children")
        var children: List<ViewProp>?

)
