/*
 * Wraps a message as a string type plus a payload of any type; setData replaces the payload and
 * returns the same instance for chaining.
 */
package com.dorlario.analyes.bean

class SocketMsgBean<T> constructor() {
    var msgType: String? = null
    var msgData: T? = null

    constructor(msgType: String?, msgData: T?) : this() {
        this.msgType = msgType
        this.msgData = msgData
    }

    fun setData(t: T): SocketMsgBean<T> {
        msgData = t
        return this
    }

    override fun toString(): String {
        return "SocketMsgBean " + "msgType=" + msgType + ", msgData=" + msgData
    }
}
