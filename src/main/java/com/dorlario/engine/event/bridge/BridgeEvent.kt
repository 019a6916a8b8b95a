/*
 * Event that carries a nullable string payload and an optional BridgeCallBack. Each setter returns
 * the same event, so calls can be chained.
 */
package com.dorlario.engine.event.bridge

import com.dorlario.engine.event.base.BaseEvent

class BridgeEvent : BaseEvent() {
    var bridgeData: String? = null
        private set
    var bridgeCallBack: BridgeCallBack? = null
        private set

    fun setBridgeData(data: String?): BridgeEvent {
        bridgeData = data
        return this
    }

    fun setBridgeCallBack(callBack: BridgeCallBack?): BridgeEvent {
        bridgeCallBack = callBack
        return this
    }
}
