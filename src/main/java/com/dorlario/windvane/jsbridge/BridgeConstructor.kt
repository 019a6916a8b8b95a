package com.dorlario.windvane.jsbridge

import android.content.Context
import android.os.Build
import android.os.SystemClock
import com.dorlario.dai.DaiLog
import com.dorlario.engine.event.DorlarioEventBus
import com.dorlario.engine.event.bridge.BridgeEvent
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.kit.log.IDorlarioLog
import com.dorlario.windvane.log.WindvaneLog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object BridgeConstructor : IDorlarioLog {
    /**
     * 同一动作重复触发的最小间隔(毫秒)
     */
    private const val ACTION_INTERVAL_TIME = 300
    const val EMPTY_STR = ""
    const val SPLIT_MARK = "/"
    const val UNDERLINE_STR = "_"
    const val YY_RETURN_DATA = "yy://return/"
    const val YY_FETCH_QUEUE = YY_RETURN_DATA + UNDERLINE_STR + "fetchQueue" + SPLIT_MARK
    const val JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();"
    const val JS_FETCH_QUEUE_FROM_JAVA19 = "javascript:WebViewJavascriptBridge._fetchQueue19();"
    /**
     * java调用js的handleMessageFromNative函数的固定模板字符串
     */
    const val JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');"
    private const val DATA_STR = "data"
    private const val CALLBACK_ID_STR = "callbackId"
    private const val RESPONSE_DATA_STR = "responseData"
    private const val RESPONSE_ID_STR = "responseId"
    private const val HANDLER_NAME_STR = "handlerName"
    const val TO_LOAD_JS = "WebViewJavascriptBridge.js"

    const val YY_OVERRIDE_SCHEMA = "yy://"
    const val CALLBACK_ID_FORMAT = "JAVA_CB_%s"
    const val JAVASCRIPT_STR = "javascript:"

    /**
     * 缓存的WebViewJavascriptBridge.js文件内容
     */
    private var javascriptBridge: WeakReference<String>? = null
    /**
     * Code of the last call accepted by checkAction; 0 until the first one.
     */
    private var prevAction = 0

    //上一次事件发生的时间戳
    private var prevTime: Long = 0

    /**
     * get javascript bridge string from assets folder
     *
     * @param context context
     * @param urlStr file name
     * @return file text
     */
    private fun assetFile2Str(context: Context?, urlStr: String?): String? {
        linkLog(DaiLog().setTaskId(40205))
        // Returns the cached script while the weak reference still holds it; once it has been
        // collected, the asset is read again.
        if (javascriptBridge != null && javascriptBridge!!.get() != null) return javascriptBridge!!.get()
        if (context != null) {
            var bf: BufferedReader? = null
            var inputStream: InputStream? = null
            //用于过滤js代码中的"//"注释
            val regex = Regex("^\\s*\\/\\/.*")
            try {
                inputStream = context.assets.open(urlStr!!)
                bf = BufferedReader(InputStreamReader(inputStream))
                val sb = StringBuilder()
                var line: String?
                do {
                    line = bf.readLine()
                    // Lines are appended with no line breaks, so a whole-line // comment would
                    // turn all later code into comment; such lines are skipped. Example: "  //
                    // init" is dropped, "var a = 1;" is kept.
                    if (line != null && !regex.matches(line)) {
                        sb.append(line)
                    }
                } while (line != null)
                //关闭输入流
                bf.close()
                //存入当前内存缓存
                if (javascriptBridge == null || javascriptBridge!!.get() == null) {
                    // Caches only when no live copy exists, so a copy cached in the meantime is
                    // kept.
                    javascriptBridge = WeakReference(sb.toString())
                }
                return javascriptBridge!!.get()
            } catch (e: Exception) {
                // A missing asset or a read error prints the stack trace and falls through to
                // return the empty string.
                e.printStackTrace()
            } finally {
                // Closing the raw stream here also covers the case where readLine threw before
                // bf.close ran; close errors are ignored.
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                }
            }
        }
        // Reached for a null context or after an exception; the caller then evaluates only the
        // javascript: prefix.
        return EMPTY_STR
    }

    /**
     * 同一动作在间隔时间内重复触发时返回false
     */
    fun checkAction(code: Int): Boolean {
        // uptimeMillis counts from boot and does not follow wall-clock changes. Example: code 7 is
        // accepted at 1000 ms, rejected at 1200 (200 < 300), and accepted at 1350 (350 since
        // 1000).
        if (prevAction == code && SystemClock.uptimeMillis() - prevTime < ACTION_INTERVAL_TIME) {
            return false
        }
        // State is updated only on accepted calls, so identical calls every 100 ms pass at 0, 300,
        // 600 and so on.
        prevAction = code
        prevTime = SystemClock.uptimeMillis()
        return true
    }

    /**
     * 若js尚未注入则注入
     *
     * @param provider IBridgeProvider
     * @return boolean
     */
    @JvmStatic
    fun checkIsEvaluateJs(provider: IBridgeProvider?): Boolean {
        // Returns true only when this call started injection; a null provider or an already
        // injected one gives false.
        if (provider == null) return false
        linkLog(DaiLog().setTaskId(40203).setParams("injectJsState", provider.injectJsState))
        if (!provider.injectJsState) {
            //未加载js文件的,执行方法,加载
            evaluateJavascript(provider)
            return true
        }
        return false
    }

    /**
     * 动态加载本地js文件
     */
    private fun evaluateJavascript(provider: IBridgeProvider?) {
        linkLog(DaiLog().setTaskId(40204))
        if (provider == null) return
        // Below KitKat the script goes through loadUrl and is marked injected at once. From KitKat
        // on, the flag is set only when the evaluation callback fires, so the log below may still
        // show false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            provider.loadUrl("${JAVASCRIPT_STR}${assetFile2Str(DorlarioProvider.application(), TO_LOAD_JS)}")
            provider.injectJsState = true
        } else {
            provider.evaluateJavascript("${JAVASCRIPT_STR}${assetFile2Str(DorlarioProvider.application(), TO_LOAD_JS)}", object : IBridgeCallback {
                override fun onReceiveValue(value: String?) {
                    provider.injectJsState = true
                }
            })
        }
        linkLog(DaiLog().setTaskId(40204).setParams("injectJsState", provider.injectJsState))
    }

    @JvmStatic
    fun generateBridgeHandler(bizId: Int, soleId: Long, action: String): IBridgeHandler {
        return generateWindvaneBridgeHandler(bizId, soleId, action)
    }

    /**
     * 创建 IBridgeHandler，并将接收到的事件派发到 EventBus
     *
     * @param bizId    BridgeEvent.bizId
     * @param soleId   BridgeEvent.soleId
     * @param action   BridgeEvent.action
     */
    private fun generateWindvaneBridgeHandler(bizId: Int, soleId: Long, action: String): IBridgeHandler {
        return IBridgeHandler { data, back ->
            val code = "$soleId-$action-${data}-${back?.hashCode()}".hashCode()
            if (checkAction(code)) {
                // Accepted calls are only published; what happens to the data and callback is left
                // to the event bus subscribers.
                DorlarioEventBus.post(BridgeEvent()
                    .setBridgeData(data)
                    .setBridgeCallBack(back)
                    .setBizId(bizId)
                    .setSoleId(soleId)
                    .setAction(action)
                )
            }
        }
    }

    /**
     * 从返回的url中截取消息队列
     *
     * @param url String
     * @return String
     */
    @JvmStatic
    fun getDataFromReturnUrl(url: String): String? {
        linkLog(DaiLog().setTaskId(40202).setParams("url", url))
        if (url.startsWith(YY_FETCH_QUEUE)) {
            // replace removes every occurrence of the prefix, not only the leading one.
            val result = url.replace(YY_FETCH_QUEUE, EMPTY_STR)
            linkLog(DaiLog().setTaskId(40202).setParams("no", 1).setParams("result", result))
            return result
        }
        val data = url.replace(YY_RETURN_DATA, EMPTY_STR).split(SPLIT_MARK).toTypedArray()
        if (data.size >= 2) {
            val sb = StringBuilder()
            for (i in 1 until data.size) {
                sb.append(data[i])
            }
            val result = sb.toString()
            linkLog(DaiLog().setTaskId(40202).setParams("no", 2).setParams("result", result))
            return result
        } else {
            linkLog(DaiLog().setTaskId(40202).setParams("no", 3).setParams("result", null))
        }
        return null
    }

    /**
     * 解析js方法回调
     * format: javascript:WebViewJavascriptBridge.xxx（个中xxx由开发者自定义）;
     */
    @JvmStatic
    fun parseCallBackName(jsUrl: String): String {
        // Example: "javascript:WebViewJavascriptBridge._fetchQueue();" becomes "_fetchQueue();"
        // and then "_fetchQueue".
        var result = jsUrl.replace("javascript:WebViewJavascriptBridge.", "");
        // The greedy pattern removes everything from the first "(" to the last ");".
        result = result.replace("\\(.*\\);".toRegex(), EMPTY_STR)
        linkLog(DaiLog().setTaskId(40201).setParams("jsUrl", jsUrl).setParams("result", result))
        return result
    }

    /**
     * 将json字符串转换为BridgeMessage列表
     *
     * @param jsonStr String
     */
    @JvmStatic
    fun toArrayList(jsonStr: String?): List<BridgeMessage> {
        val list: MutableList<BridgeMessage> = ArrayList<BridgeMessage>()
        try {
            // Malformed JSON or a non-object element throws JSONException, which is caught; the
            // list then holds the messages parsed before the failure.
            val jsonArray = JSONArray(jsonStr)
            for (i in 0 until jsonArray.length()) {
                val message = BridgeMessage()
                val jsonMessage = jsonArray.getJSONObject(i)
                // Each absent key leaves its field null.
                message.handlerName = if (jsonMessage.has(HANDLER_NAME_STR)) jsonMessage.getString(HANDLER_NAME_STR) else null
                message.callbackId = if (jsonMessage.has(CALLBACK_ID_STR)) jsonMessage.getString(CALLBACK_ID_STR) else null
                message.responseData = if (jsonMessage.has(RESPONSE_DATA_STR)) jsonMessage.getString(RESPONSE_DATA_STR) else null
                message.responseId = if (jsonMessage.has(RESPONSE_ID_STR)) jsonMessage.getString(RESPONSE_ID_STR) else null
                message.data = if (jsonMessage.has(DATA_STR)) jsonMessage.getString(DATA_STR) else null
                list.add(message)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return list
    }

    @JvmStatic
    fun toJson(b: BridgeMessage?): String {
        // A null message yields "{}".
        val jo = JSONObject()
        if (b != null) {
            try {
                // org.json's put with a null value removes the key, so null fields are left out of
                // the output.
                jo.put(CALLBACK_ID_STR, b.callbackId)
                jo.put(DATA_STR, b.data)
                jo.put(HANDLER_NAME_STR, b.handlerName)
                jo.put(RESPONSE_DATA_STR, b.responseData)
                jo.put(RESPONSE_ID_STR, b.responseId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return jo.toString()
    }


    /**
     * All three log overrides set tag and stack to "dorlario_bridge", then pass the log to the
     * matching WindvaneLog method.
     */
    override fun coreLog(log: DaiLog) {
        WindvaneLog.coreLog(log.setTag("dorlario_bridge").setStack("dorlario_bridge"))
    }

    override fun errorLog(log: DaiLog) {
        WindvaneLog.errorLog(log.setTag("dorlario_bridge").setStack("dorlario_bridge"))
    }

    override fun linkLog(log: DaiLog) {
        WindvaneLog.linkLog(log.setTag("dorlario_bridge").setStack("dorlario_bridge"))
    }
}
