/*
 * Callback contract that receives a nullable string result from a bridge call.
 */
package com.dorlario.engine.event.bridge

/**
 * 类说明：用于Bridge 回调
 */
interface BridgeCallBack {
    fun onCallBack(data: String?)
}
