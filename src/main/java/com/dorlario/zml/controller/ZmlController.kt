/*
 * Drives a web-hosted player inside a ZmlWebView. It loads the player page, exchanges bridge
 * messages with it, and walks a small state machine that decides when outgoing data may be
 * delivered. Incoming bridge events arrive through the event bus, are filtered by soleId and
 * bizId, and are checked against the player's traceID or coursewareID before they change state.
 * Outgoing data is wrapped by generateZmlSendData, routed through handleSendData, and parked in
 * two caches until the state reaches AllReady or DataReady. Web calls, timeouts and cache flushes
 * are serialized as Message objects on one Handler; player and courseware timeouts report
 * failures, and load errors demote the level and reload. The expected order is construction,
 * loadZmlPlayer, the page's ready, allReady and dataReady replies, and finally destroy.
 */
package com.dorlario.zml.controller

import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.google.gson.Gson
import com.dorlario.dai.DaiLog
import com.dorlario.dai.ZmlDaiConstructor
import com.dorlario.engine.core.DorlarioConfig
import com.dorlario.engine.event.DaiEvent
import com.dorlario.engine.event.WindvaneEvent
import com.dorlario.engine.event.ZmlPlayerEvent
import com.dorlario.engine.event.DorlarioEventBus
import com.dorlario.engine.event.bridge.BridgeEvent
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.kit.log.IDorlarioLog
import com.dorlario.kit.net.DorlarioApi
import com.dorlario.kit.net.DorlarioApiCallBack
import com.dorlario.zml.construstor.ZmlConstructor
import com.dorlario.zml.core.ZmlConfig
import com.dorlario.zml.log.ZmlLog
import com.dorlario.zml.resource.player.ZmlPlayerResourceConfig
import com.dorlario.zml.track.ZmlTrack
import com.dorlario.zml.track.ZmlTrackConstructor
import com.dorlario.zml.zmlkit.ZmlWebView
import com.dorlario.zml.zmlkit.core.ZmlPlayer
import com.dorlario.zml.zmlkit.core.ZmlProps
import com.dorlario.zml.zmlkit.core.ZmlSendData
import com.dorlario.zml.zmlkit.core.ZmlSendDataCacheMap

import java.util.Collections
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Zml 逻辑处理控制层
 */
class ZmlController(
    private val mZmlWebView: ZmlWebView
) : IDorlarioLog {

    /** Handler 消息类型 */
    private val HANDLER_GET_PAGES_DATA_TYPE = 0x30001
    /**
     * These what codes share one queue with sendDataToZmlPlayer, which uses each ZmlSendData's
     * hashCode as its what. Any code not matched by one of the Handler's branches is treated as
     * such a delivery.
     */
    private val HANDLER_WEB_VIEWDID_FINISH_TYPE = 0x30002
    private val HANDLER_ZML_PLAYER_TIME_OUT_TYPE = 0x30003
    private val HANDLER_ZML_PLAYER_DEMOTION_TYPE = 0x30004
    private val HANDLER_ZML_COURSEWARE_TIME_OUT_TYPE = 0x30005
    private val HANDLER_ZML_ASK_TYPE = 0x30006
    private val HANDLER_ZML_SEND_DATA_TYPE = 0x30007
    private val HANDLER_ZML_SEND_DATA_CACHE_TYPE = 0x30008
    private val HANDLER_ZML_INFO = 0x30009

    /**
     * The states are ordered integers so that the isXxx checks can compare with >=.
     * setZmlPlayerState advances only one step at a time from the value just below, so after
     * loadZmlPlayer resets to START the page must report ready, allReady and dataReady in that
     * order.
     */
    private var ZML_PLAYER_STATE_START = 0
    private val ZML_PLAYER_STATE_READY = 0x00001
    private val ZML_PLAYER_STATE_ALL_READY = 0x00002
    private val ZML_PLAYER_STATE_DATA_READY = 0x00003
    /**
     * -1 means no player load has started. In that state even the ready reply cannot advance,
     * because moving to Ready needs the current value to be START (0). The value is read and
     * written both from bus events on the posting thread and from Handler callbacks, so it is kept
     * in an AtomicInteger.
     */
    private val mZmlPlayerState = AtomicInteger(-1)

    /**
     * Generated once per controller and used only in the construction and destroy log entries; the
     * traceID that outgoing messages carry comes from the ZmlPlayer.
     */
    private var traceID: String? = DorlarioProvider.generateTraceID()

    /**
     * Reason codes sent by pushStudentLoadingFail: 1 for a player load timeout, 2 for a courseware
     * load timeout, 3 when demotion reaches its maximum.
     */
    private val PUSH_STUDENT_LOADING_FAIL_REASON_TYPE_ZMLPLAYER_TIMEOUT = 1
    private val PUSH_STUDENT_LOADING_FAIL_REASON_TYPE_COURSEWARE_TIMEOUT = 2
    private val PUSH_STUDENT_LOADING_FAIL_REASON_TYPE_DEMOTION_MAX = 3

    /**
     * Copied from the web view at construction; every incoming bus event is compared with these
     * two values, so only events for this web view are handled.
     */
    private var soleId: Long
    private var bizId: Int

    private var mHandler: Handler? = null
    /**
     * Keyed by ZmlSendData.hashCode(). It holds the latest data passed to sendDataToZmlPlayer for
     * each key until that key's delayed message fires.
     */
    private var mZmlSendDataCacheMap: ZmlSendDataCacheMap<Int, ZmlSendData>? = null
    /**
     * Holds data whose action must wait for AllReady; handleSendData fills it and the
     * SEND_DATA_CACHE branch of the Handler drains it.
     */
    private var mZmlSendDataAllReadyCache: MutableList<ZmlSendData>? = null
    /**
     * Holds data that must wait for DataReady; it is filled and drained the same way as the
     * AllReady cache.
     */
    private var mZmlSendDataDataReadyCache: MutableList<ZmlSendData>? = null

    /**
     * The ZmlConstructor supplies the player, the courseware address and every payload sent during
     * initialization; the track and Dai constructors are obtained from it in init.
     */
    private var mZmlConstructor: ZmlConstructor? = null
    private var mZmlPlayer: ZmlPlayer? = null
    private var mZmlTrackConstructor: ZmlTrackConstructor? = null
    private var mZmlDaiConstructor: ZmlDaiConstructor? = null

    init {
        soleId = mZmlWebView.soleId
        bizId = mZmlWebView.bizId
        // A zero bizId only produces a toast. Construction continues, and incoming events are then
        // matched against bizId 0.
        if (bizId == 0) {
            DorlarioProvider.toast("ZmlController ZmlWebView Must set bizId")
        }
        coreLog(DaiLog().setTaskId(50401).setParams("TraceId", traceID))
        // Handler() binds to the Looper of the thread that builds the controller, so that thread
        // needs a Looper. Every web call below runs on that thread, whichever thread queued it.
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Sends a plain string to the page through the getPagesData bridge handler.
                // callMsgHandler(String) queues this message, and it is the last hop for all
                // outgoing data.
                if (msg.what == HANDLER_GET_PAGES_DATA_TYPE) {
                    // 发送信令 getPagesData
                    mZmlWebView?.callHandler(
                        "getPagesData",
                        msg.obj.toString(),
                        null
                    )
                    linkLog(
                        DaiLog()
                            .setTaskId(50424)
                            .setParams("State", getZmlPlayerState())
                            .setInfo(msg.obj.toString())
                    )
                    sendInfo("<font color=\"red\"> [发送信令] getPagesData , State = ${getZmlPlayerState()} , ${msg.obj.toString()} </font>")
                } else if (msg.what == HANDLER_WEB_VIEWDID_FINISH_TYPE) {
                    // 发送信令 WebViewdidFinish
                    val sendData =
                        if (msg.obj != null && msg.obj is ZmlSendData) (msg.obj as ZmlSendData).data.toString() else null
                    // The payload is taken only when the message carries a ZmlSendData; otherwise
                    // WebViewdidFinish is sent with a null payload.
                    mZmlWebView?.callHandler("WebViewdidFinish", sendData, null)
                    linkLog(
                        DaiLog()
                            .setTaskId(50425)
                            .setParams("State", getZmlPlayerState())
                            .setInfo(sendData)
                    )
                    sendInfo("<font color=\"red\"> [发送信令] WebViewdidFinish , State = ${getZmlPlayerState()} , $sendData </font>")
                } else if (msg.what == HANDLER_ZML_PLAYER_DEMOTION_TYPE) {
                    // Zml 播放器降级
                    if (mZmlPlayer == null) {
                        // The demotion message requires a player. A load error posted before
                        // loadZmlPlayer has built one is only logged.
                        errorLog(DaiLog().setTaskId(50426).setInfo("ZmlController Handler ZML_LOAD_DEMOTION_TYPE ZmlPlayer is null"))
                    }
                    // Reports the current level and isDemotionMax, then runs the demotion logic,
                    // which raises the level and either reloads or gives up.
                    mZmlPlayer?.let {
                        sendInfo("[ZmlPlayer 降级] ZML_LOAD_DEMOTION_TYPE , level = ${it.level} , isDemotionMax = ${it.isDemotionMax()}")
                        errorLog(
                            DaiLog().setTaskId(50426)
                                .setCoreParams("host", it.host)
                                .setCoreParams("level", it.level)
                                .setCoreParams("isDemotionMax", it.isDemotionMax())
                        )

                        mZmlWebView?.let { webView ->
                            onZmlPlayerDemotion(
                                webView.bizId,
                                webView.soleId
                            )
                        }
                    }
                } else if (msg.what == HANDLER_ZML_PLAYER_TIME_OUT_TYPE) {
                    // Zml 播放器加载超时
                    mZmlPlayer?.let {
                        errorLog(
                            DaiLog().setTaskId(50427)
                                .setCoreParams("host", it.host)
                                .setCoreParams("level", it.level)
                                .setCoreParams("isDemotionMax", it.isDemotionMax())
                        )
                    }
                    sendInfo("[ZmlPlayer 加载超时] ZML_LOAD_TIME_OUT_TYPE , ${Gson().toJson(mZmlPlayer)}")

                    // Delegates to the public timeout handler with the web view's own ids. This
                    // path reports and notifies only; unlike a load error it neither demotes nor
                    // reloads.
                    mZmlWebView?.let { mZmlWebView ->
                        onZmlPlayerTimeOut(
                            mZmlWebView.bizId,
                            mZmlWebView.soleId
                        )
                    }
                } else if (msg.what == HANDLER_ZML_COURSEWARE_TIME_OUT_TYPE) {
                    // Zml 课件加载超时
                    mZmlPlayer?.let {
                        errorLog(
                            DaiLog().setTaskId(50428)
                                .setCoreParams("courseware", msg.obj)
                                .setCoreParams("host", it.host)
                                .setCoreParams("level", it.level)
                                .setCoreParams("isDemotionMax", it.isDemotionMax())
                        )
                    }
                    // msg.obj is the courseware address that loadZmlCourseware stored when it
                    // armed this timeout.
                    sendInfo("[ZmlCourseware 加载超时] ZML_COURSEWARE_TIME_OUT_TYPE , ${msg.obj.toString()}")

                    mZmlWebView?.let { mZmlWebView ->
                        onZmlPlayerCoursewareTimeOut(
                            mZmlWebView.bizId,
                            mZmlWebView.soleId
                        )
                    }
                } else if (msg.what == HANDLER_ZML_ASK_TYPE) {
                    // 应答 Web 信令
                    mZmlWebView?.callHandler(
                        "getPagesData",
                        msg.obj.toString(),
                        null
                    )
                    // The acknowledgement queued by callAskHandler reuses the getPagesData bridge
                    // name and echoes the received bridge text unchanged.
                    linkLog(
                        DaiLog()
                            .setTaskId(50429)
                            .setParams("State", getZmlPlayerState())
                            .setInfo(msg.obj.toString())
                    )
                    sendInfo("[接受 Web 信令应答] ZML_ASK_TYPE , getPagesData , State = ${getZmlPlayerState()} , ${msg.obj.toString()}")
                } else if (msg.what == HANDLER_ZML_SEND_DATA_TYPE) {
                    // 发送 ZmlPlayer 信息
                    if (msg.obj != null && msg.obj is ZmlSendData) {
                        // Sends the data through handleSendData's caching rules; an obj that is
                        // not a ZmlSendData is only logged.
                        handleSendData(msg.obj as ZmlSendData)
                    }
                    linkLog(
                        DaiLog()
                            .setTaskId(50430)
                            .setParams("State", getZmlPlayerState())
                            .setInfo(msg.obj.toString())
                    )
                    sendInfo("[发送消息] ZML_SEND_MESSAGE_TYPE , State = ${getZmlPlayerState()} , ${Gson().toJson(msg.obj)}")
                } else if (msg.what == HANDLER_ZML_SEND_DATA_CACHE_TYPE) {
                    // 消息缓存与发送处理
                    linkLog(
                        DaiLog()
                            .setTaskId(50431)
                            .setParams("State", getZmlPlayerState())
                            .setParams("allReady", mZmlSendDataAllReadyCache?.size)
                            .setParams("dataReady", mZmlSendDataDataReadyCache?.size)
                    )
                    sendInfo("[消息缓存处理] ZML_SEND_CACHE_MESSAGE_TYPE , State = ${getZmlPlayerState()} ,  AllReady = ${mZmlSendDataAllReadyCache?.size} , DataReady = ${mZmlSendDataDataReadyCache?.size}")

                    // 发送所有消息
                    if (isAllReady()) {
                        // Each cached item is re-posted in list order as a plain string through
                        // callMsgHandler. It goes straight to getPagesData and is not cached
                        // again. The list is cleared afterwards so that the next handleSendData
                        // does not treat earlier items as still pending.
                        mZmlSendDataAllReadyCache?.let {
                            if (it.isNotEmpty()) {
                                for (model in it) {
                                    callMsgHandler(model.data.toString())
                                }
                                it.clear()
                            }
                        }
                    }
                    // 发送指定消息
                    if (isDataReady()) {
                        // DataReady is also past AllReady, so at DataReady both caches drain in
                        // one pass, AllReady items first.
                        mZmlSendDataDataReadyCache?.let {
                            if (it.isNotEmpty()) {
                                for (model in it) {
                                    callMsgHandler(model.data.toString())
                                }
                                it.clear()
                            }
                        }
                    }
                } else if (msg.what == HANDLER_ZML_INFO) {
                    // 信息发送
                    val info = if (msg.obj != null) msg.obj.toString() else ""
                    // Debug text from sendInfo is forwarded to bus listeners as a
                    // debug_info_zml_player event.
                    DorlarioEventBus.post(
                        ZmlPlayerEvent()
                            .setAction("debug_info_zml_player")
                            .setData("info", info)
                    )
                } else {
                    // 发送消息
                    linkLog(
                        DaiLog()
                            .setTaskId(50431)
                            .setParams("State", getZmlPlayerState())
                            .setInfo(msg.obj.toString())
                    )
                    sendInfo("[默认] 发送消息 , " + " State = ${getZmlPlayerState()} , " + msg.obj.toString())

                    // A message that reaches this branch is a delivery scheduled by
                    // sendDataToZmlPlayer: what is the data's hashCode and obj is its time. It is
                    // dispatched only if the map still holds an entry for that key with the same
                    // hashCode and time. Example: data A (time 100) and B (time 200) share a
                    // hashCode and have repeat set. Both messages fire, but the map now holds B,
                    // so the message carrying 100 is ignored and only B is sent.
                    mZmlSendDataCacheMap?.let {
                        val model = it[msg.what]
                        if (model != null && msg.what == model.hashCode() && msg.obj is Long && model.time == msg.obj) {
                            // The entry is marked disposed before it enters handleSendData, but it
                            // is left in the map.
                            model.dispose = true
                            handleSendData(model)
                        }
                    }
                }
            }
        }

        // Registering starts delivery to the @Subscribe methods below; destroy unregisters.
        DorlarioEventBus.register(this)
        mZmlSendDataCacheMap = ZmlSendDataCacheMap(64)
        // Collections.synchronizedList makes each single add and clear call atomic.
        mZmlSendDataAllReadyCache = Collections.synchronizedList(LinkedList())
        mZmlSendDataDataReadyCache = Collections.synchronizedList(LinkedList())

        mZmlConstructor = ZmlConstructor()

        mZmlWebView?.let {
            // The presence of the X5 core extension is logged at core level when found and as an
            // error when absent, and the flag is passed to the tracking constructor.
            val x5Core: Boolean = it.x5WebViewExtension != null
            sendInfo("[初始化] ZmlWebView X5 Core : $x5Core")
            if (it.x5WebViewExtension != null) {
                coreLog(DaiLog().setTaskId(50401).setCoreParams("X5Core", x5Core))
            } else {
                errorLog(DaiLog().setTaskId(50401).setCoreParams("X5Core", x5Core))
            }

            // Built from the web view's params, its cache mode and the X5 flag. All success and
            // failure tracking below goes through this object and is skipped when it reports
            // isPreload.
            mZmlTrackConstructor = mZmlConstructor?.getTraceConstructor(it.getParams(), it.settings.cacheMode, x5Core)
        }

        mZmlDaiConstructor = mZmlConstructor?.getDaiConstructor()
    }

    /**
     * Acknowledges an incoming bridge message by echoing it back after 10 ms through the ASK
     * branch.
     */
    private fun callAskHandler(data: String) {
        linkLog(DaiLog().setTaskId(50410).setParams("data", data))
        Message.obtain().let {
            it.what = HANDLER_ZML_ASK_TYPE
            it.obj = data
            mHandler?.sendMessageDelayed(it, 10)
        }
    }

    /**
     * The last outgoing hop: queues raw text for the getPagesData bridge after 10 ms and bypasses
     * the caching rules.
     */
    private fun callMsgHandler(data: String) {
        linkLog(DaiLog().setTaskId(50411).setParams("data", data))
        Message.obtain().let {
            it.what = HANDLER_GET_PAGES_DATA_TYPE
            it.obj = data
            mHandler?.sendMessageDelayed(it, 10)
        }
    }

    /**
     * Queues structured data for the SEND_DATA branch. That branch applies handleSendData's
     * caching rules before the data reaches the string overload above.
     */
    private fun callMsgHandler(sendMsg: ZmlSendData) {
        linkLog(DaiLog().setTaskId(50411).setParams("sendData", Gson().toJson(sendMsg)))
        Message.obtain().let {
            it.what = HANDLER_ZML_SEND_DATA_TYPE
            it.obj = sendMsg
            mHandler?.sendMessageDelayed(it, 10)
        }
    }

    /**
     * Queues the WebViewdidFinish signal, which is sent once the page reports iframeReady.
     */
    private fun callWebViewdidFinishMsgHandler(sendMsg: ZmlSendData) {
        linkLog(DaiLog().setTaskId(50412))
        Message.obtain().let {
            it.what = HANDLER_WEB_VIEWDID_FINISH_TYPE
            it.obj = sendMsg
            mHandler?.sendMessageDelayed(it, 10)
        }
    }

    /**
     * 数据结果校验
     * @param action action
     * @param key 检验 Key
     * @return true 忽略错误 / false 不进行处理
     */
    private fun checkoutGetActionData(action: String, key: String): Boolean {
        // Returns true (accept) when key checking is switched off in ZmlConfig or when the action
        // is in the filter list. Otherwise the key must equal, ignoring case, the player's
        // coursewareID for actions listed in checkoutCoursewareID, and its traceID for every other
        // action. If there is no player, or the id is null, equals on the null receiver returns
        // false, so the data is rejected.
        if (!ZmlConfig.isZmlplayerCheckKeyClose()) {
            if (ZmlConfig.filterCheckoutKeys()?.contains(action) != true) {
                // 1. 对比 coursewareID
                if (ZmlConfig.checkoutCoursewareID()?.contains(action) == true) {
                    if (!mZmlPlayer?.coursewareID.equals(key, true)) {
                        return false
                    }
                } else {
                    // 2. 默认对比 traceID
                    if (!mZmlPlayer?.traceID.equals(key, true)) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Works like the public two-argument builder but also writes status; it is used for the single
     * initialize message. org.json drops a key whose value is null, so a null data leaves data
     * out, and a null coursewareID falls back to the traceID key. On any exception, the fields put
     * so far are still returned.
     */
    private fun generateZmlSendData(action: String?, data: Any?, status: Int): ZmlSendData {
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("action", action)
            jsonObject.put("data", data)
            jsonObject.put("status", status)
            if (ZmlConfig.setCoursewareIDs()?.contains(action) == true) {
                jsonObject.put("key", mZmlPlayer?.coursewareID)
            }
            if (!jsonObject.has("key")) {
                jsonObject.put("key", mZmlPlayer?.traceID)
            }
            ZmlSendData().apply {
                this.action = action
                this.data = jsonObject.toString()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            ZmlSendData().apply {
                this.action = action
                this.data = jsonObject.toString()
            }
        } catch (e: Throwable) {
            ZmlSendData().apply {
                this.action = action
                this.data = jsonObject.toString()
            }
        }
    }

    /**
     * Used only in logs; both -1 and START (0) print unknown.
     */
    private fun getZmlPlayerState(): String {
        return when (mZmlPlayerState.get()) {
            ZML_PLAYER_STATE_READY -> "Ready"
            ZML_PLAYER_STATE_ALL_READY -> "AllReady"
            ZML_PLAYER_STATE_DATA_READY -> "DataReady"
            else -> "unknown"
        }
    }

    /**
     * Returns true when later subscribers should not receive the bridge event: the text is empty,
     * or its key does not belong to this load. Non-empty text is acknowledged before parsing, so
     * data that is later rejected, or that is not valid JSON, is still echoed back.
     */
    private fun handleGetActionData(bridgeData: String): Boolean {
        linkLog(DaiLog().setTaskId(50415))
        if (TextUtils.isEmpty(bridgeData)) {
            return true
        }
        // 应答 Web 信令
        callAskHandler(bridgeData)
        // 解析数据
        var data: JSONObject? = null
        // Text that is not JSON leaves data null and falls through to return false, so the event
        // still reaches other subscribers.
        try {
            data = JSONObject(bridgeData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (data != null) {
            val action = data.getString("action")
            if (action != null) {
                // 埋点上报
                trackGetActionData(action)

                // 校验是否是本次播放器返回数据
                if (data.has("key")) {
                    // Data without a key skips the check and is accepted.
                    val key = data.getString("key")
                    if (!checkoutGetActionData(action, key)) {
                        return true
                    }
                }

                // 事件化处理
                when (action) {
                    "ready" -> {
                        // Only the iframeReady message counts. The move to Ready succeeds only
                        // from START, so a ready that arrives before loadZmlPlayer, or a repeated
                        // one, leaves the state unchanged but still sends WebViewdidFinish.
                        if (data.getJSONObject("data")?.getString("msg") == "iframeReady") {
                            mZmlWebView?.let { webView ->
                                setZmlPlayerState(ZML_PLAYER_STATE_READY)
                                webView.webViewConstructor?.webViewProvider()?.apply {
                                    setLoadStatus(true)
                                }
                                callWebViewdidFinishMsgHandler(
                                    generateZmlSendData(
                                        "WebViewdidFinish",
                                        "Non"
                                    )
                                )
                            }
                        }
                    }
                    "allReady" -> {
                        // allReady ends the player timeout. Moving to AllReady (possible only from
                        // Ready) also schedules a cache flush. Courseware loading then starts; it
                        // is itself gated on AllReady.
                        mHandler?.removeMessages(HANDLER_ZML_PLAYER_TIME_OUT_TYPE)
                        setZmlPlayerState(ZML_PLAYER_STATE_ALL_READY)
                        mZmlWebView?.let {
                            it.webViewConstructor?.webViewProvider()?.apply {
                                startupMessage()
                            }
                        }
                        loadZmlCourseware()
                    }
                    "dataReady" -> {
                        // dataReady ends the courseware timeout armed in loadZmlCourseware. The
                        // state moves to DataReady only from AllReady, and the skin info is sent
                        // afterwards.
                        mHandler?.removeMessages(HANDLER_ZML_COURSEWARE_TIME_OUT_TYPE)
                        setZmlPlayerState(ZML_PLAYER_STATE_DATA_READY)
                        sendSkinInfo()
                    }
                    "showPage" -> {
                    }
                    "showPageIndex" -> {
                        // A missing or non-integer data still sends showPage, with page 0, because
                        // the send sits in finally.
                        var page = 0
                        try {
                            page = data.getInt("data")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        } finally {
                            callMsgHandler(generateZmlSendData("showPage", page))
                        }
                    }
                    "scrollTop" -> {
                    }
                    "returnPageNumber" -> {
                    }
                    "getHistory" -> {
                    }
                    "setHeightRatio" -> {
                    }
                    "questionOperation" -> {
                    }
                    else -> {
                    }
                }
            }
        }

        return false
    }

    /**
     * Decides whether data goes out now or waits. For an action in the AllReady list: before
     * AllReady the data is appended and held (type 1); after AllReady with items still queued, it
     * is appended and a flush is scheduled so it leaves behind them (type 2); after AllReady with
     * an empty queue it falls through. The DataReady list works the same way, with def matching
     * every action. Example: with def configured and the state at AllReady, an empty AllReady
     * cache passes the data on to the DataReady check, where it waits.
     */
    private fun handleSendData(data: ZmlSendData) {
        linkLog(DaiLog().setTaskId(50418))
        // 阶段性内容判断
        if (ZmlConfig.getZmlSendDataAllReadyActions() != null) {
            if (ZmlConfig.getZmlSendDataAllReadyActions()?.contains(data.action) == true) {
                var type = 0
                mZmlSendDataAllReadyCache?.also {
                    if (!isAllReady()) {
                        // 缓存发送
                        type = 1
                        it.add(data)
                    } else if (it.isNotEmpty()) {
                        // 缓存发送
                        type = 2
                        it.add(data)
                    }
                    // isAllReady && caches.isEmpty() 不再缓存
                }
                // Type 1 schedules nothing here; its flush comes later, from a successful
                // setZmlPlayerState call.
                if (type > 0) {
                    linkLog(
                        DaiLog().setTaskId(50418)
                            .setParams("type", type)
                            .setParams("State", getZmlPlayerState())
                            .setParams("action", data.action)
                            .setParams("data", data.data)
                    )
                    if (type > 1) {
                        mHandler?.sendEmptyMessageDelayed(HANDLER_ZML_SEND_DATA_CACHE_TYPE, 10)
                    }
                    return
                }
            }
        }
        if (ZmlConfig.getZmlSendDataDataReadyActions() != null) {
            if (ZmlConfig.getZmlSendDataDataReadyActions()?.contains("def") == true
                || ZmlConfig.getZmlSendDataDataReadyActions()?.contains(data.action) == true
            ) {
                var type = 0
                mZmlSendDataDataReadyCache?.also {
                    if (!isDataReady()) {
                        // 缓存发送
                        type = 1
                        it.add(data)
                    } else if (it.isNotEmpty()) {
                        // 缓存发送
                        type = 2
                        it.add(data)
                    }
                    // isDataReady && caches.isEmpty() 不再缓存
                }
                if (type > 0) {
                    linkLog(
                        DaiLog().setTaskId(50418)
                            .setParams("type", type)
                            .setParams("State", getZmlPlayerState())
                            .setParams("action", data.action)
                            .setParams("data", data.data)
                    )
                    if (type > 1) {
                        mHandler?.sendEmptyMessageDelayed(HANDLER_ZML_SEND_DATA_CACHE_TYPE, 10)
                    }
                    return
                }
            }
        }

        // Reached when neither list holds the data, so it goes out directly.
        linkLog(
            DaiLog().setTaskId(50418)
                .setParams("def", true)
                .setParams("State", getZmlPlayerState())
                .setParams("action", data.action)
                .setParams("data", data.data)
        )

        // 默认逻辑
        callMsgHandler(data.data.toString())
    }

    /**
     * Because the states are ordered, each check is true for its own state and every later one;
     * for example, DataReady also counts as AllReady and as Ready.
     */
    private fun isAllReady() = mZmlPlayerState.get() >= ZML_PLAYER_STATE_ALL_READY

    private fun isDataReady() = mZmlPlayerState.get() >= ZML_PLAYER_STATE_DATA_READY

    private fun isReady() = mZmlPlayerState.get() >= ZML_PLAYER_STATE_READY

    /**
     * Reports a loading failure to the configured endpoint with the user id, the app id, the
     * reason and, when the params are ZmlProps, the lesson uid. The outcome is only logged and
     * changes no state.
     */
    private fun pushStudentLoadingFail(reasonType: Int) {
        linkLog(DaiLog().setTaskId(50420))
        val req = ZmlPlayerResourceConfig.pushStudentLoadingFailHost()
        val reqParams = HashMap<String, Any>()
        reqParams["studentUserId"] = DorlarioProvider.getEnv().userId()
        reqParams["appId"] = DorlarioProvider.getEnv().appId()
        reqParams["reasonType"] = reasonType
        mZmlWebView?.let {
            if (it.getParams() != null && it.getParams() is ZmlProps) {
                reqParams["lessonUid"] = (it.getParams() as ZmlProps).getLessonUid().toString()
            }
        }
        linkLog(
            DaiLog().setTaskId(50420)
                .setParams("req", req)
                .setParams("reqParams", Gson().toJson(reqParams))
        )
        DorlarioApi.getInstance().reqPost(req, reqParams, String::class.java,
            object : DorlarioApiCallBack {
                override fun onSuccess(data: String?, model: Any?) {
                    linkLog(
                        DaiLog().setTaskId(50420)
                            .setCoreParams("req", true)
                            .setParams("body", data)
                    )
                    sendInfo("[推送课件加载异常] 成功 $data")
                }

                override fun onFail(msg: String?) {
                    errorLog(
                        DaiLog().setTaskId(50420)
                            .setCoreParams("req", false)
                            .setParams("errMsg", msg)
                    )
                    sendInfo("[推送课件加载异常] 失败 $msg")
                }
            })
    }

    /**
     * Distributed variant: sends each part as its own message, in the order setPagesUrl,
     * setUserInfo, setUsersInfo, setWatermarkInfo, setLessonInfo, setTrackData, and each one
     * passes through handleSendData's caching. setPagesUrl is always sent, as an empty object when
     * there is neither courseware nor type; the other parts are skipped when their data is null.
     */
    private fun sendDistributedInitializeDate() {
        linkLog(DaiLog().setTaskId(50414))
        mZmlWebView?.let { zmlWebView ->
            mZmlConstructor?.let {
                val resData = JSONObject()
                val courseware = it.getZmlCourseware(zmlWebView.getParams())
                if (courseware != null) {
                    resData.put("url", courseware)
                }
                val type = it.getType(zmlWebView.getParams())
                if (type != null) {
                    resData.put("type", type)
                }
                callMsgHandler(generateZmlSendData("setPagesUrl", resData.toString()))

                // 个人信息
                val userInfo = it.getUserInfo(zmlWebView.getParams())
                if (userInfo != null) {
                    callMsgHandler(generateZmlSendData("setUserInfo", userInfo))
                }

                // 多人信息 - 班级信息
                it.getAllUserInfo()?.let { allUserInfo ->
                    callMsgHandler(
                        generateZmlSendData(
                            "setUsersInfo",
                            JSONObject().put("students", allUserInfo)
                        )
                    )
                }

                // 水印信息
                val waterMarkInfo = it.getWaterMarkInfo(zmlWebView.getParams())
                if (waterMarkInfo != null) {
                    callMsgHandler(generateZmlSendData("setWatermarkInfo", waterMarkInfo))
                }

                // 课堂信息
                val lessonInfo = it.getLessonInfo(zmlWebView.getParams())
                if (lessonInfo != null) {
                    callMsgHandler(generateZmlSendData("setLessonInfo", lessonInfo))
                }

                // 追踪
                val trackInfo = it.getTrackInfo(zmlWebView.getParams())
                if (trackInfo != null) {
                    callMsgHandler(generateZmlSendData("setTrackData", trackInfo))
                }
            }
        }
    }

    /**
     * Does nothing unless DorlarioConfig.debug is set; the text is forwarded with no delay through
     * the INFO branch.
     */
    private fun sendInfo(info: Any?) {
        if (DorlarioConfig.debug) {
            val msg = Message.obtain()
            if (msg != null) {
                msg.what = HANDLER_ZML_INFO
                msg.obj = info
            }
            mHandler?.sendMessage(msg)
        }
    }

    /**
     * Non-distributed variant: collects every part under its action name into one initialize
     * message with status 0. setPagesUrl and setUsersInfo are always present, possibly as empty
     * objects. The message is sent even when the constructor is missing and the payload stays
     * empty.
     */
    private fun sendInitializeDate() {
        linkLog(DaiLog().setTaskId(50413))
        val dataObject = JSONObject()
        mZmlWebView?.let { zmlWebView ->
            mZmlConstructor?.let {
                val resData = JSONObject()
                val courseware = it.getZmlCourseware(zmlWebView.getParams())
                if (courseware != null) {
                    resData.put("url", courseware)
                }
                val type = it.getType(zmlWebView.getParams())
                if (type != null) {
                    resData.put("type", type)
                }
                dataObject.put("setPagesUrl", resData.toString())

                // 个人信息
                val userInfo = it.getUserInfo(zmlWebView.getParams())
                if (userInfo != null) {
                    dataObject.put("setUserInfo", userInfo)
                }

                // 多人信息 - 班级信息
                val allUserInfoArray = JSONObject()
                val allUserInfo = it.getAllUserInfo()
                if (allUserInfo != null) {
                    allUserInfoArray.put("students", allUserInfo)
                }
                dataObject.put("setUsersInfo", allUserInfoArray)

                // 课程信息
                val lessonInfo = it.getLessonInfo(zmlWebView.getParams())
                if (lessonInfo != null) {
                    dataObject.put("setLessonInfo", lessonInfo)
                }

                // 追踪
                val trackInfo = it.getTrackInfo(zmlWebView.getParams())
                if (trackInfo != null) {
                    dataObject.put("setTrackData", trackInfo)
                }

                // 水印信息
                val waterMarkInfo = it.getWaterMarkInfo(zmlWebView.getParams())
                if (waterMarkInfo != null) {
                    dataObject.put("setWatermarkInfo", waterMarkInfo)
                }
            }
        }
        callMsgHandler(generateZmlSendData("initialize", dataObject, 0))
    }

    /**
     * Called only after dataReady; nothing is sent when the constructor returns no skin info.
     */
    private fun sendSkinInfo() {
        linkLog(DaiLog().setTaskId(50433))
        // 皮肤
        mZmlWebView?.let { zmlWebView ->
            mZmlConstructor?.let {
                val skinInfo = it.getSkinInfo(zmlWebView.getParams())
                if (skinInfo != null) {
                    callMsgHandler(generateZmlSendData("setSkinInfo", skinInfo))
                }
            }
        }
    }

    /**
     * START is set unconditionally and reported as false, so it never flushes the caches. Any
     * other state is set only by compare-and-set from the state just below it. Example: at 1
     * (Ready), setting 2 succeeds, but setting 3 fails because it expects 2, so the state stays at
     * 1. A successful step schedules a cache flush 10 ms later.
     */
    private fun setZmlPlayerState(state: Int): Boolean {
        linkLog(DaiLog().setTaskId(50419).setParams("state", state))
        val set = if (state == ZML_PLAYER_STATE_START) {
            mZmlPlayerState.getAndSet(state)
            false
        } else {
            mZmlPlayerState.compareAndSet(state - 1, state)
        }
        if (set) {
            mHandler?.sendEmptyMessageDelayed(HANDLER_ZML_SEND_DATA_CACHE_TYPE, 10)
        }
        return set
    }

    /**
     * Success tracking for loads that are not preloads. allReady reports player success. dataReady
     * reports courseware success and, guarded by isSucess, reports overall success only the first
     * time.
     */
    private fun trackGetActionData(action: String) {
        when (action) {
            "allReady" -> {
                mZmlTrackConstructor?.let {
                    if (!it.isPreload) {
                        it.buildZmlPlayerSucess()?.apply {
                            ZmlTrack.onZmlPlayerSucess(this)
                        }
                    }
                }
            }
            "dataReady" -> {
                mZmlTrackConstructor?.let {
                    if (!it.isPreload) {
                        it.buildZmlCoursewareSucess()?.apply {
                            ZmlTrack.onZmlCoursewareSucess(this)
                        }
                        if (!it.isSucess) {
                            it.isSucess = true
                            it.buildZmlSucess()?.apply {
                                ZmlTrack.onZmlSucess(this)
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Unregistering first stops new bridge events. After this the Handler is null, so any later
     * queued send, timeout or flush does nothing, and pending messages, both caches and the key
     * map are discarded without being sent.
     */
    fun destroy() {
        coreLog(DaiLog().setTaskId(50402).setParams("TraceId", traceID))
        // 事件监听取消
        DorlarioEventBus.unregister(this)

        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null

        mZmlSendDataCacheMap?.clear()
        mZmlSendDataCacheMap = null
        mZmlSendDataAllReadyCache?.clear()
        mZmlSendDataAllReadyCache = null
        mZmlSendDataDataReadyCache?.clear()
        mZmlSendDataDataReadyCache = null

        mZmlWebView?.let {
            mZmlConstructor?.destroy()
        }
        mZmlConstructor = null
        mZmlTrackConstructor = null
        mZmlPlayer = null
    }

    /**
     * Runs only once the state is AllReady; before that it does nothing, and the allReady reply
     * calls it again. A non-empty courseware address rearms the courseware timeout, assigns a
     * fresh coursewareID and then sends the initialization data. The new ID must be set before the
     * initialize step so that outgoing keys and incoming key checks use it.
     */
    fun loadZmlCourseware() {
        sendInfo("[加载课件]")
        linkLog(DaiLog().setTaskId(50406).setCoreParams("allReady", isAllReady()))
        if (isAllReady()) {
            // 注入调试Log
            mZmlDaiConstructor?.loadZmlCourseware()

            var courseware = ""
            var dipsoce = false
            mZmlWebView?.let {
                mZmlConstructor?.let {
                    it.getZmlCourseware(mZmlWebView.getParams())?.apply {
                        courseware = this
                        if (!TextUtils.isEmpty(this)) {
                            dipsoce = true

                            // Removing any earlier timeout first keeps only one courseware timeout
                            // pending when this method runs again.
                            mHandler?.removeMessages(HANDLER_ZML_COURSEWARE_TIME_OUT_TYPE)
                            Message.obtain()?.let {
                                it.what = HANDLER_ZML_COURSEWARE_TIME_OUT_TYPE
                                it.obj = this
                                mHandler?.sendMessageDelayed(it, ZmlConfig.getZmlTimeOut())
                            }

                            sendInfo("[加载课件] courseware = $courseware")
                            coreLog(DaiLog().setTaskId(50406).setParams("courseware", courseware))

                            mZmlTrackConstructor?.let {
                                if (!it.isPreload) {
                                    it.buildZmlCourseware()?.apply {
                                        ZmlTrack.onZmlCourseware(this)
                                    }
                                }
                            }

                            mZmlPlayer?.coursewareID = DorlarioProvider.generateTraceID()

                            // getDistributed chooses between one message per part and a single
                            // combined initialize message.
                            if (it.getDistributed()) {
                                sendDistributedInitializeDate()
                            } else {
                                sendInitializeDate()
                            }
                        }
                    }
                }
            }

            // The address was null or empty: the case is only logged, and no courseware timeout is
            // armed.
            if (!dipsoce) {
                sendInfo("[加载课件] 未加载课件 allReady = ${isAllReady()} , courseware = $courseware")
                errorLog(
                    DaiLog().setTaskId(50406)
                        .setCoreParams("dispose", dipsoce)
                        .setCoreParams("allReady", isAllReady())
                        .setCoreParams("courseware", courseware)
                )
            }
        }
    }

    /** 加载 ZML 播放器 */
    fun loadZmlPlayer() {
        sendInfo("[加载播放器]")
        linkLog(DaiLog().setTaskId(50403))

        mZmlDaiConstructor?.loadZmlPlayer()

        // Cancels any earlier player timeout, so a reload after demotion, refresh or retry starts
        // a fresh countdown.
        mHandler?.removeMessages(HANDLER_ZML_PLAYER_TIME_OUT_TYPE)

        mZmlWebView?.let { webView ->
            mZmlConstructor?.apply {
                // The previous player instance is passed to the constructor together with the
                // params, and the result replaces it.
                mZmlPlayer = getZmlPlayer(
                    webView.soleId,
                    mZmlPlayer,
                    webView.getParams()
                )

                mZmlPlayer?.let { player ->
                    mZmlTrackConstructor?.let {
                        if (!it.isPreload) {
                            it.traceID = player.traceID
                            it.currHost = player.host
                            it.currLevel = player.level

                            it.buildZmlStart()?.apply {
                                ZmlTrack.onZmlStart(this)
                            }

                            // 注入 Host，埋点更新
                            mZmlDaiConstructor?.onDaiZmlHost(player.level)

                            DorlarioEventBus.post(
                                DaiEvent()
                                    .setStepName("00000001")
                                    .setBizId(webView.bizId)
                                    .setSoleId(webView.soleId)
                                    .setAction("dai_event_zml")
                            )
                        }
                    }
                    coreLog(
                        DaiLog().setTaskId(50403)
                            .setParams("ZmlPlayerUrl", player.host)
                            .setParams("ZmlPlayerLevel", player.level)
                    )
                    // Resets the state to START before loading the page, so the page's ready reply
                    // can advance it; any AllReady or DataReady left from an earlier load is
                    // discarded.
                    setZmlPlayerState(ZML_PLAYER_STATE_START)
                    // The player timeout below is armed even when no player was built, so its
                    // branch can still fire.
                    webView.loadUrl(player.host)
                }

            }
        }

        // 开启超时计时
        mHandler?.sendEmptyMessageDelayed(HANDLER_ZML_PLAYER_TIME_OUT_TYPE, ZmlConfig.getZmlTimeOut())
    }

    /**
     * Priority 999 with POSTING mode means this method is delivered before lower-priority
     * subscribers on the posting thread; greenrobot's cancelEventDelivery requires that mode, so a
     * rejected getActionData never reaches the others. Only getActionData is examined; other
     * actions are logged and passed on.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.POSTING)
    fun onBridgeHandlerEvent(event: BridgeEvent) {
        if (soleId == event.soleId && bizId == event.bizId) {
            if (!TextUtils.isEmpty(event.action)) {
                var cancel = false
                coreLog(
                    DaiLog().setTaskId(50416)
                        .setCoreParams("action", event?.action)
                        .setCoreParams("data", Gson().toJson(event.data))
                )

                if (event?.action == "getActionData") {
                    cancel = handleGetActionData(event.bridgeData ?: "")
                }
                if (cancel) {
                    DorlarioEventBus.cancelEventDelivery(event)

                    coreLog(
                        DaiLog().setTaskId(50416)
                            .setCoreParams("cancel", true)
                            .setCoreParams("action", event?.action)
                            .setCoreParams("data", Gson().toJson(event.data))
                    )
                }

                sendInfo("<font color=\"green\"> [收到消息] BridgeHandler , State = ${getZmlPlayerState()} , ${Gson().toJson(event)} </font>")
            }
        }
    }

    /**
     * Runs on the main thread and passes this web view's dai_event_zml events, including the one
     * loadZmlPlayer posts, to the Dai constructor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDaiLogEvent(event: DaiEvent) {
        if (soleId == event.soleId && bizId == event.bizId) {
            if (event.action == "dai_event_zml") {
                // 处理信息
                mZmlDaiConstructor?.handleDaiZmlLog(event)
            }
        }
    }

    /**
     * Only a load_error with isMainThread set to true leads to action: it reports failure
     * tracking, noting whether Ready had been reached, and queues a demotion. Other load errors
     * are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWindvaneLifecycleEvent(event: WindvaneEvent) {
        if (soleId == event.soleId && bizId == event.bizId) {
            if (event.action == "load_error") {
                var isMainThread = event.data["isMainThread"] as Boolean
                if (isMainThread) {
                    mZmlTrackConstructor?.let {
                        if (!it.isPreload) {
                            it.errMsg = event.data["errorMsg"] as String?
                            it.isReady = isReady().toString()
                            it.buildZmlFail()?.apply {
                                ZmlTrack.onZmlFail(this)
                            }
                        }
                    }
                    mHandler?.sendEmptyMessage(HANDLER_ZML_PLAYER_DEMOTION_TYPE)
                }
                errorLog(
                    DaiLog().setTaskId(50417)
                        .setCoreParams("action", event.action)
                        .setCoreParams("data", Gson().toJson(event.data))
                )
                sendInfo("<font color=\"red\"> [WebLoadError] WindvaneLifecycleEvent isMainThread = $isMainThread , State = ${getZmlPlayerState()} , ${Gson().toJson(event)} </font>")
            }
        }
    }

    /** 课件加载超时处理 */
    fun onZmlPlayerCoursewareTimeOut(bizId: Int, soleId: Long) {
        // 推送加载失败信息
        pushStudentLoadingFail(PUSH_STUDENT_LOADING_FAIL_REASON_TYPE_COURSEWARE_TIMEOUT)

        // track
        mZmlTrackConstructor?.let {
            if (!it.isPreload) {
                it.buildZmlCoursewareTimeOut()?.let { data ->
                    ZmlTrack.onZmlCoursewareTimeOut(data)
                }
            }
        }

        errorLog(DaiLog().setTaskId(50423))
        // Listeners are notified only when a player exists; the failure push above happens in any
        // case.
        mZmlPlayer?.let {
            // 发送超时通知
            val event = ZmlPlayerEvent()
                .setBizId(bizId)
                .setSoleId(soleId)
                .setAction("zml_player_courseware_load_time_out")
                .setData("level", it.level)
                .setData("host", it.host)
            DorlarioEventBus.post(event)
            sendInfo("[ZmlPlayerCoursewareTimeOut] ${Gson().toJson(event)}")
        }
    }

    /** 播放器降级处理 */
    fun onZmlPlayerDemotion(bizId: Int, soleId: Long) {
        // track
        mZmlTrackConstructor?.let {
            if (!it.isPreload) {
                it.buildZmlPlayerDemotion()?.let { data ->
                    ZmlTrack.onZmlPlayerDemotion(data)
                }
            }
        }

        errorLog(DaiLog().setTaskId(50421))
        // Every branch raises the level by exactly one, so 2 becomes 3 and 5 becomes 6;
        // isDemotionMax then decides whether that level is the last.
        mZmlPlayer?.let {
            when (it.level) {
                1 -> it.level = 2
                2 -> it.level = 3
                3 -> it.level += 1
                else -> it.level += 1
            }

            // At the maximum, the method reports failure reason 3 and posts
            // zml_player_demotion_max without reloading. Otherwise it stops the current page and
            // calls loadZmlPlayer, which passes this player, now at its new level, back to the
            // constructor.
            if (it.isDemotionMax()) {
                // 推送加载失败信息
                pushStudentLoadingFail(PUSH_STUDENT_LOADING_FAIL_REASON_TYPE_DEMOTION_MAX)

                // track
                mZmlTrackConstructor?.let {
                    if (!it.isPreload) {
                        it.buildZmlPlayerDemotionMax()?.let { data ->
                            ZmlTrack.onZmlPlayerDemotionMax(data)
                        }
                    }
                }

                DorlarioEventBus.post(
                    ZmlPlayerEvent()
                        .setBizId(bizId)
                        .setSoleId(soleId)
                        .setAction("zml_player_demotion_max")
                        .setData("level", it.level)
                )
            } else {
                mZmlWebView?.let { webView ->
                    webView.stopLoading()
                    loadZmlPlayer()
                }
            }

            // zml_player_demotion is posted in both cases; when the limit is reached it follows
            // demotion_max.
            val event = ZmlPlayerEvent()
                .setBizId(bizId)
                .setSoleId(soleId)
                .setAction("zml_player_demotion")
                .setData("level", it.level)
            DorlarioEventBus.post(event)
            sendInfo("[ZmlPlayerDemotion] ${Gson().toJson(event)}")
        }
    }

    /** 播放器加载超时处理 */
    fun onZmlPlayerTimeOut(bizId: Int, soleId: Long) {
        // 推送加载失败信息
        pushStudentLoadingFail(PUSH_STUDENT_LOADING_FAIL_REASON_TYPE_ZMLPLAYER_TIMEOUT)

        // track
        mZmlTrackConstructor?.let {
            if (!it.isPreload) {
                it.buildZmlPlayerTimeOut()?.let { data ->
                    ZmlTrack.onZmlPlayerTimeOut(data)
                }
            }
        }

        errorLog(DaiLog().setTaskId(50422))
        // Only notifies; nothing in this path demotes or reloads the player.
        mZmlPlayer?.let {
            // 发送超时通知
            val event = ZmlPlayerEvent()
                .setBizId(bizId)
                .setSoleId(soleId)
                .setAction("zml_player_load_time_out")
                .setData("level", it.level)
                .setData("host", it.host)
            DorlarioEventBus.post(event)
            sendInfo("[ZmlPlayerTimeOut] ${Gson().toJson(event)}")
        }
    }

    /**
     * Reinitializes the Dai log state; refreshZmlPlayer calls it before reloading.
     */
    fun refreshController() {
        // 刷新 Dai 数据
        mZmlDaiConstructor?.initDaiZmlLog()
    }

    /** 刷新 ZML 播放器 */
    fun refreshZmlPlayer() {
        sendInfo("[刷新播放器]")
        linkLog(DaiLog().setTaskId(50404))
        // refresh runs on the old player before loadZmlPlayer builds from it. retryZmlPlayer below
        // differs only in calling retry and in leaving the Dai logging as it is.
        mZmlPlayer?.refresh()
        refreshController()
        loadZmlPlayer()
    }

    /** 重试 ZML 播放器 */
    fun retryZmlPlayer() {
        sendInfo("[重试播放器]")
        linkLog(DaiLog().setTaskId(50405))
        mZmlPlayer?.retry()
        loadZmlPlayer()
    }

    /**
     * 发送数据至 ZMLPlayer
     *
     * @param data 发送数据
     */
    fun sendDataToZmlPlayer(data: ZmlSendData?) {
        sendInfo("[发送数据] sendDataToZmlPlayer : ${Gson().toJson(data)}")
        linkLog(DaiLog().setTaskId(50408).setParams("data", Gson().toJson(data)))
        // Delivers data after ZmlConfig's send interval, keyed by its hashCode. Unless repeat is
        // set, a pending delivery with the same key is removed first, so rapid calls collapse to
        // the last one. With repeat set, the earlier messages still fire, but the default Handler
        // branch drops any whose time differs from the stored entry.
        data?.let {
            mZmlSendDataCacheMap?.put(it.hashCode(), it)
            if (!it.repeat) {
                mHandler?.removeMessages(it.hashCode())
            }
            Message.obtain()?.let { msg ->
                msg.what = it.hashCode()
                msg.obj = it.time
                mHandler?.sendMessageDelayed(msg, ZmlConfig.getZmlSendDataInterval())
            }
        }
    }

    /**
     * 使用指定 action 进行 updateData
     *
     * @param action action
     * @param updateData data
     */
    fun updateDataToZmlPlayer(action: String, updateData: Any?) {
        linkLog(DaiLog().setTaskId(50409).setParams("action", action).setParams("updateData", Gson().toJson(updateData)))
        // Null data is ignored. The constructor's data is updated first, and the matching message
        // is then rebuilt from the constructor, so the page receives the constructor's value, not
        // updateData directly. Unrecognised actions only update the constructor.
        updateData?.let {
            mZmlWebView?.let { webView ->
                mZmlConstructor?.also { constructor ->
                    // 构建 map
                    val model = mapOf<String, Any?>(action to updateData)
                    constructor.updateData(webView.soleId, webView.getParams(), model)

                    when (action) {
                        "setPagesUrl", "type" -> {
                            // 更新课件信息
                            val resData = JSONObject()
                            val courseware = constructor.getZmlCourseware(webView.getParams())
                            if (courseware != null) {
                                resData.put("url", courseware)
                            }
                            val type = constructor.getType(webView.getParams())
                            if (type != null) {
                                resData.put("type", type)
                            }
                            // The message is rebuilt from both courseware and type, so updating
                            // either one resends the combined value.
                            callMsgHandler(generateZmlSendData("setPagesUrl", resData.toString()))
                        }
                        "setTrackData" -> {
                            // 代表刷新追踪埋点
                            val trackInfo = constructor.getTrackInfo(webView.getParams())
                            if (trackInfo != null) {
                                callMsgHandler(generateZmlSendData("setTrackData", trackInfo))
                            }
                        }
                        "setWatermarkInfo" -> {
                            // 更新水印
                            val waterMarkInfo = constructor.getWaterMarkInfo(webView.getParams())
                            if (waterMarkInfo != null) {
                                callMsgHandler(generateZmlSendData("setWatermarkInfo", waterMarkInfo))
                            }
                        }
                        "setLessonInfo" -> {
                            // 更新课程信息
                            val lessonInfo = constructor.getLessonInfo(webView.getParams())
                            if (lessonInfo != null) {
                                callMsgHandler(generateZmlSendData("setLessonInfo", lessonInfo))
                            }
                        }
                        "setUserInfo" -> {
                            // 更新个人信息
                            val userInfo = constructor.getUserInfo(webView.getParams())
                            if (userInfo != null) {
                                callMsgHandler(generateZmlSendData("setUserInfo", userInfo))
                            }
                        }
                        "setUsersInfo" -> {
                            // 更新多人信息
                            constructor.getAllUserInfo()?.let { allUserInfo ->
                                callMsgHandler(
                                    generateZmlSendData(
                                        "setUsersInfo",
                                        JSONObject().put("students", allUserInfo)
                                    )
                                )
                            }
                        }
                        else -> {
                            // 忽略，暂不支持
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the constructor's data with the raw params; unlike updateDataToZmlPlayer, it sends
     * nothing to the page.
     */
    fun updateZmlParams(params: Any?) {
        sendInfo("[更新参数] updateParams : ${Gson().toJson(params)}")
        linkLog(DaiLog().setTaskId(50407).setParams("data", Gson().toJson(params)))
        params?.let {
            mZmlWebView?.let { webView ->
                mZmlConstructor?.let { constructor ->
                    constructor.updateData(webView.soleId, mZmlWebView.getParams(), it)
                }
            }
        }
    }

    /** 构建发送至 ZmlPlayer 的数据（不带 status） */
    fun generateZmlSendData(action: String?, data: Any?): ZmlSendData {
        // Example: for an action listed in setCoursewareIDs while the player's coursewareID is c1,
        // the result is {action, data, key: c1}. For any other action, or while coursewareID is
        // still null, the key is the player's traceID; with no player, there is no key.
        val jsonObject = JSONObject()
        return try {
            jsonObject.put("action", action)
            jsonObject.put("data", data)
            if (ZmlConfig.setCoursewareIDs()?.contains(action) == true) {
                jsonObject.put("key", mZmlPlayer?.coursewareID)
            }
            if (!jsonObject.has("key")) {
                jsonObject.put("key", mZmlPlayer?.traceID)
            }
            ZmlSendData().apply {
                this.action = action
                this.data = jsonObject.toString()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            ZmlSendData().apply {
                this.action = action
                this.data = jsonObject.toString()
            }
        } catch (e: Throwable) {
            ZmlSendData().apply {
                this.action = action
                this.data = jsonObject.toString()
            }
        }
    }

    /**
     * All three log levels tag the entry and its stack as zml_controller before passing it to
     * ZmlLog.
     */
    override fun linkLog(log: DaiLog) {
        ZmlLog.linkLog(log.setTag("zml_controller").setStack("zml_controller"))
    }

    override fun errorLog(log: DaiLog) {
        ZmlLog.errorLog(log.setTag("zml_controller").setStack("zml_controller"))
    }

    override fun coreLog(log: DaiLog) {
        ZmlLog.coreLog(log.setTag("zml_controller").setStack("zml_controller"))
    }
}
