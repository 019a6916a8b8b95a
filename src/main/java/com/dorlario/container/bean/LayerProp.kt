/*
 * Gson model of one page layer, grouping its ComponentProp entries under a layer id, name and
 * type.
 */
package com.dorlario.container.bean

import com.google.gson.annotations.SerializedName

data class LayerProp(
        @SerializedName("layerId")
        val layerId: Int?,
        @SerializedName("layerName")
        val layerName: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("componentProps")
        val componentProps: List<ComponentProp>?
)
