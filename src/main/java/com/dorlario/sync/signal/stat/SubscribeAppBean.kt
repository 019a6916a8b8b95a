/*
 * Describes one register-service event that StatTracker.trackSubscribeApp sends; that method
 * overwrites uuid and sessionId from the tracker's state.
 */
package com.dorlario.sync.signal.stat

import com.google.gson.annotations.SerializedName

data class SubscribeAppBean(
    @SerializedName("uuid") var uuid: String,
    @SerializedName("sid") var sessionId: String?,
    @SerializedName("type") val type: Int,
    @SerializedName("ver") var version: String?,
    @SerializedName("appId") val appId: Int,
    @SerializedName("bizId") val bizId: Int,
    @SerializedName("groupKey") var groupKey: String?,
    @SerializedName("action") var action: Int
) {
    /**
     * Values expected in the action field.
     */
    companion object{
        const val SUBSCRIBE_APP_ACTION_SEND = 1
        const val SUBSCRIBE_APP_ACTION_ACK = 2
    }
}
