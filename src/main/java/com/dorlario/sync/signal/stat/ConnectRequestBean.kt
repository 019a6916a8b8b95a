/*
 * Carries a connect request's fields for Gson, with each @SerializedName string, not the Kotlin
 * property name, fixing the JSON key.
 */
package com.dorlario.sync.signal.stat

import com.google.gson.annotations.SerializedName

data class ConnectRequestBean(
    @SerializedName("uuid")
    var uuid: String?,
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("bizId")
    val bizId: Int,
    @SerializedName("accessType")
    val accessType: String?,
    @SerializedName("accessToken")
    val accessToken: String?,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("act")
    var action: Int? = ACTION_DEFAULT
) {
    /**
     * Values for action, which is sent under the key "act"; ACTION_DEFAULT applies when a caller
     * leaves that constructor argument out.
     */
    companion object {
        const val ACTION_DEFAULT = 0
        const val ACTION_APP = 1
        const val ACTION_ATTEMPT_EVENT = 2
        const val ACTION_SDK_ATTEMPT = 3
    }
}
