/*
 * Provides a debug screen for the sync component on top of a base config activity. Button clicks
 * can trigger component initialisation or run a test request through the environment's OkHttp
 * client and report its outcome. Other buttons resolve a host through HttpDnsHelper, fetch the
 * sync config through BestProvider, open SignalActivity or StudyRoomActivity, or upload logs.
 * Results reach the screen through the base class's setWriteInfo, and initWriteInfo is called
 * before the DNS tests and the config request. The class also adds its two test URLs to the base
 * class's environment info text and forwards events to the base handler.
 */
package com.dorlario.sync.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cyvozo.track.event.ZMTrackerConfig
import com.dorlario.activity.DorlarioBaseConfigActiivty
import com.dorlario.best.BestCallBack
import com.dorlario.best.BestParams
import com.dorlario.best.BestProvider
import com.dorlario.best.response.DorlarioSyncConfigData
import com.dorlario.engine.core.DorlarioConstants
import com.dorlario.engine.event.DorlarioEvent
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.kit.log.DorlarioLog
import com.dorlario.sync.R
import com.dorlario.sync.httpdns.HttpDnsHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

class SyncActivity : DorlarioBaseConfigActiivty() {

    companion object {
        /** DNS 降级测试地址 */
        private const val DNS_DOWNGRADE_TEST_URL =
            "http://i-test.sync-demo111.example/setting/sdk/config/benchmark-523-android.json?version=1.0&deviceId=2122"

        /** HTTP DNS 测试地址 */
        private const val HTTP_DNS_TEST_URL =
            "https://i.sync-demo.example/setting/sdk/config/benchmark-523-android.json?version=1.0&deviceId=2122"
    }

    /**
     * Only starts the asynchronous request; the matching end marker is written later from the
     * OkHttp callback.
     */
    private fun dnsDowngradeTest() {
        setWriteInfo("dnsDowngradeTest, begin")
        requestDnsDowngradeErrorUrlTest()
    }

    private fun httpDnsTest() {
        var msg = "httpDnsTest, begin"
        msg += "<br/>hostname url: $HTTP_DNS_TEST_URL"

        // Takes the full URL plus the host name to replace, and prints the returned value as-is
        // under the ip url label.
        val ip = HttpDnsHelper.getInstance().urlHostToIp(
            HTTP_DNS_TEST_URL, "i.sync-demo.example"
        )

        msg += "<br/>ip url: $ip"

        setWriteInfo(msg + "<br/>httpDnsTest, end")
    }

    private fun initSyncComponent() {
        // Triggers initialisation by an action string; nothing in this class checks that it ran
        // before the other tests.
        DorlarioProvider.handleComponent("action_init_sync_component")
    }

    private fun requestDnsDowngradeConfig() {
        initWriteInfo()
        BestProvider.getDorlarioSyncConfig(BestParams(object : BestCallBack {
            override fun onFail(errCode: Int, errMsg: String) {
                setWriteInfo("requestDnsDowngradeConfig, onFail, errCode = $errCode, errMsg = $errMsg")
            }

            override fun onSuccess(data: Any) {
                var msg = "requestDnsDowngradeConfig, onSuccess, "
                // The safe cast means data of another type prints as null instead of throwing.
                msg += "data: ${data as? DorlarioSyncConfigData}"

                setWriteInfo(msg)
            }
        }))
    }

    private fun requestDnsDowngradeErrorUrlTest() {
        // Uses the client from DorlarioProvider's environment, so the test runs under that
        // client's configuration rather than a fresh one.
        val okHttpClient = DorlarioProvider.getEnv().okHttpClient()
        val request: Request = Request.Builder()
            .url(DNS_DOWNGRADE_TEST_URL)
            .build()
        setWriteInfo("requestDnsDowngradeErrorUrlTest, begin")
        // OkHttp invokes enqueue callbacks on its own worker threads, so setWriteInfo is called
        // off the main thread here.
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                var msg = "onFailure, ${e.message}"
                setWriteInfo(msg + "<br/>dnsDowngradeTest, end")
            }

            override fun onResponse(call: Call, response: Response) {
                var msg: String = "onResponse, response.code = " + response.code()

                // Printing both URLs shows whether the request behind the response differs from
                // the one built, for example after a redirect.
                msg += "<br/>onResponse, request.url = " + request.url()
                msg += "<br/>onResponse, response.request().url() = " + response.request().url()
                msg += "<br/>dnsDowngradeTest, end"
                setWriteInfo(msg)
                // The body is never read, so closing the response here releases its connection.
                response.close()
            }
        })
    }

    private fun startSignalActivity() {
        startActivity(Intent(this, SignalActivity::class.java))
    }

    private fun startStudyRoomActivity() {
        startActivity(Intent(this, StudyRoomActivity::class.java))
    }

    override fun initView() {
        super.initView()
    }

    override fun onClick(v: View) {
        // The base class handles its own buttons first, and ids not listed below are ignored here.
        super.onClick(v)
        when (v.id) {
            R.id.btn_init_sync -> {
                initSyncComponent()
            }
            R.id.btn_sync_dns -> {
                // The config request calls initWriteInfo itself, so only the two DNS tests call it
                // here.
                initWriteInfo()
                dnsDowngradeTest()
            }
            R.id.btn_sync_httpdns -> {
                initWriteInfo()
                httpDnsTest()
            }
            R.id.btn_sync_dns_downgrade_config -> {
                requestDnsDowngradeConfig()
            }
            R.id.btn_sync_signal -> {
                startSignalActivity()
            }
            R.id.btn_sync_zmlogan -> {
                DorlarioLog.uploadZMLogan(DorlarioConstants.logBizIdDorlario)
            }
            R.id.btn_sync_study_room -> {
                startStudyRoomActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync)
        initView()
        // Tracker debug logging is switched off after the view is set up.
        ZMTrackerConfig.getInstance().setDebugLog(false)
    }

    /**
     * Only forwards to the base handler; the annotation has EventBus deliver events here on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDorlarioEvent(event: DorlarioEvent) {
        super.onDorlarioEvent(event)
    }

    override fun setCustomEnvInfo(sb: StringBuffer) {
        super.setCustomEnvInfo(sb)

        // Unlike the result messages, which use <br/>, this info text separates its lines with
        // newline characters.
        sb.apply {
            append("<<<<<<<<   中间件·Sync 组件   >>>>>>>>>>").append("\n")
            append("DnsDowngrade Error Url : ").append(DNS_DOWNGRADE_TEST_URL).append("\n")

            append("HttpDns Url : ").append(HTTP_DNS_TEST_URL).append("\n")
        }
    }
}
