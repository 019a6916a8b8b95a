/*
 * Exposes two JavaScript-callable methods that wrap the incoming message in a BridgeEvent tagged
 * with this bridge's bizId, soleId and an action name, then post it on DorlarioEventBus. The reply
 * travels back through the attached BridgeCallBack: whichever subscriber handles the event calls
 * onCallBack, which completes the DSBridge handler with that data. The two methods differ only in
 * the action string.
 */
package com.dorlario.windvane.opanapi

import android.webkit.JavascriptInterface

import com.dorlario.engine.event.DorlarioEventBus
import com.dorlario.engine.event.bridge.BridgeCallBack
import com.dorlario.engine.event.bridge.BridgeEvent
import com.dorlario.windvane.dsbridge.DSCompletionHandler

/**
 * OpenApi 的 DSBridge JS 接口，把调用转发为 BridgeEvent
 */
class OpenApiDSBridge(private val bizId: Int,private val soleId : Long) {

    /**
     * js call native 方法
     */
    @JavascriptInterface
    fun jsToNativeAction(msg: Any?, handler: DSCompletionHandler<String>) {
        // A null msg becomes the text "null" through Kotlin's nullable toString, so a missing
        // argument still yields bridge data instead of throwing.
        val bridgeEvent = BridgeEvent()
            .setBridgeData(msg.toString())
            .setBridgeCallBack(object : BridgeCallBack {
                override fun onCallBack(data: String?) {
                    handler.complete(data)
                }
            })
            .setBizId(bizId)
            .setSoleId(soleId)
            .setAction("jsToNativeAction")
        // Posting does not complete the handler itself; the JavaScript caller gets an answer only
        // when a subscriber invokes the callback.
        DorlarioEventBus.post(bridgeEvent)
    }

    /**
     * js call native 方法
     */
    @JavascriptInterface
    fun openApiInitialRegister(msg: Any?, handler: DSCompletionHandler<String>){
        val bridgeEvent = BridgeEvent()
            .setBridgeData(msg.toString())
            .setBridgeCallBack(object : BridgeCallBack {
                override fun onCallBack(data: String?) {
                    handler.complete(data)
                }
            })
            .setBizId(bizId)
            .setSoleId(soleId)
            .setAction("openApiInitialRegister")
        DorlarioEventBus.post(bridgeEvent)
    }
}
