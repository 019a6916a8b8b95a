/*
 * Declares the same members as IDSBridgeWebView, plus outbound calls: three callHandler overloads
 * that take data, an optional BridgeCallBack and a handler name, and overEvaluateJavascript and
 * overLoadUrl for running script or loading a URL.
 */
package com.dorlario.windvane.webkit.core

import android.content.Context
import com.dorlario.engine.event.bridge.BridgeCallBack
import com.dorlario.windvane.constructor.WindvaneConstructor
import com.dorlario.windvane.jsbridge.IBridgeCallback

interface IJSBridgeWebView {
    val webViewConstructor: WindvaneConstructor?
    fun setSessionId(sessionId: String?)
    fun getSessionId(): String
    fun callHandler(data: Any?)
    fun callHandler(data: Any?, callBack: BridgeCallBack?)
    fun callHandler(name: String?, data: String?, callBack: BridgeCallBack?)
    val webViewContext: Context?
    val bizId: Int
    val soleId: Long
    fun overEvaluateJavascript(script: String?, callback: IBridgeCallback?)
    fun overLoadUrl(url: String?)

}
