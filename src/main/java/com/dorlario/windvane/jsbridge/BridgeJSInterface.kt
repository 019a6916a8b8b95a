/*
 * Lets page JavaScript call bridgeLoad. This clears the provider's injection flag and reinjects
 * the bridge script through BridgeConstructor. JavascriptInterface calls arrive off the main
 * thread, so the injection is posted to the main looper.
 */
package com.dorlario.windvane.jsbridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * 供js调用java方法
 */
class BridgeJSInterface(private val provider: IBridgeProvider?) {

    @JavascriptInterface
    fun bridgeLoad() {
        if (provider != null) {
            provider.injectJsState = false
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    BridgeConstructor.checkIsEvaluateJs(provider)
                }
            })
        }
    }
}
