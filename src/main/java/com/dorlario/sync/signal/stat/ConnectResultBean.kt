/*
 * Collects connection details plus separate auth, lb and connect outcome codes in a mutable
 * Gson-mapped object; every field is set by assignment after the no-argument constructor.
 */
package com.dorlario.sync.signal.stat

import com.google.gson.annotations.SerializedName

class ConnectResultBean {
    companion object {
        /**
         * Shared starting value of all three result fields, which stays 0 until code assigns one
         * of the FAIL or SUCCESS values below.
         */
        const val RESULT_DEFAULT = 0

        // auth
        const val AUTH_RESULT_FAIL = 1
        const val AUTH_RESULT_SUCCESS = 2

        // lb
        const val LB_RESULT_FAIL = 1
        /**
         * The three groups reuse 1 and 2, so a code only has meaning together with its field:
         * lbResult = 2 is LB_RESULT_SUCCESS, while authResult = 1 is AUTH_RESULT_FAIL.
         */
        const val LB_RESULT_SUCCESS = 2

        // connect
        const val CONNECT_RESULT_FAIL = 1
        const val CONNECT_RESULT_SUCCESS = 2
    }

    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("protocol")
    var protocol: String? = null

    @SerializedName("appId")
    var appId: Int? = null

    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("deviceId")
    var deviceId: String? = null

    @SerializedName("authType")
    var authType: String? = null

    @SerializedName("headerType")
    var headerType: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("authResult")
    var authResult: Int? = RESULT_DEFAULT

    @SerializedName("lbResult")
    var lbResult: Int? = RESULT_DEFAULT

    @SerializedName("connectResult")
    var connectResult: Int? = RESULT_DEFAULT

    @SerializedName("bizId")
    var bizId: Int? = null

    @SerializedName("accessType")
    var accessType: String? = null

    @SerializedName("accessToken")
    var accessToken: String? = null

    @SerializedName("channel")
    var channel: String? = null
}
