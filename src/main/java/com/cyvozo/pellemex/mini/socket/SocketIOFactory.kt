package com.cyvozo.pellemex.mini.socket

import com.norrotia.base.http.client.retrofit.manager.RetrofitManager
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URI

/**
 * 创建socket. io工厂
 */
object SocketIOFactory {

    fun create(serverURL: String, query: () -> String?): Socket {
        val okHttpClient = RetrofitManager.getInstance().okHttpClient
        // 设置io.socket.client的okhttp3
        IO.setDefaultOkHttpCallFactory(okHttpClient)
        IO.setDefaultOkHttpWebSocketFactory(okHttpClient)
        IO.Options().run {
            // 设置okhttp3
            k = okHttpClient
            j = okHttpClient
            l = arrayOf("websocket")
            y = 30 * 1000L
            s = 5
            t = 30 * 1000L
            u = 30 * 1000L

            //设置socket.io连接路径
            b = String.format("/socket.io/%s", com.cyvozo.pellemex.mini.LessonConfig.getLessonUID())
            //设置socket.io连接参数
            p = query()
           IO.socket(URI(serverURL), this)
                .run {
                    return@create this
                }
        }
    }
}
