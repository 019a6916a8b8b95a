package com.dorlario.windvane.jsbridge

/**
 * Called when injected script evaluation finishes; value may be null.
 */
interface IBridgeCallback {
    /**
     * 返回值
     *
     * @param value value
     */
    fun onReceiveValue(value: String?)
}
