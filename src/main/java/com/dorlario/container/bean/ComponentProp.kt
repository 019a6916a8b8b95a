/*
 * Gson model of one component: its id, name, type, intercept value, Layout box and the ViewProp
 * trees inside it.
 */
package com.dorlario.container.bean

import com.google.gson.annotations.SerializedName

/**
 * Only intercept is a var, so it alone can change after parsing.
 */
data class ComponentProp(
        @SerializedName("componentId")
        val componentId: Int?,
        @SerializedName("componentName")
        val componentName: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("intercept")
        var intercept: Int?,
        @SerializedName("layout")
        val layout: Layout?,
        @SerializedName("viewProps")
        val viewProps: List<ViewProp>?
)
