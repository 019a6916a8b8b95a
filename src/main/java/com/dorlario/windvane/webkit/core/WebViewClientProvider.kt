/*
 * Delays and orders page start and finish callbacks before handing them to an IBridgeProvider,
 * while URL interception and load errors pass straight through as in
 * OpenApiX5WebViewClientProvider. onPageStarted and onPageFinished only post messages. The Handler
 * appends each URL to its list and schedules an EXECUTE step 500 ms later. Each EXECUTE flips
 * registerBridge, replays the next start or the next finish, and reschedules while either list
 * still has entries not yet replayed. destroy drops pending messages and the provider.
 */
package com.dorlario.windvane.webkit.core

import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.dorlario.windvane.jsbridge.BridgeConstructor
import com.dorlario.windvane.jsbridge.IBridgeProvider
import java.net.URLDecoder
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Queues page start/finish callbacks and replays them to the bridge provider
 * alternately with a delay between each step.
 */
class WebViewClientProvider(provider:IBridgeProvider?) : IWebViewClient {

    private var provider: IBridgeProvider? = provider

    private val WEB_VIEW_CLIENT_PAGE_FINISH = 1

    private val WEB_VIEW_CLIENT_PAGE_START = 0

    private val WEB_VIEW_CLIENT_EXECUTE = 2

    private val EXECUTE_DELAYED:Long = 500

    /**
     * startIndex and finishIndex count the entries already replayed from each list; both only
     * grow, and the lists are never trimmed.
     */
    private var finishIndex:Int = 0

    private var startIndex:Int = 0

    /**
     * false means the next EXECUTE takes a start step and true a finish step; it flips on every
     * EXECUTE, even when that list has nothing left.
     */
    private var registerBridge = AtomicBoolean(false)



    private var startPageList: MutableList<String> = Collections.synchronizedList(LinkedList())

    private var finishPageList: MutableList<String> = Collections.synchronizedList(LinkedList())

    /**
     * Handler() binds to the Looper of the thread that constructs this object, so all list and
     * index changes happen in handleMessage on that thread.
     */
    private var mHandler :Handler? = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WEB_VIEW_CLIENT_PAGE_START){
                val url = msg.obj?.toString()
                // Null or empty URLs are dropped without scheduling a step.
                if (url != null && !TextUtils.isEmpty(url)){
                    startPageList?.let {
                        it.add(url)
                        sendEmptyMessageDelayed(WEB_VIEW_CLIENT_EXECUTE,EXECUTE_DELAYED)
                    }
                }
            }else if (msg.what == WEB_VIEW_CLIENT_PAGE_FINISH){
                val url = msg.obj?.toString()
                if (url != null && !TextUtils.isEmpty(url)){
                    finishPageList?.let {
                        it.add(url)
                        sendEmptyMessageDelayed(WEB_VIEW_CLIENT_EXECUTE,EXECUTE_DELAYED)
                    }
                }
            }else if (msg.what == WEB_VIEW_CLIENT_EXECUTE){
                // Example: a start and a finish for page A both arrive. The first EXECUTE sets the
                // flag and replays start A; the next clears it and replays finish A, leaving both
                // indices at 1.
                if (!registerBridge.get()) { // 优先执行设置setInjectJsState
                    registerBridge.set(true)
                    if (startIndex < startPageList.size) {
                        val url = startPageList[startIndex]
                        startIndex++
                        this@WebViewClientProvider.provider?.let {
                            it.onPageStarted(url)
                            it.setInjectJsState(false)
                        }

                    }



                }else{
                    registerBridge.set(false)
                    if (finishIndex < finishPageList.size){
                        val url = finishPageList[finishIndex]
                        finishIndex++
                        this@WebViewClientProvider.provider?.let {
                            // More finishes replayed than starts means this finish had no replayed
                            // start. For example, a lone finish gives finishIndex 1 against
                            // startIndex 0, so the injection state is reset before onPageFinished.
                            if (finishIndex > startIndex){
                                it.setInjectJsState(false)
                            }
                            it.onPageFinished(url)
                            BridgeConstructor.checkIsEvaluateJs(it)
                        }

                    }
                }
                // Each arriving URL also schedules its own EXECUTE, so several can be pending and
                // steps may run closer together than 500 ms.
                if (startIndex < startPageList.size || finishIndex < finishPageList.size) {
                    sendEmptyMessageDelayed(WEB_VIEW_CLIENT_EXECUTE,EXECUTE_DELAYED)
                }
            }

        }
    }

    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        var reUrl:String? = null
        var isHandler = false
        if (!TextUtils.isEmpty(url)){
            try {
                reUrl = URLDecoder.decode(url, "UTF-8")
                if (reUrl.startsWith("yy://return/")) { // 如果是返回数据
                    provider?.callReverseCallBack(reUrl)
                    isHandler = true
                } else if (reUrl.startsWith("yy://")) {
                    if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.KITKAT) {
                        provider?.flushMessageQueue()
                    }else {
                        provider?.flushMessageQueue19()
                    }
                    isHandler = true

                }else if (reUrl.startsWith("wvjbscheme://__BRIDGE_LOADED")) {
                    isHandler = true
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        provider?.shouldOverrideUrlLoading(url,isHandler)
        return isHandler
    }

    /**
     * Only posts the URL; the provider sees it on a later EXECUTE, at least 500 ms on.
     */
    override fun onPageFinished(url: String?) {
        mHandler?.let {
            val message = Message.obtain()
            message.what = WEB_VIEW_CLIENT_PAGE_FINISH
            message.obj = url
            it.sendMessage(message)
        }

    }

    override fun onPageStarted(url: String?) {
        mHandler?.let {
            val message = Message.obtain()
            message.what = WEB_VIEW_CLIENT_PAGE_START
            message.obj = url
            it.sendMessage(message)
        }
    }

    override fun onLoadError(errorCode: Int, errorMsg: String?, url: String?, isMainThread: Boolean) {
        provider?.onLoadError(errorCode, errorMsg, url, isMainThread)
    }

    override fun destroy() {
        // mHandler is kept, so later callbacks still queue URLs, but with provider null their
        // replays call nothing.
        mHandler?.removeCallbacksAndMessages(null)
        provider = null

    }
}
