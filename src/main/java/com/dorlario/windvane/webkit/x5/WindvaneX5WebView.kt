/*
 * Android X5 web view that holds a business id, a unique id and optional params, and sends
 * messages to the page through a WindvaneConstructor built during construction. Both constructors
 * run initWebView, which resumes timers, stores the ids and params, then creates and initializes
 * the constructor; later calls go through its webViewProvider(). Outgoing data is wrapped with the
 * session id and sent as an "appToH5Action" message only for open-API views that have a session
 * set. Lifecycle hooks send "viewAppear" and "viewDisappear" once the provider reports it has
 * loaded, and URL loads and script runs are posted to the main thread.
 */
package com.dorlario.windvane.webkit.x5

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.google.gson.Gson
import com.tencent.smtt.sdk.WebView
import com.dorlario.engine.core.DorlarioConfig
import com.dorlario.engine.event.bridge.BridgeCallBack
import com.dorlario.windvane.constructor.WindvaneConstructor
import com.dorlario.windvane.jsbridge.IBridgeCallback
import com.dorlario.windvane.opanapi.OpenApiMessage
import com.dorlario.windvane.open.WindvaneProvider
import com.dorlario.windvane.webkit.core.IJSBridgeWebView

open class WindvaneX5WebView : WebView, IJSBridgeWebView {
    private var mBizId: Int = 0
    private var mSoleId: Long = 0
    private var mSessionId = ""
    private var mParams: Any? = null
    private var mConstructor: WindvaneConstructor? = null
    /**
     * Calling this again replaces the stored ids and params and builds a new constructor without
     * destroying the previous one.
     */
    open fun initWebView(bizId: Int, soleId: Long, params: Any?) {
        // 初始化webview
        resumeTimers()
        // 初始化参数
        mBizId = bizId
        mSoleId = soleId
        mParams = params
        // 初始化相关配置
        mConstructor = WindvaneConstructor(bizId, soleId, this)
        mConstructor?.initConstructor()
    }

    fun getParams(): Any? {
        return mParams
    }

    constructor(bizId: Int, soleId: Long, context: Context?) : super(context) {
        // mParams still holds its default null when this runs, so the params passed on are null.
        initWebView(bizId, soleId, this.getParams())
    }

    constructor(bizId: Int, soleId: Long, params: Any?, context: Context?) : super(context) {
        initWebView(bizId, soleId, params)
    }

    override val webViewConstructor: WindvaneConstructor?
        get() = mConstructor

    override val bizId: Int
        get() = mBizId

    override val soleId: Long
        get() = mSoleId

    override fun getSessionId(): String {
        return mSessionId
    }

    /**
     * A null sessionId is ignored and the previous value is kept.
     */
    override fun setSessionId(sessionId: String?) {
        if (sessionId != null) {
            mSessionId = sessionId
        }
    }

    override val webViewContext: Context?
        get() = context

    /**
     * 发送指令H5
     * @param data 数据
     */
    override fun callHandler(data: Any?) {
        callHandler(data, null)
    }

    override fun callHandler(data: Any?, callback: BridgeCallBack?) {
        // The data is serialized with Gson twice: first into message.data, then the whole message
        // becomes the payload string.
        if (WindvaneProvider.isOpenApiWebView(bizId, soleId)
            && !TextUtils.isEmpty(getSessionId())
        ) {
            val message = OpenApiMessage()
            message.sessionId = getSessionId()
            message.data = Gson().toJson(data)
            callHandler("appToH5Action", Gson().toJson(message), callback)
        }
    }

    override fun callHandler(name: String?,data: String?, callback: BridgeCallBack?) {
        mConstructor?.webViewProvider()?.let {
            if (callback != null) {
                it.callHandler(name, data, callback)
            } else {
                it.callHandler(name, data)
            }
        }
    }

    override fun destroy() {
        // The page is blanked and the constructor destroyed before super.destroy(). Any exception
        // is swallowed and printed only in debug mode.
        try {
            clearHistory()
            loadUrl("about:blank")
            tag = null
            mConstructor?.destroy()
            super.destroy()
        } catch (e: Exception) {
            if (DorlarioConfig.debug) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mConstructor?.webViewProvider()?.let {
            if (it.loadStatus) {
                it.callHandler("viewDisappear","")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mConstructor?.webViewProvider()?.let {
            if (it.loadStatus) {
                it.callHandler("viewAppear","")
            }
        }
    }

    override fun overLoadUrl(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            // Posting keeps loadUrl on the main thread whatever thread calls this. It runs
            // asynchronously, so the load starts after this method returns.
            Handler(Looper.getMainLooper()).post {
                loadUrl(url)
            }
        }
    }

    override fun overEvaluateJavascript(script: String?, callback: IBridgeCallback?) {
        if (!TextUtils.isEmpty(script)) {
            Handler(Looper.getMainLooper()).post {
                evaluateJavascript(script ?: "") {
                    callback?.onReceiveValue(it)
                }
            }
        }
    }
}
