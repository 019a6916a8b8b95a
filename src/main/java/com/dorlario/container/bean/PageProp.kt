/*
 * Root of the Gson model tree: a page holds LayerProp entries, each layer holds ComponentProp
 * entries, and each component holds ViewProp trees.
 */
package com.dorlario.container.bean

import com.google.gson.annotations.SerializedName

data class PageProp(
        @SerializedName("pageId")
        val pageId: Int?,
        @SerializedName("pageName")
        val pageName: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("layerProps")
        val layerProps: List<LayerProp>?
)
