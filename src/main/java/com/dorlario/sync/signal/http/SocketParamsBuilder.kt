/*
 * Gathers everything needed to open a socket connection: a JWT from either an auth-code flow or a
 * company token exchange, then a list of URLs from a load-balancer request, with the chosen URL
 * written into the caller's ConnectParams. buildConnectParams runs that sequence and reports each
 * stage through the IConnectionCallback. reAttemptBuildConnectUrl hands out the remaining URLs one
 * at a time, and once they run out it asks the load balancer again over http. Both methods share
 * the load-balancer data, the URL index, the protocol and the header token, so retries only work
 * after a successful build. resetStatus puts that shared state back to its starting values.
 */
package com.dorlario.sync.signal.http

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.dorlario.dai.DaiLog
import com.dorlario.sync.log.SyncLog
import com.dorlario.sync.open.IConnectionCallback
import com.dorlario.sync.signal.ConnectParams
import com.dorlario.sync.signal.StatusCode
import com.dorlario.sync.signal.http.resp.LoadBalanceRespBean
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 给出连接所需的全部信息，包括 jwt,app/biz, url等
 */
internal class SocketParamsBuilder(
    private var appId: Int, private var bizId: Int,
    private var accessToken: String?, private var channel: String?, private val connectionCallback: IConnectionCallback
) {

    /**
     * Protocol sent to the load balancer. It starts as https and switches to http when the first
     * URL list is used up; if the list runs out again while on http, retrying stops.
     */
    private var mProtocol: String = PROTOCOL_HTTPS
    /**
     * Load-balancer data from the last successful request; its urls are handed out in order using
     * mUrlIndex.
     */
    private var mNormalConnectBalanceBean: LoadBalanceRespBean.Data? = null
    /**
     * Index into the urls list of the URL most recently handed out.
     */
    private var mUrlIndex = 0

    // 防止重复请求
    private val isRequestingAllConnectParams = AtomicBoolean(false)

    /**
     * Header type and token used by loadBalancing; they stay null until one of the token requests
     * returns a non-empty jwt.
     */
    private var mHeaderType: String? = null
    private var mHeaderToken: String? = null

    companion object {
        private const val TAG = "SocketParamsBuilder"

        private const val HEADER_TYPE_GUEST = "guest"
        private const val HEADER_TYPE_THIRD = "third"
        private const val HEADER_TYPE_COMPANY = "company"

        private const val PROTOCOL_HTTP = "http"
        private const val PROTOCOL_HTTPS = "https"

        private const val GRANT_TYPE_AUTH = "authorization_code"
    }

    private fun combineConnectUrl(protocol: String, url: String): String {
        return "$protocol://$url"
    }


    /**
     * Makes a blocking call through execute(). Any exception gives null, and so does an
     * unsuccessful HTTP status, because Retrofit's body() is null in that case.
     */
    @WorkerThread
    private fun loadBalancing(): LoadBalanceRespBean? {
        var loadBalanceInfo: LoadBalanceRespBean? = null
        try {
            //TODO 此方法是网络请求，需要在子线程进行
            loadBalanceInfo = RetrofitManager.getInstance().beaconApiService
                .loadBalance(mHeaderToken, mHeaderType, mProtocol)
                .execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return loadBalanceInfo
    }

    @WorkerThread
    private fun requestAuthCode(scope: String, cid: String): String? {
        try {
            // Returns the response's data field as the auth code, or null if there is no body or
            // the call throws.
            val response = RetrofitManager.getInstance().beaconApiService.getAuthCode(cid, scope).execute().body()
            response?.let {
                return it.data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @WorkerThread
    private fun requestCompanyAccessToken(
        bizId: String,
        cid: String,
        accessToken: String,
        channel: String?,
        connectParams: ConnectParams
    ): String? {
        try {
            val response =
                RetrofitManager.getInstance().beaconApiService.getCompanyAccessToken(cid, accessToken, channel, bizId)
                    .execute().body()
            response?.let {
                response.data?.let { data ->
                    if (!data.jwt.isNullOrEmpty()) {
                        connectParams.userId = data.userId
                        connectParams.accessToken = data.jwt
                        mHeaderToken = data.jwt
                        mHeaderType = HEADER_TYPE_COMPANY
                        return data.jwt
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @WorkerThread
    private fun requestOpenAccessToken(
        scope: String,
        cid: String,
        grantType: String,
        authCode: String,
        connectParams: ConnectParams
    ): String? {
        try {
            val response = RetrofitManager.getInstance().beaconApiService.getOpenAccessToken(cid, scope, grantType, authCode)
                .execute().body()
            response?.let {
                response.data?.let { data ->
                    if (!data.jwt.isNullOrEmpty()) {
                        connectParams.userId = data.userId
                        connectParams.accessToken = data.jwt
                        mHeaderToken = data.jwt
                        // Same as the company exchange, except that the header type is guest.
                        mHeaderType = HEADER_TYPE_GUEST
                        return data.jwt
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 获取连接时所需全部信息，涉及的步骤包括获取授权码、获取jwt、使用jwt获取lb地址（包括host和port）、组合连接地址
     *
     * **/
    fun buildConnectParams(mConnectParams: ConnectParams?): Boolean {
        if (mConnectParams == null) {
            connectionCallback.onConnection(StatusCode.CONNECTION_CONNECT_PARAMS_IS_NULL)
            SyncLog.coreLog(
                DaiLog().setTaskId(70321).setParams("class", TAG)
                    .setParams("fun", "buildConnectParams")
                    .setInfo("connect param is null")
            )
            return false
        }

        SyncLog.coreLog(
            DaiLog().setTaskId(70320).setParams("class", TAG)
                .setParams("fun", "buildConnectParams")
                .setInfo(mConnectParams.toString())
        )

        // Only one build can run at a time. A concurrent caller gets
        // CONNECTION_IS_REQUESTING_CONNECT_PARAMS and false, and no state changes. Every return
        // below clears the flag first, so a later call can proceed.
        if (!isRequestingAllConnectParams.compareAndSet(false, true)) {
            // 防止重复请求
            connectionCallback.onConnection(StatusCode.CONNECTION_IS_REQUESTING_CONNECT_PARAMS)
            SyncLog.coreLog(
                DaiLog().setTaskId(70322).setParams("class", TAG)
                    .setParams("fun", "buildConnectParams")
                    .setInfo("is requesting")
            )

            return false
        }
        isRequestingAllConnectParams.set(true)

        // cid is the current time in milliseconds, reused by every token request in this run. For
        // example, appId 3 and bizId 7 give the scope "3/7".
        val cid = System.currentTimeMillis().toString()
        val scope = "$appId/$bizId"
        connectionCallback.onConnection(StatusCode.CONNECTION_EXCHANGE_RTI_AK_START)

        var testJwt: String?

        if (accessToken.isNullOrEmpty()) {
            val authCode = requestAuthCode(scope, cid)
            if (authCode.isNullOrEmpty()) {
                isRequestingAllConnectParams.set(false)
                connectionCallback.onConnection(StatusCode.CONNECTION_EXCHANGE_RTI_AK_FAILED)

                SyncLog.coreLog(
                    DaiLog().setTaskId(70323).setParams("class", TAG)
                        .setParams("fun", "buildConnectParams")
                        .setInfo("open auth code is null")
                )

                return false
            }
            // If this returns null or empty, the check below reports
            // CONNECTION_EXCHANGE_RTI_AK_FAILED.
            testJwt = requestOpenAccessToken(scope, cid, GRANT_TYPE_AUTH, authCode, mConnectParams)
        } else {
            testJwt = requestCompanyAccessToken(bizId.toString(), cid, accessToken!!, channel, mConnectParams)
        }

        if (TextUtils.isEmpty(testJwt)) {
            isRequestingAllConnectParams.set(false)
            connectionCallback.onConnection(StatusCode.CONNECTION_EXCHANGE_RTI_AK_FAILED)

            SyncLog.coreLog(
                DaiLog().setTaskId(70324).setParams("class", TAG)
                    .setParams("fun", "buildConnectParams")
                    .setInfo("jwt is null")
            )
            return false
        }

        //此时已获取到了jwt
        connectionCallback.onConnection(StatusCode.CONNECTION_EXCHANGE_RTI_AK_SUCCESS)

        // A full build always goes back to load balancing over https, even if an earlier retry
        // switched to http.
        mProtocol = PROTOCOL_HTTPS

        connectionCallback.onConnection(StatusCode.CONNECTION_LOAD_BALANCE_START)
        val lbResp = loadBalancing()
        // A response whose code is anything other than 0 is handled the same as no response.
        if (lbResp == null || lbResp.code != 0) {
            // 接口返回失败
            isRequestingAllConnectParams.set(false)
            connectionCallback.onConnection(StatusCode.CONNECTION_LOAD_BALANCE_FAILED)

            SyncLog.coreLog(
                DaiLog().setTaskId(70325).setParams("class", TAG)
                    .setParams("fun", "buildConnectParams")
                    .setInfo("lb response bean is null")
            )
            return false
        }

        // This is stored before its contents are checked, so reAttemptBuildConnectUrl sees
        // whatever this request returned.
        mNormalConnectBalanceBean = lbResp.data

        if (mNormalConnectBalanceBean == null || mNormalConnectBalanceBean?.urls == null) {
            isRequestingAllConnectParams.set(false)
            connectionCallback.onConnection(StatusCode.CONNECTION_LOAD_BALANCE_FAILED)

            SyncLog.coreLog(
                DaiLog().setTaskId(70326).setParams("class", TAG)
                    .setParams("fun", "buildConnectParams")
                    .setInfo("lb data or url is null")
            )
            return false
        } else {
            // 正常返回,
            connectionCallback.onConnection(StatusCode.CONNECTION_LOAD_BALANCE_SUCCESS)

            isRequestingAllConnectParams.set(false)
            // Restarts at the first URL. The scheme comes from the response's protocol field, not
            // from mProtocol. For example, urls [a, b, c] make this build use a, and later retries
            // give b and then c.
            mUrlIndex = 0
            mConnectParams.url = combineConnectUrl(
                mNormalConnectBalanceBean!!.protocol!!,
                mNormalConnectBalanceBean!!.urls!![mUrlIndex]
            )
            SyncLog.coreLog(
                DaiLog().setTaskId(70327).setParams("class", TAG)
                    .setParams("fun", "buildConnectParams")
                    .setParams("url", mConnectParams.url)
                    .setInfo("build success")
            )
            return true
        }
    }

    /**
     * 获取新的url（加载均衡）再次尝试重新连接
     * 尝试的url包括两类，一类是 之前返回的urls[1:n]，另一类是使用http再次请求新的urls
     * **/
    fun reAttemptBuildConnectUrl(): String? {
        // Without data from a successful build, this reports
        // CONNECTION_LOAD_BALANCE_RESP_BEAN_IS_NULL and returns null.
        if (mNormalConnectBalanceBean == null || mNormalConnectBalanceBean!!.urls == null) {
            connectionCallback.onConnection(StatusCode.CONNECTION_LOAD_BALANCE_RESP_BEAN_IS_NULL)

            SyncLog.coreLog(
                DaiLog().setTaskId(70329).setParams("class", TAG)
                    .setParams("fun", "reAttemptBuildConnectUrl")
                    .setInfo("lb bean or url is null.")
            )
            return null
        }
        var url: String? = null
        // With three urls, mUrlIndex goes from 0 to 1 and then from 1 to 2. When it is already 2,
        // the else branch runs instead.
        if (mUrlIndex < mNormalConnectBalanceBean!!.urls!!.size - 1) {
            // 重连已经请求到的urls
            mUrlIndex++
            url = combineConnectUrl(
                mNormalConnectBalanceBean!!.protocol!!,
                mNormalConnectBalanceBean!!.urls!![mUrlIndex]
            )
        } else {
            // 策略：如果之前是https，这一次调整为http
            if (mProtocol != PROTOCOL_HTTPS) {
                connectionCallback.onConnection(StatusCode.CONNECTION_RECONNECT_ALL_FAILED)
            } else {
                // The switch to http happens before the request, so even a failed request leaves
                // mProtocol as http.
                mProtocol = PROTOCOL_HTTP
                val lbResp = loadBalancing() // 再次请求
                // On failure, the old data and index are kept. The next call therefore lands in
                // this branch again, sees http, and reports all failed.
                if (lbResp == null || lbResp.code != 0 || lbResp.data == null) {
                    connectionCallback.onConnection(StatusCode.CONNECTION_RECONNECT_ALL_FAILED)
                } else if (lbResp.data.urls != null) {
                    // The new list replaces the old one and indexing restarts, so the new
                    // http-side URLs are walked in order by later calls.
                    mNormalConnectBalanceBean = lbResp.data
                    mUrlIndex = 0
                    url = combineConnectUrl(lbResp.data.protocol!!, lbResp.data.urls!![mUrlIndex])
                } else {
                    connectionCallback.onConnection(StatusCode.CONNECTION_RECONNECT_ALL_FAILED)
                }
            }
        }

        // The log is written on every path past the first check, including when url is null.
        SyncLog.coreLog(
            DaiLog().setTaskId(70328).setParams("class", TAG)
                .setParams("fun", "reAttemptBuildConnectUrl")
                .setParams("attemptUrl", url)
                .setInfo("reAttemptBuildConnectUrl")
        )
        return url
    }

    /**
     * Clearing the data makes reAttemptBuildConnectUrl return null until the next successful
     * build. This also releases the in-progress flag, but the header token and type are kept.
     */
    fun resetStatus() {
        mProtocol = PROTOCOL_HTTPS
        mUrlIndex = 0
        mNormalConnectBalanceBean = null
        isRequestingAllConnectParams.set(false)
    }

}
