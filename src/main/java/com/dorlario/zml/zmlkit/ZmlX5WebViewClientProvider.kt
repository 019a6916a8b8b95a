/*
 * Implements IWebViewClient by forwarding page events and load errors straight to the bridge
 * provider. It also queues non-empty start and finish URLs on a Handler and replays them to the
 * provider. The replays come in alternating start and finish turns spaced 500 ms apart.
 * shouldOverrideUrlLoading intercepts the bridge URL schemes. destroy drops pending handler
 * messages and releases the provider, so later forwarding calls do nothing.
 */
package com.dorlario.zml.zmlkit

import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.dorlario.windvane.jsbridge.BridgeConstructor
import com.dorlario.windvane.jsbridge.IBridgeProvider
import com.dorlario.windvane.webkit.core.IWebViewClient
import java.net.URLDecoder
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class ZmlX5WebViewClientProvider(private var provider: IBridgeProvider?) : IWebViewClient {
    private val WEB_VIEW_CLIENT_PAGE_START = 0
    private val WEB_VIEW_CLIENT_PAGE_FINISH = 1
    private val WEB_VIEW_CLIENT_EXECUTE = 2
    private val EXECUTE_DELAYED = 500L

    /**
     * Chooses the list for the next replay turn: false takes a start URL, true takes a finish URL.
     * The flag flips every turn, even when that list has nothing left to replay.
     */
    private var registerBridge: AtomicBoolean = AtomicBoolean(false)
    /**
     * Read cursors into the two lists. Entries are never removed, so the lists grow for as long as
     * this object lives.
     */
    private var startIndex = 0
    private var finishIndex = 0

    private var startPageList: MutableList<String?> = Collections.synchronizedList(
        LinkedList()
    )
    private var finishPageList: MutableList<String?> = Collections.synchronizedList(
        LinkedList()
    )

    // Alternates page-start and page-finish callbacks to the bridge provider with a delay between them
    private var mHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WEB_VIEW_CLIENT_PAGE_START) {
                val url = msg.obj
                if (url != null) {
                    val stringUrl = url.toString()
                    // Null or empty URLs are not queued, although onPageStarted and onPageFinished
                    // already forwarded them directly.
                    if (!TextUtils.isEmpty(stringUrl)) {
                        startPageList?.apply {
                            add(stringUrl)
                            // Each queued URL schedules one more execute turn, in addition to any
                            // already pending.
                            sendEmptyMessageDelayed(
                                WEB_VIEW_CLIENT_EXECUTE, EXECUTE_DELAYED
                            )
                        }
                    }
                }
            } else if (msg.what == WEB_VIEW_CLIENT_PAGE_FINISH) {
                val url = msg.obj
                if (url != null) {
                    val stringUrl = url.toString()
                    if (!TextUtils.isEmpty(stringUrl)) {
                        finishPageList?.apply {
                            add(stringUrl)
                            sendEmptyMessageDelayed(
                                WEB_VIEW_CLIENT_EXECUTE, EXECUTE_DELAYED
                            )
                        }
                    }
                }
            } else if (msg.what == WEB_VIEW_CLIENT_EXECUTE) {
                // Trace for URL A: the first turn flips the flag to true and replays
                // onPageStarted(A), so startIndex becomes 1. The next turn flips it back and
                // replays onPageFinished(A), so finishIndex becomes 1.
                if (!registerBridge.get()) {
                    registerBridge.set(true)
                    if (startIndex < startPageList.size) {
                        val stringUrl = startPageList[startIndex++]
                        provider?.apply {
                            this.onPageStarted(stringUrl)
                            // After a replayed start, the provider's inject-JS state is reset to
                            // false.
                            this.setInjectJsState(false)
                        }
                    }
                } else {
                    registerBridge.set(false)
                    if (finishIndex < finishPageList.size) {
                        val stringUrl = finishPageList[finishIndex++]
                        provider?.apply {
                            this.onPageFinished(stringUrl)
                            // After a replayed finish, BridgeConstructor checks whether JS should
                            // be evaluated on this provider.
                            BridgeConstructor.checkIsEvaluateJs(this)
                        }
                    }
                }
                // Turns keep rescheduling while the cursors differ or either list has unreplayed
                // URLs. In the trace above, both cursors reach 1 and both lists are used up, so
                // the chain stops.
                if (startIndex != finishIndex || startIndex < startPageList.size || finishIndex < finishPageList.size) sendEmptyMessageDelayed(
                    WEB_VIEW_CLIENT_EXECUTE, EXECUTE_DELAYED
                )
            }
        }
    }

    override fun destroy() {
        // A null token removes every pending start, finish and execute message.
        mHandler?.removeCallbacksAndMessages(null)
        provider = null
    }

    override fun onLoadError(code: Int, errorMsg: String?, url: String?, isMainThread: Boolean) {
        provider?.onLoadError(code, errorMsg, url, isMainThread)
    }

    override fun onPageFinished(url: String?) {
        // The provider gets the finish now, and again about 500 ms later from the replay queue
        // when the URL is non-empty.
        provider?.onPageFinished(url)
        mHandler?.apply {
            val message = Message.obtain()
            message.what = WEB_VIEW_CLIENT_PAGE_FINISH
            message.obj = url
            sendMessage(message)
        }
    }

    override fun onPageStarted(url: String?) {
        // The start is forwarded now and also queued for the delayed replay.
        provider?.onPageStarted(url)
        mHandler?.apply {
            val message = Message.obtain()
            message.what = WEB_VIEW_CLIENT_PAGE_START
            message.obj = url
            sendMessage(message)
        }
    }

    override fun shouldOverrideUrlLoading(oUrl: String?): Boolean {
        var navigationResult = false
        if (!TextUtils.isEmpty(oUrl)) {
            try {
                // A malformed percent-escape makes decode throw. The exception is caught and the
                // result stays false.
                val url: String = URLDecoder.decode(oUrl, "UTF-8")
                if (url.startsWith("yy://return/")) {
                    provider?.callReverseCallBack(url)
                    navigationResult = true
                } else if (url.startsWith("yy://")) {
                    // Below KitKat, flushMessageQueue is used; from KitKat on, flushMessageQueue19
                    // is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        provider?.flushMessageQueue()
                    } else {
                        provider?.flushMessageQueue19()
                    }
                    navigationResult = true
                } else if (url.startsWith("wvjbscheme://__BRIDGE_LOADED")) {
                    navigationResult = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        provider?.apply {
            // The provider always sees the original, undecoded URL together with the result
            // computed above.
            shouldOverrideUrlLoading(oUrl, navigationResult)
        }
        return navigationResult
    }

}
