/*
 * Maps a session's remote host, port, session id and user id to the JSON keys "host", "port",
 * "sid" and "uid".
 */
package com.dorlario.sync.signal.stat

import com.google.gson.annotations.SerializedName

data class SessionLocationMessageBean(
    @SerializedName("uuid")
    var uuid: String?,
    @SerializedName("host")
    val remoteHost: String,
    @SerializedName("port")
    val remotePort: Int,
    @SerializedName("sid")
    val sessionId: String,
    @SerializedName("uid")
    val userId: String
)
