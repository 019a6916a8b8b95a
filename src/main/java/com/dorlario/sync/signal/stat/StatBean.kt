/*
 * Holds one signal record that StatTracker.trackAndClearCache batches and serializes with Gson,
 * using the short SerializedName keys as the JSON field names.
 */
package com.dorlario.sync.signal.stat

import com.google.gson.annotations.SerializedName

data class StatBean(
    @SerializedName("seq") val seq: Long,
    @SerializedName("en") val eventName: String?,
    @SerializedName("dt") val dataType: Int,
    @SerializedName("act") val action: Int,
    @SerializedName("aid") val appId: Int?,
    @SerializedName("mid") val messageId: Int?,
    @SerializedName("l") var pbLength: Int?,
    @SerializedName("c") var consumed: Int?
) {
    /**
     * Code values for dataType, action and consumed; those fields are plain Ints, so nothing
     * limits them to these values.
     */
    companion object {
        const val DATA_TYPE_PB = 1
        const val DATA_TYPE_JSON = 2
        const val ACTION_SEND = 1
        const val ACTION_RECEIVE = 2
        const val CONSUMED_SDK = 1
        const val CONSUMED_CONTAINER = 2
    }
}
