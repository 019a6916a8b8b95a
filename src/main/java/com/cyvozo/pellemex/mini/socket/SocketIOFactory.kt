/*
 * Builds a websocket-only socket.io client that reuses the app's shared OkHttp client, with the
 * lesson UID in the path and the caller's query string.
 */
package com.cyvozo.pellemex.mini.socket

import com.norrotia.base.http.client.ApiClient
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URI

/**
 * 创建socket. io工厂
 */
object SocketIOFactory {

    fun create(serverURL: String, query: () -> String?): Socket {
        // The same client is set both as the process-wide IO default and on these per-socket
        // options.
        val okHttpClient = ApiClient.getInstance().okHttpClient
        // 设置io.socket.client的okhttp3
        IO.setDefaultOkHttpCallFactory(okHttpClient)
        IO.setDefaultOkHttpWebSocketFactory(okHttpClient)
        IO.Options().run {
            // 设置okhttp3
            callFactory = okHttpClient
            webSocketFactory = okHttpClient
            // Only websocket is listed, so there is no HTTP long-polling fallback.
            transports = arrayOf("websocket")
            timeout = 30 * 1000L
            // Allows up to 5 reconnection attempts, each waiting a fixed 30 s, since the minimum
            // and maximum delay are equal.
            reconnectionAttempts = 5
            reconnectionDelay = 30 * 1000L
            reconnectionDelayMax = 30 * 1000L

            //设置socket.io连接路径
            path = String.format("/socket.io/%s", com.cyvozo.pellemex.mini.ClassroomSession.getLessonUid())
            //设置socket.io连接参数
            this.query = query()
           IO.socket(URI(serverURL), this)
                .run {
                    // The labeled return hands the new socket out of both run blocks to the caller
                    // of create.
                    return@create this
                }
        }
    }
}
