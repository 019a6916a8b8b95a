/*
 * Connects native code to a JavaScript bridge running in a web view. Outgoing calls become
 * BridgeMessage objects, which are escaped into a javascript: URL and loaded into the page.
 * Incoming batches are pulled by flushMessageQueue or flushMessageQueue19 and routed by the lazily
 * built reverse callback. A native call that expects an answer parks its callback in
 * webviewCallBacks under a generated id, and the page's reply with a matching responseId consumes
 * it once. While loadStatus is false, outgoing messages wait in startupMessage until
 * startupMessage() replays them, and page lifecycle events fan out to service-loaded listeners and
 * then the default one.
 */
package com.dorlario.windvane.jsbridge

import android.os.SystemClock
import android.text.TextUtils
import com.google.gson.Gson
import com.dorlario.dai.DaiLog
import com.dorlario.engine.event.bridge.BridgeCallBack
import com.dorlario.kit.log.IDorlarioLog
import com.dorlario.windvane.log.WindvaneLog
import com.dorlario.windvane.spi.IWindvaneLifecycle
import com.dorlario.windvane.spi.IWindvaneOpenAPI
import com.dorlario.windvane.spi.impl.WindvaneLifecycleImpl
import com.dorlario.windvane.spi.impl.WindvaneOpenAPIImpl
import com.dorlario.windvane.webkit.core.IJSBridgeWebView
import java.net.URLDecoder
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class BridgeProvider(
    private var webView: IJSBridgeWebView?
) :
    IBridgeProvider, IDorlarioLog {

    /**
     * Counter that makes each generated JAVA_CB_ callback id distinct, even when two sends fall in
     * the same millisecond of thread time.
     */
    private val uniqueId = AtomicLong(0)
    /**
     * Starts true, so messages go straight to the page until setLoadStatus(false) or destroy()
     * switches sending to queue mode.
     */
    private val loadStatus = AtomicBoolean(true)
    private val injectJsState = AtomicBoolean(false)
    /**
     * Holds two kinds of entries: one-shot callbacks keyed by generated JAVA_CB_ ids from doSend,
     * and named callbacks from registerCallBack or loadUrl(url, callBack); a reply's responseId is
     * looked up here.
     */
    private val webviewCallBacks: MutableMap<String, BridgeCallBack> = ConcurrentHashMap()
    private val bridgeHandlers: MutableMap<String, IBridgeHandler> = ConcurrentHashMap()
    private val broadcastHandlers: MutableMap<String, IBridgeHandler> = ConcurrentHashMap()
    /**
     * Copy-on-write list, so startupMessage() can iterate a snapshot while other threads may still
     * append.
     */
    private val startupMessage: MutableList<BridgeMessage> = CopyOnWriteArrayList()
    private var defWindvaneLifecycle: WindvaneLifecycleImpl? = null
    private var windvaneLifecycle: ArrayList<IWindvaneLifecycle>? =
        null//可以添加多个WindvaneLifecycle
    private var defWindvaneOpenApiImpl: WindvaneOpenAPIImpl? = null
    private var windvaneOpenApiList: ArrayList<IWindvaneOpenAPI>? =
        null//可以添加多个WindvaneOpenAPI
    /**
     * Volatile so a callback built on one thread is seen by the thread that later delivers page
     * data through callReverseCallBack.
     */
    @Volatile
    private var reverseCallBack: BridgeCallBack? = null

    /**
     * Listener and open-API lists are filled before the common rules are registered, so the rules
     * receive the complete open-API list, with the default implementation appended last.
     */
    init {
        defWindvaneLifecycle = WindvaneLifecycleImpl()
        windvaneLifecycle = ArrayList()
        val serviceLoaderLifecycle = ServiceLoader.load(IWindvaneLifecycle::class.java)
        for (lifecycle in serviceLoaderLifecycle) {
            windvaneLifecycle?.add(lifecycle)
        }
        defWindvaneOpenApiImpl = WindvaneOpenAPIImpl()
        windvaneOpenApiList = ArrayList()
        val apiList = ServiceLoader.load(IWindvaneOpenAPI::class.java).toMutableList()
        windvaneOpenApiList?.addAll(apiList)
        defWindvaneOpenApiImpl?.let { windvaneOpenApiList?.add(it) }
        if (windvaneOpenApiList.isNullOrEmpty()) {

        }
        // Rules are only set up when a web view was passed in; windvaneOpenApiList is non-null
        // here because it was assigned a few lines above.
        webView?.let {
            val bridgeCommonRules = BridgeCommonRules()
            bridgeCommonRules.initCommonRules(this, it.bizId, it.soleId, windvaneOpenApiList!!)
        }

    }

    /**
     * Synchronized so the callback registration and the id increment for one message happen
     * together with its hand-off to sendMessage.
     */
    @Synchronized
    private fun doSend(handlerName: String?, data: String?, callBack: BridgeCallBack?) {
        val message = BridgeMessage()
        if (!TextUtils.isEmpty(data)) {
            message.data = data
        }
        if (callBack != null) {
            // Produces ids such as JAVA_CB_3_1520, where 3 is the counter value and 1520 is the
            // current thread's CPU time in milliseconds; the page echoes this id back as
            // responseId.
            val callbackStr = String.format(
                "JAVA_CB_%s",
                "${uniqueId.incrementAndGet()}_${SystemClock.currentThreadTimeMillis()}"
            )
            webviewCallBacks[callbackStr] = callBack
            message.callbackId = callbackStr
        }

        if (!TextUtils.isEmpty(handlerName)) {
            message.handlerName = handlerName
        }
        linkLog(DaiLog().setTaskId(40319).setParams("message", Gson().toJson(message)))
        sendMessage(message = message)
    }

    internal fun sendMessage(message: BridgeMessage) {
        linkLog(DaiLog().setTaskId(40320).setParams("loadStatus", getLoadStatus()).setParams("message", Gson().toJson(message)))
        // In queue mode the message is only stored; nothing reaches the page until
        // startupMessage() sets the status to true and replays the list.
        if (!loadStatus.get()) {
            startupMessage.add(message)
        } else {
            dispatchMessage(message)
        }
    }

    override fun callHandler(
        handlerName: String,
        data: String,
        callBack: BridgeCallBack,
    ) {
        linkLog(DaiLog().setTaskId(40307).setParams("handlerName", handlerName).setParams("data", data))
        doSend(handlerName = handlerName, data = data, callBack = callBack)
    }

    override fun callReverseCallBack(url: String?) {
        linkLog(DaiLog().setTaskId(40304).setParams("url", url))
        // Does nothing when url is null or when no flush has yet created the reverse callback.
        url?.let { reverseCallBack?.onCallBack(BridgeConstructor.getDataFromReturnUrl(it)) }
    }

    override fun coreLog(log: DaiLog) {
        WindvaneLog.coreLog(
            log.setTag("dorlario_webview_provider")
                .setStack("dorlario_webview_provider")
        )
    }

    /**
     * After this, webView is null so loadUrl and evaluateJavascript become no-ops, and loadStatus
     * is false so later sends pile up in startupMessage.
     */
    override fun destroy() {
        webviewCallBacks.clear()
        startupMessage.clear()
        webviewCallBacks.clear()
        bridgeHandlers.clear()
        windvaneLifecycle?.clear()
        defWindvaneLifecycle = null
        defWindvaneOpenApiImpl = null
        windvaneOpenApiList?.clear()
        webView = null
        setLoadStatus(false)
    }

    /**
     * The serialised message is embedded inside a single-quoted JavaScript string, so backslashes,
     * double quotes and single quotes are escaped in three passes.
     */
    override fun dispatchMessage(message: BridgeMessage) {
        var messageJson = BridgeConstructor.toJson(message)
        // A backslash followed by anything other than u, t, r or n gets two more backslashes in
        // front, so a pair such as \x becomes \\\x.
        messageJson = messageJson.replace("(\\\\)([^utrn])".toRegex(), "\\\\\\\\$1$2")
        // A double quote not preceded by a backslash gets one: for example, {"a":"b"} becomes
        // {\"a\":\"b\"}.
        messageJson = messageJson.replace("(?<=[^\\\\])(\")".toRegex(), "\\\\\"")
        // Single quotes become \' so they cannot end the surrounding '%s' literal; for example,
        // a'b becomes a\'b.
        messageJson = messageJson.replace("'".toRegex(), "\\\\'")
        val javascriptCommand =
            String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson)
        linkLog(DaiLog().setTaskId(40310).setParams("command", javascriptCommand))
        loadUrl(javascriptCommand)
    }

    override fun errorLog(log: DaiLog) {
        WindvaneLog.errorLog(log.setTag("dorlario_webview_provider").setStack("dorlario_webview_provider"))
    }

    override fun evaluateJavascript(script: String?, callback: IBridgeCallback) {
        linkLog(DaiLog().setTaskId(40317).setParams("script", script.isNullOrEmpty()).setParams("callback", true))
        webView?.overEvaluateJavascript(script, callback)
    }

    /**
     * The reverse callback is registered before the fetch is issued, so the batch handed back to
     * callReverseCallBack has a receiver.
     */
    override fun flushMessageQueue() {
        linkLog(DaiLog().setTaskId(40311))
        registerReverseCallBack()
        loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();")
    }

    /**
     * Same flow as flushMessageQueue, but it reads the queue through evaluateJavascript's return
     * value rather than loading a URL.
     */
    override fun flushMessageQueue19() {
        linkLog(DaiLog().setTaskId(40312))
        registerReverseCallBack()
        evaluateJavascript("javascript:WebViewJavascriptBridge._fetchQueue19();", object : IBridgeCallback {
            override fun onReceiveValue(value: String?) {
                // The value is dropped when it is null or empty, so the substring below only runs
                // on a non-empty string.
                if (!TextUtils.isEmpty(value)) {
                    // strip the surrounding quotes of the returned JS string
                    callReverseCallBack(URLDecoder.decode(value?.substring(1, value.length - 1), "UTF-8"))
                }
            }

        })
    }

    override fun getBroadcastHandlerNames(): Set<String>? = broadcastHandlers.keys

    override fun getHandlerNames(): Set<String> = bridgeHandlers.keys

    override fun getInjectJsState(): Boolean = injectJsState.get()

    override fun getLoadStatus(): Boolean = loadStatus.get()

    /**
     * Returns the live list rather than a copy, so startupMessage() can clear it in place.
     */
    override fun getStartupMessage(): MutableList<BridgeMessage> {
        linkLog(DaiLog().setTaskId(40309).setParams("startupMessage", startupMessage.isEmpty()))
        return startupMessage
    }

    override fun linkLog(log: DaiLog) {
        WindvaneLog.linkLog(
            log.setTag("dorlario_webview_provider")
                .setStack("dorlario_webview_provider")
        )
    }

    override fun loadUrl(url: String) {
        linkLog(DaiLog().setTaskId(40301).setParams("url", url))
        webView?.overLoadUrl(url)
    }

    override fun onLoadError(
        code: Int,
        errorMsg: String?,
        url: String?,
        isMainThread: Boolean,
    ) {
        errorLog(
            DaiLog().setTaskId(40324).setCoreParams("url", url).setCoreParams("isMainThread", isMainThread)
                .setCoreParams("errCode", code).setCoreParams("errMsg", errorMsg)
        )

        // Service-loaded listeners run first and the default listener last; every call is skipped
        // once webView is null.
        if (!windvaneLifecycle.isNullOrEmpty()) {
            windvaneLifecycle?.forEach {
                webView?.let { wb ->
                    it.onLoadError(
                        wb.bizId, wb.soleId, code, errorMsg, url, isMainThread
                    )
                }
            }
        }
        defWindvaneLifecycle?.let {
            webView?.let { wb -> it.onLoadError(wb.bizId, wb.soleId, code, errorMsg, url, isMainThread) }
        }
    }

    override fun onPageFinished(url: String?) {
        linkLog(DaiLog().setTaskId(40323).setParams("url", url))

        if (!windvaneLifecycle.isNullOrEmpty()) {
            windvaneLifecycle?.forEach {
                webView?.let { wb -> it.onPageFinished(wb.bizId, wb.soleId, url) }
            }
        }
        defWindvaneLifecycle?.let {
            webView?.let { wb -> it.onPageFinished(wb.bizId, wb.soleId, url) }
        }
    }

    override fun onPageStarted(url: String?) {
        linkLog(DaiLog().setTaskId(40322).setParams("url", url))

        if (!windvaneLifecycle.isNullOrEmpty()) {
            windvaneLifecycle?.forEach {
                webView?.let { wb -> it.onPageStarted(wb.bizId, wb.soleId, url) }
            }
        }
        defWindvaneLifecycle?.let {
            webView?.let { wb -> it.onPageStarted(wb.bizId, wb.soleId, url) }
        }
    }

    override fun registerBroadcastHandlers(name: String, handler: IBridgeHandler) {
        linkLog(DaiLog().setTaskId(40314).setParams("name", name).setParams("handler", true))
        if (!TextUtils.isEmpty(name)) {
            broadcastHandlers[name] = handler
        }
    }

    /**
     * An empty name is ignored; a repeated name replaces the earlier callback.
     */
    override fun registerCallBack(name: String, callBack: BridgeCallBack) {
        linkLog(DaiLog().setTaskId(40302).setParams("name", name).setParams("callBack", true))
        if (TextUtils.isEmpty(name)) return
        webviewCallBacks[name] = callBack
    }

    override fun registerHandler(name: String, handler: IBridgeHandler) {
        linkLog(DaiLog().setTaskId(40305).setParams("name", name).setParams("handler", true))
        if (!TextUtils.isEmpty(name)) {
            bridgeHandlers[name] = handler
        }
    }

    /**
     * Keys are stored as given, without the empty-name check that registerHandler applies.
     */
    override fun registerHandlers(handlers: Map<String, IBridgeHandler>) {
        run {
            linkLog(DaiLog().setTaskId(40305).setParams("names", Gson().toJson(handlers.keys)))
            bridgeHandlers.putAll(handlers)
        }
    }

    /**
     * The callback is built at most once per provider while the field stays set; the lock is
     * class-wide, so it is shared by all providers.
     */
    override fun registerReverseCallBack() {
        if (this.reverseCallBack == null) {
            synchronized(BridgeProvider::class.java) {
                this.reverseCallBack = object : BridgeCallBack {
                    override fun onCallBack(data: String?) {
                        linkLog(DaiLog().setTaskId(40303).setCoreParams("data", data))
                        // Every message in a batch is examined in order, and one batch may mix
                        // replies and page-initiated calls.
                        if (TextUtils.isEmpty(data)) return
                        // With no handlers of either kind registered and no Java callbacks waiting,
                        // the whole batch is dropped.
                        if (bridgeHandlers.isEmpty() && broadcastHandlers.isEmpty() && webviewCallBacks.isEmpty()) return
                        var messageList: List<BridgeMessage>
                        try {
                            messageList = BridgeConstructor.toArrayList(data)
                        } catch (e: Exception) {
                            errorLog(
                                DaiLog().setTaskId(40303).setParams("errMsg", "toArrayList Error").setParams("data", data)
                            )
                            return
                        }
                        if (messageList.isEmpty()) return
                        for (msg in messageList) {
                            val responseId = msg.responseId
                            linkLog(DaiLog().setTaskId(40303).setCoreParams("responseId", responseId))
                            // A reply to a native call: the matching callback receives
                            // responseData and is then removed, so a second reply with the same id
                            // finds nothing; a responseId with an empty callback map falls through
                            // to the handler branch.
                            if (!TextUtils.isEmpty(responseId) && !webviewCallBacks.isEmpty()) {
                                linkLog(
                                    DaiLog().setTaskId(40303).setParams("responseData", Gson().toJson(msg.responseData))
                                )
                                val responseCallback = webviewCallBacks[responseId]
                                responseCallback?.onCallBack(msg.responseData)
                                webviewCallBacks.remove(responseId)
                            } else {
                                linkLog(DaiLog().setTaskId(40303).setParams("callbackID", msg.callbackId))
                                val callbackId = msg.callbackId
                                // When the page asked for an answer, the handler gets a responder
                                // that sends a message whose responseId is the page's callbackId;
                                // otherwise it gets null.
                                val responseCallback: BridgeCallBack? = if (!TextUtils.isEmpty(callbackId)) {
                                    object : BridgeCallBack {
                                        override fun onCallBack(data: String?) {
                                            val responseMsg = BridgeMessage()
                                            responseMsg.responseId = callbackId
                                            responseMsg.responseData = data
                                            sendMessage(responseMsg)
                                            linkLog(
                                                DaiLog().setTaskId(40303)
                                                    .setParams("sendMessage", Gson().toJson(responseMsg))
                                            )
                                        }
                                    }
                                } else {
                                    null
                                }
                                linkLog(DaiLog().setTaskId(40303).setParams("handlerName", msg.handlerName))
                                val handlerName = msg.handlerName
                                if (!TextUtils.isEmpty(handlerName)) {
                                    linkLog(
                                        DaiLog().setTaskId(40303).setParams("bridgeHandler", Gson().toJson(msg.data))
                                    )
                                    // A name such as "broadcast==share" has its 11-character
                                    // prefix stripped and is looked up as "share" in
                                    // broadcastHandlers; other names are looked up unchanged in
                                    // bridgeHandlers.
                                    val bridgeHandler: IBridgeHandler? =
                                        if (handlerName!!.startsWith(ACTION_BROADCAST)) {
                                            broadcastHandlers[handlerName.substring(ACTION_BROADCAST_LENGTH)]
                                        } else {
                                            bridgeHandlers[handlerName]
                                        }
                                    // A message naming an unregistered handler is skipped, and its
                                    // responder is never invoked.
                                    if (bridgeHandler != null) {
                                        bridgeHandler.handleBridge(msg.data, responseCallback)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun send(data: String?) {
        send(data, null)
    }

    /**
     * The new state is stored before the listeners are notified, so each listener receives the
     * value just set.
     */
    override fun setInjectJsState(isJsFinish: Boolean) {
        linkLog(DaiLog().setTaskId(40313).setCoreParams("isJsFinish", isJsFinish))
        injectJsState.getAndSet(isJsFinish)

        if (!windvaneLifecycle.isNullOrEmpty()) {
            windvaneLifecycle?.forEach {
                webView?.let { wb -> it.onInjectFinished(wb.bizId, wb.soleId, injectJsState.get()) }
            }
        }
        defWindvaneLifecycle?.let {
            webView?.let { wb -> it.onInjectFinished(wb.bizId, wb.soleId, injectJsState.get()) }
        }
    }

    override fun setLoadStatus(status: Boolean) {
        // Logs the value held before the update.
        linkLog(DaiLog().setTaskId(40316).setParams("loadStatus", loadStatus))
        loadStatus.getAndSet(status)
    }

    override fun shouldOverrideUrlLoading(url: String?, override: Boolean) {
        linkLog(DaiLog().setTaskId(40321).setParams("url", url).setParams("override", override))

        if (!windvaneLifecycle.isNullOrEmpty()) {
            windvaneLifecycle?.forEach {
                webView?.let { wb -> it.shouldOverrideUrlLoading(wb.bizId, wb.soleId, url, override) }
            }
        }
        defWindvaneLifecycle?.let {
            webView?.let { wb -> it.shouldOverrideUrlLoading(wb.bizId, wb.soleId, url, override) }
        }
    }

    /**
     * Load status is set to true before the replay, so any message sent while the replay runs is
     * dispatched directly instead of being queued behind it.
     */
    override fun startupMessage() {
        linkLog(DaiLog().setTaskId(40308))
        setLoadStatus(true)
        val messages = getStartupMessage()
        if (!messages.isEmpty()) {
            for (message in messages) {
                dispatchMessage(message)
            }
        }
        // Clearing after the loop empties the queue once all stored messages have been dispatched.
        getStartupMessage().clear()
    }

    override fun unregisterBroadcastHandlers(name: String) {
        linkLog(DaiLog().setTaskId(40315).setParams("name", name))
        if (!TextUtils.isEmpty(name)) {
            broadcastHandlers.remove(name)
        }
    }

    override fun unregisterHandler(name: String) {
        linkLog(DaiLog().setTaskId(40306).setParams("name", name))
        if (!TextUtils.isEmpty(name)) {
            bridgeHandlers.remove(name)
        }
    }

    /**
     * With no handler name, the page side receives only data and an optional callback id.
     */
    override fun send(data: String?, callback: BridgeCallBack?) {
        linkLog(DaiLog().setTaskId(40318).setParams("data", data).setParams("callback", callback != null))
        doSend(null, data, callback)
    }

    override fun callHandler(
        handlerName: String,
        data: String,
    ) {
        linkLog(DaiLog().setTaskId(40307).setParams("handlerName", handlerName).setParams("data", data))
        doSend(handlerName = handlerName, data = data, callBack = null)
    }

    /**
     * The callback is stored under a name derived from the URL, so a later message with that name
     * as its responseId can reach it.
     */
    override fun loadUrl(url: String, callBack: BridgeCallBack) {
        loadUrl(url)
        registerCallBack(BridgeConstructor.parseCallBackName(url), callBack)
    }

    companion object {
        private const val ACTION_BROADCAST = "broadcast=="
        /**
         * Equals the character length of ACTION_BROADCAST, "broadcast==", and must change with it.
         */
        private const val ACTION_BROADCAST_LENGTH = 11
    }
}
