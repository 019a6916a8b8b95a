/*
 * Describes a room-join record for Gson, with sessionId written under "sid".
 */
package com.dorlario.sync.signal.stat

import com.google.gson.annotations.SerializedName

data class JoinRoomBean(
    @SerializedName("uuid")
    var uuid: String?,
    @SerializedName("sid")
    var sessionId: String?,
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("roomKey")
    var roomKey: String?,
    @SerializedName("code")
    var code: String?,
    @SerializedName("action")
    var action: Int
) {
    /**
     * Values for action, serialized under "action" rather than "act"; the constructor gives it no
     * default.
     */
    companion object {
        const val JOIN_ROOM_ACTION_SEND = 1
        const val JOIN_ROOM_ACTION_RESPONSE = 2
    }
}
