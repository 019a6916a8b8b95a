/*
 * Holds a Gson-mapped status record: an act code plus nullable times, duration and send and
 * receive counts.
 */
package com.dorlario.sync.signal.stat

import com.google.gson.annotations.SerializedName

class ConnectStatusBean {
    companion object {
        const val ACTION_ACTIVE = 1
        const val ACTION_INACTIVE = 2
    }

    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("sid")
    var sessionId: String? = null

    /**
     * Defaults to 0, which matches neither ACTION_ACTIVE nor ACTION_INACTIVE, so an act that was
     * never set stands apart from both.
     */
    @SerializedName("act")
    var action: Int = 0

    @SerializedName("startTime")
    var startTime: Long? = null

    @SerializedName("endTime")
    var endTime: Long? = null

    @SerializedName("duration")
    var duration: Long? = null

    @SerializedName("sendCount")
    var sendCounter: Long? = null

    @SerializedName("receiveCount")
    var receivedCounter: Long? = null
}
