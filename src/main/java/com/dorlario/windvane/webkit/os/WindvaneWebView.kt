/*
 * A platform WebView that implements IJSBridgeWebView. At construction it builds a
 * WindvaneConstructor for itself and routes bridge calls through that constructor's
 * webViewProvider. It keeps bizId, soleId and a session id. Once the provider reports the page
 * loaded, it sends viewDisappear and viewAppear to the page on pause and resume. Script evaluation
 * and URL loads are posted to the main thread, and destroy tears down the constructor before the
 * view itself.
 */
package com.dorlario.windvane.webkit.os

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView

import com.dorlario.engine.event.bridge.BridgeCallBack
import com.dorlario.windvane.constructor.WindvaneConstructor
import com.dorlario.windvane.jsbridge.IBridgeCallback
import com.dorlario.windvane.webkit.core.IJSBridgeWebView

class WindvaneWebView(bizId: Int, soleId: Long, context: Context?) : WebView(context), IJSBridgeWebView {
    override var bizId: Int = 0
        private set

    override val soleId: Long
        get() = mSoleId
    private var mSoleId = 0L

    /**
     * Starts empty and changes only through setSessionId with a non-null value.
     */
    override fun getSessionId(): String = mSessionId
    private var mSessionId = ""

    override val webViewConstructor: WindvaneConstructor?
        get() = mConstructor
    private var mConstructor: WindvaneConstructor? = null

    override val webViewContext: Context?
        get() = context

    /**
     * Declared after the property initializers, which run first. If it moved above them, those
     * initializers would reset bizId, mSoleId and mConstructor to their defaults after initWebView
     * had set them.
     */
    init {
        initWebView(bizId, soleId)
    }

    fun initWebView(bizId: Int, soleId: Long) {
        // resumeTimers resumes layout, parsing and JavaScript timers for every WebView in the
        // process, not only this one.
        resumeTimers()
        this.mSoleId = soleId
        this.bizId = bizId
        mConstructor = WindvaneConstructor(bizId, soleId, this)
        mConstructor?.initConstructor()
    }

    override fun callHandler(data: Any?) {

    }

    override fun callHandler(data: Any?, callback: BridgeCallBack?) {

    }

    override fun callHandler(name: String?, data: String?, callback: BridgeCallBack?) {
        // Does nothing until the constructor and its provider exist; a null callback selects the
        // two-argument provider call.
        mConstructor?.webViewProvider()?.let {
            if (callback != null) {
                it.callHandler(name, data, callback)
            } else {
                it.callHandler(name, data)
            }
        }
    }

    override fun setSessionId(sId: String?) {
        // A null sId keeps the previous session id.
        if (sId != null) {
            this.mSessionId = sId
        }
    }

    override fun destroy() {
        // Teardown runs in this order: blank the page, destroy the bridge constructor, stop
        // loading, clear tag, history and children, detach from the parent, then call
        // super.destroy, after which the view must not be used.
        loadUrl("about:blank")
        mConstructor?.destroy()
        stopLoading()
        setTag(null)
        clearHistory()
        removeAllViews()

        // The parent is cast to ViewGroup and only this view is removed from it.
        val viewGroup = parent
        viewGroup?.let {
            (it as ViewGroup).removeView(this)
        }
        // Must stay last, because the platform expects a WebView to be removed from the view
        // hierarchy before destroy.
        super.destroy()
    }

    override fun onPause() {
        super.onPause()
        mConstructor?.webViewProvider()?.let {
            // getLoadStatus gates the event, so nothing is sent to a page the provider does not
            // report as loaded.
            if (it.getLoadStatus()) {
                it.callHandler("viewDisappear", "")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mConstructor?.webViewProvider()?.let {
            if (it.getLoadStatus()) {
                it.callHandler("viewAppear", "")
            }
        }
    }

    override fun overEvaluateJavascript(script: String?, callback: IBridgeCallback?) {
        // Below KITKAT, or with a null or empty script, the call is dropped and callback is never
        // invoked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !TextUtils.isEmpty(script)) {
            // Posted to the main looper because WebView methods must run on the UI thread; a new
            // Handler is created for each call.
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    evaluateJavascript(script, object : ValueCallback<String> {
                        override fun onReceiveValue(value: String?) {
                            if (callback != null) {
                                callback.onReceiveValue(value)
                            }
                        }
                    })
                }
            })
        }
    }

    override fun overLoadUrl(url: String?) {
        // Null or empty URLs are ignored. Otherwise the load is posted, so it runs after the
        // caller returns even when called from the main thread.
        if (!TextUtils.isEmpty(url)) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    loadUrl(url)
                }
            })
        }
    }
}
