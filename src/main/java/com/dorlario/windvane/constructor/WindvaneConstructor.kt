/*
 * Builds and configures one web view of a given kind by pairing a base constructor, chosen by the
 * web view's static type, with any custom constructors that WindvaneProvider supplies.
 * initConstructor runs a fixed sequence: it subscribes to the event bus, runs the base init, then
 * lets the custom constructors claim each setup step, and the base constructor does any step that
 * none of them claimed. Bridge handlers from all custom constructors are merged and registered
 * through the base constructor's provider. While subscribed, the instance answers bridge events
 * that carry its own bizId and soleId, and destroy ends that subscription.
 */
package com.dorlario.windvane.constructor

import android.text.TextUtils
import com.google.gson.Gson
import com.dorlario.engine.core.DorlarioConfig
import com.dorlario.engine.event.OpenApiEvent
import com.dorlario.engine.event.DorlarioEventBus
import com.dorlario.engine.event.bridge.BridgeEvent
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.windvane.jsbridge.IBridgeHandler
import com.dorlario.windvane.jsbridge.IBridgeProvider
import com.dorlario.windvane.opanapi.OpenApiMessage
import com.dorlario.windvane.open.WindvaneProvider
import com.dorlario.windvane.webkit.ds.WindvaneDSWebview
import com.dorlario.windvane.webkit.os.WindvaneWebView
import com.dorlario.windvane.webkit.x5.WindvaneX5WebView
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each instance is bound to one bizId and soleId pair, and that pair is used both when calling
 * custom constructors and when filtering bridge events.
 */
class WindvaneConstructor {
    /**
     * Set by every constructor below and never reassigned, yet every use goes through a safe call,
     * so a null value would quietly turn each step into a no-op.
     */
    private var mConstructor: IWindvaneConstructor? = null

    /**
     * Kotlin picks the overload by the declared type of the webView argument, so a null of type
     * WindvaneWebView still creates a WebViewConstructor.
     */
    constructor(bizId: Int, soleId: Long, webView: WindvaneWebView?) {
        mConstructor = WebViewConstructor(bizId, soleId, webView)
    }

    constructor(bizId: Int, soleId: Long, webView: WindvaneX5WebView?) {
        mConstructor = X5WebViewConstructor(bizId, soleId, webView)
    }

    constructor(bizId: Int, soleId: Long, webView: WindvaneDSWebview?){
        mConstructor = DSWebViewConstructor(bizId, soleId, webView)
    }

    /**
     * Unlike the handle steps, this has no claiming: the base init always runs first, then every
     * custom constructor is called with the web view cast to its concrete type. If the web view is
     * null or of another type, no custom constructor is called.
     */
    private fun initWebView() {
        mConstructor?.initWebView()
        WindvaneProvider.getWindvaneCustomConstructors()?.let {
            for (constructor in it) {
                mConstructor?.let { webConstructor ->
                    if (webConstructor.webView is WindvaneWebView) {
                        constructor.initWebView(
                            webConstructor.bizId,
                            webConstructor.soleId,
                            webConstructor.webView as WindvaneWebView?
                        )
                    } else if (webConstructor.webView is WindvaneX5WebView) {
                        constructor.initWebView(
                            webConstructor.bizId,
                            webConstructor.soleId,
                            webConstructor.webView as WindvaneX5WebView?
                        )
                    }  else if (webConstructor.webView is WindvaneDSWebview) {
                        constructor.initWebView(
                            webConstructor.bizId,
                            webConstructor.soleId,
                            webConstructor.webView as WindvaneDSWebview
                        )
                    }
                }
            }
        }
    }

    /**
     * The result of every custom constructor is collected, and the base settings run only if none
     * returned true. For example, results false, true, false leave handle true after the second
     * call, the third is still called, and the base step is skipped.
     */
    private fun handleWebSetting() {
        var handle = false
        WindvaneProvider.getWindvaneCustomConstructors()?.let {
            for (constructor in it) {
                // Falls back to false when mConstructor is null, so without a base constructor
                // nothing can count as claimed.
                val result = mConstructor?.let { webConstructor ->
                    if (webConstructor.webView is WindvaneWebView) {
                        return@let constructor.handleWebSetting(
                            webConstructor.bizId,
                            webConstructor.soleId, (webConstructor.webView as WindvaneWebView).settings
                        )
                    }

                    if (webConstructor.webView is WindvaneX5WebView) {
                        return@let constructor.handleWebSetting(
                            webConstructor.bizId,
                            webConstructor.soleId, (webConstructor.webView as WindvaneX5WebView).settings
                        )
                    }

                    if (webConstructor.webView is WindvaneDSWebview) {
                        return@let constructor.handleWebSetting(
                            webConstructor.bizId,
                            webConstructor.soleId,
                            (webConstructor.webView as WindvaneDSWebview).settings
                        )
                    }
                    // Reached when the web view is null or of none of the three kinds, which
                    // counts as not handled.
                    return@let false
                } ?: false
                // Once handle is true, a later false cannot clear it.
                if (!handle) {
                    handle = result
                }
            }
        }
        if (!handle) {
            mConstructor?.handleWebSetting()
        }
    }

    /**
     * Only the plain and X5 kinds are offered to custom constructors here. A DS web view always
     * yields false, so for DS the base constructor always installs the client.
     */
    private fun handleWebViewClient() {
        var handle = false
        WindvaneProvider.getWindvaneCustomConstructors()?.let {
            for (constructor in it) {
                val result = mConstructor?.let { webConstructor ->
                    if (webConstructor.webView is WindvaneWebView) {
                        return@let constructor.handleClient(
                            webConstructor.bizId,
                            webConstructor.soleId,
                            webConstructor.webView as WindvaneWebView?
                        )
                    }
                    if (webConstructor.webView is WindvaneX5WebView) {
                        return@let constructor.handleClient(
                            webConstructor.bizId,
                            webConstructor.soleId,
                            webConstructor.webView as WindvaneX5WebView?
                        )
                    }
                    return@let false
                } ?: false
                if (!handle) {
                    handle = result
                }
            }
        }

        if (!handle) {
            mConstructor?.handleWebViewClient()
        }
    }

    /**
     * Same claim-or-fallback pattern as handleWebViewClient, and again DS web views skip the
     * custom constructors and go straight to the base chrome client.
     */
    private fun handleWebChromeClient() {
        var handle = false
        WindvaneProvider.getWindvaneCustomConstructors()?.let {
            for (constructor in it) {
                val result = mConstructor?.let { windvaneBase ->
                    if (windvaneBase.webView is WindvaneWebView) {
                        return@let constructor.handleWebChromeClient(
                            windvaneBase.bizId,
                            windvaneBase.soleId,
                            windvaneBase.webView as WindvaneWebView?
                        )
                    }
                    if (windvaneBase.webView is WindvaneX5WebView) {
                        return@let constructor.handleWebChromeClient(
                            windvaneBase.bizId,
                            windvaneBase.soleId,
                            windvaneBase.webView as WindvaneX5WebView?
                        )
                    }
                    return@let false
                } ?: false
                if (!handle) {
                    handle = result
                }
            }
        }

        if (!handle) {
            mConstructor?.handleWebChromeClient()
        }
    }

    /**
     * Runs before the settings and client steps in initConstructor. DS web views are not offered
     * to custom constructors, so for DS the base handleWebView always runs.
     */
    private fun handleWebView() {
        var handle = false
        WindvaneProvider.getWindvaneCustomConstructors()?.let {
            for (constructor in it) {
                val result = mConstructor?.let { windvaneBase ->
                    if (windvaneBase.webView is WindvaneWebView) {
                        return@let constructor.handleWebView(
                            windvaneBase.bizId,
                            windvaneBase.soleId,
                            windvaneBase.webView as WindvaneWebView?
                        )
                    }
                    if (windvaneBase.webView is WindvaneX5WebView) {
                        return@let constructor.handleWebView(
                            windvaneBase.bizId,
                            windvaneBase.soleId,
                            windvaneBase.webView as WindvaneX5WebView?
                        )
                    }
                    return@let false
                } ?: false
                if (!handle) {
                    handle = result
                }
            }
        }
        if (!handle) {
            mConstructor?.handleWebView()
        }
    }

    /**
     * The handler maps are merged with putAll, so when two constructors use the same name the
     * later one wins. For example, {a=h1} then {a=h2} registers h2. The merged map is then
     * registered in a single call, even when it is empty.
     */
    private fun registerJSBridge() {
        val allHandlers: MutableMap<String, IBridgeHandler> = HashMap()
        WindvaneProvider.getWindvaneCustomConstructors()?.let {
            for (constructor in it) {
                mConstructor?.let { windvaneBase ->
                    constructor.registerJSBridge(windvaneBase.bizId, windvaneBase.soleId)
                        ?.let { map ->
                            allHandlers.putAll(map)
                        }
                }
            }
        }
        mConstructor?.let { windvaneBase ->
            windvaneBase.webViewProvider?.registerHandlers(allHandlers)
        }
    }

    /**
     * Only DS web views take part, and there is no base fallback, so this step does nothing for
     * the other kinds.
     */
    private fun registerDSBridge() {
        WindvaneProvider.getWindvaneCustomConstructors()?.let {
            for (constructor in it) {
                mConstructor?.let { windvaneBase ->
                    if(windvaneBase.webView is WindvaneDSWebview){
                        constructor.registerDSBridge( windvaneBase.bizId, windvaneBase.soleId,windvaneBase.webView as WindvaneDSWebview)
                    }
                }
            }
        }
    }

    /**
     * Each broadcast entry is registered one at a time through the base provider. Null or empty
     * maps from a constructor are skipped.
     */
    private fun registerJSBridgeBroadcast() {
        WindvaneProvider.getWindvaneCustomConstructors()?.let {
            for (constructor in it) {
                mConstructor?.let { windvaneBase ->
                    constructor.registerJSBridgeBroadcast(
                        windvaneBase.bizId,
                        windvaneBase.soleId
                    )?.let { broadcastHandlers ->
                        if (broadcastHandlers.isEmpty()) {
                            // This leaves only the inner let, so the loop goes on to the next
                            // custom constructor.
                            return@let
                        }
                        for ((key, value) in broadcastHandlers) {
                            windvaneBase.webViewProvider?.registerBroadcastHandlers(
                                key,
                                value
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Tears down the base constructor first, then stops receiving bridge events, so no event can
     * reach a destroyed base.
     */
    fun destroy() {
        mConstructor?.destroy()
        DorlarioEventBus.unregister(this)
    }

    /**
     * The subscription is made before any setup step, so this instance is already listening while
     * the web view is configured. The steps then run in order: web view, settings, clients, JS
     * bridge, broadcasts, and finally DS bridge.
     */
    fun initConstructor() {
        DorlarioEventBus.register(this)
        initWebView()
        handleWebView()
        handleWebSetting()
        handleWebViewClient()
        handleWebChromeClient()
        registerJSBridge()
        registerJSBridgeBroadcast()
        registerDSBridge()
    }

    /**
     * Delivered on the main thread. Events for another bizId or soleId, or with an empty action,
     * are ignored, which lets several instances share one bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBridgeHandlerEvent(event: BridgeEvent) {
        mConstructor?.also { windvaneBase ->
            if (windvaneBase.soleId != event.soleId || windvaneBase.bizId != event.bizId || TextUtils.isEmpty(event.action)) {
                // This is a non-local return through the inline also, so it leaves
                // onBridgeHandlerEvent itself.
                return
            }
            when (event.action) {
                "openApiInitialRegister" -> {
                    try {
                        // Malformed JSON throws and is caught below. A null or empty bridgeData
                        // parses to null, so the let block is skipped and nothing is answered or
                        // posted.
                        val openApiMessage = Gson().fromJson(
                            event.bridgeData,
                            OpenApiMessage::class.java
                        )
                        openApiMessage?.let {
                            var isVerify = false
                            // Passes the message's session id to the web view, and only the X5 and
                            // DS kinds take it.
                            when (windvaneBase.webView) {
                                is WindvaneX5WebView -> (windvaneBase.webView as WindvaneX5WebView).setSessionId(
                                    openApiMessage.sessionId)
                                is WindvaneDSWebview -> (windvaneBase.webView as WindvaneDSWebview).setSessionId(
                                    openApiMessage.sessionId)
                                else -> {}
                            }
                            // Only X5 and DS web views can take a session id
                            when (windvaneBase.webView) {
                                is WindvaneX5WebView -> isVerify = true
                                is WindvaneDSWebview -> isVerify = true
                                else -> {}
                            }
                            // isVerify is true exactly when the web view is X5 or DS. A plain web
                            // view, or a null one, always takes the fail branch, where the bridge
                            // callback is never invoked and only the fail event is posted.
                            if (isVerify) {//验证成功
                                val data = mapOf("initialRegisterSuccess" to true)
                                // The incoming message is echoed back with only its data replaced
                                // by the JSON of initialRegisterSuccess=true. The callback fires
                                // before the success event is posted.
                                openApiMessage.data = Gson().toJson(data)
                                event.bridgeCallBack?.onCallBack(Gson().toJson(openApiMessage))
                                val openApiEvent = OpenApiEvent()
                                    .setBizId(windvaneBase.bizId)
                                    .setSoleId(windvaneBase.soleId)
                                    .setAction("open_api_event_link_success")
                                DorlarioEventBus.post(openApiEvent)
                            } else {//验证失败
                                val openApiEvent = OpenApiEvent()
                                    .setBizId(windvaneBase.bizId)
                                    .setSoleId(windvaneBase.soleId)
                                    .setAction("open_api_event_link_fail")
                                DorlarioEventBus.post(openApiEvent)
                            }
                        }

                    } catch (e: Exception) {
                        // Outside debug builds, parse or callback failures are swallowed with no
                        // trace.
                        if (DorlarioConfig.debug) {
                            DorlarioProvider.toast("initialRegister Exception : " + e.message)
                            e.printStackTrace()
                        }
                    }
                }
                "jsToNativeAction" -> {
                    // This action is handled only in debug builds and is otherwise ignored
                    // entirely.
                    if (DorlarioConfig.debug) {
                        try {
                            val openApiMessage = Gson().fromJson(
                                event.bridgeData,
                                OpenApiMessage::class.java
                            )
                            openApiMessage?.let {
                                // The type is compared ignoring case. Any other type gets no reply
                                // and no event.
                                if (it.type.equals("jsBridgeDemo", true)) {
                                    val data = mapOf("jsToNativeActionSuccess" to true)
                                    openApiMessage.data = Gson().toJson(data)
                                    event.bridgeCallBack?.onCallBack(Gson().toJson(openApiMessage))

                                    val openApiEvent = OpenApiEvent()
                                        .setBizId(windvaneBase.bizId)
                                        .setSoleId(windvaneBase.soleId)
                                        .setAction("debug_info_open_api")
                                        .setData("info", "jsToNativeActionSuccess")
                                    DorlarioEventBus.post(openApiEvent)
                                }
                            }
                        } catch (e: Exception) {
                            if (DorlarioConfig.debug) {
                                DorlarioProvider.toast("initialRegister Exception : " + e.message)
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Exposes the base constructor's bridge provider, which is null when there is no base
     * constructor or it has no provider.
     */
    fun webViewProvider(): IBridgeProvider? {
        return mConstructor?.webViewProvider
    }
}
