package com.cyvozo.pellemex.mini.socket

/**
 * Connection parameters as a query string, e.g. xxx=1&yyy=2; null allowed.
 */
interface SocketParamInterface {

    /**
     * 设置 socket.io 连接参数
     * ？xxx=1&yyy=2
     */
    fun query(): String?

}
