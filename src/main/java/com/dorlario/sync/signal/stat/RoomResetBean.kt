/*
 * A Gson-mapped room reset record whose data-class equality covers all four constructor
 * properties.
 */
package com.dorlario.sync.signal.stat

import com.google.gson.annotations.SerializedName

data class RoomResetBean(
    @SerializedName("uuid")
    var uuid: String?,
    @SerializedName("sid")
    var sessionId: String?,
    @SerializedName("appId")
    val appId: Int,
    @SerializedName("groupId")
    var groupId: String?
)
