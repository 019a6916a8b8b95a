/*
 * Wraps one socket.io client socket for a lesson. The constructor picks the server URL by build
 * mode and passes it, with this class's query builder, to SocketIOFactory. The other methods
 * forward connect, disconnect, listener registration and emits to that socket. ClassroomSession
 * must already hold the token, lesson UID and role before construction, because they are read
 * while the socket is built.
 */
package com.cyvozo.pellemex.mini.socket

import android.text.TextUtils
import com.cyvozo.pellemex.mini.ClassroomSession
import com.norrotia.base.constants.EnvConfig
import com.norrotia.base.utils.StringUtils
import com.norrotia.base.utils.AppInfoUtils
import com.norrotia.base.utils.YKLogger
import com.norrotia.libprotocol.common.AgentConstant
import io.socket.client.Ack
import io.socket.client.Socket
import io.socket.emitter.Emitter

class SocketIO : SocketParamInterface {
    companion object{
        private const val TAG = "SocketIO"
    }
    /**
     * This is lazy, but init below reads it first. It must stay declared above init, because
     * Kotlin runs property initializers and init blocks in source order.
     */
    private val SOCKET_SERVER_URL: String by lazy{
        if(EnvConfig.isDebugMode()){
            app.env.EnvConfig.getBuildLiveUrl()
        }else{
            app.env.EnvConfig.getLiveSocketUrl()
        }
    }

    var socket: Socket

    init {
        // The factory calls query once, right here, so the query string holds the session values
        // from construction time, not from a later connect or reconnect.
        socket = SocketIOFactory.create(SOCKET_SERVER_URL, ::query)
    }

    /**
     * 连接 socket.io
     */
    fun connect(){
        socket.connect()
    }

    /**
     * 判断是否链接
     */
    fun connected() = socket.connected()

    /**
     * 断开连接
     */
    fun disconnect(){
        socket.disconnect()
        YKLogger.d("SocketIo=====","onDisconnect")
        // Every call, repeated ones included, reports a socket_disconnect lesson-exception event
        // with the reason exitRoom.
        val paramsAppEvent: HashMap<String, String> = HashMap()
        paramsAppEvent["reason"] = "exitRoom"
        AgentConstant.onEventForLessonException("socket_disconnect", paramsAppEvent)
    }

    /**
     * 注册事件
     */
    fun registerEvent(event: String?, listener: Emitter.Listener?){
        socket.on(event, listener)
    }


    /**
     * 解除注册事件
     */
    fun unRegisterEvent(event: String?, listener: Emitter.Listener?){
        socket.off(event, listener)
    }

    /**
     * 发送事件
     */
    fun sendEvent(event:String){
        socket.emit(event)
    }

    /**
     * 带回调的发送事件
     */
    fun sendEvent(event: String?, ack: Ack?){
        socket.emit(event, ack)
    }

    /**
     * 发送消息事件
     */
    fun sendMessageOnEvent(event: String?, message: Any?, ack: Ack?){
        socket.emit(event, message, ack)
    }

    /**
     * 发送消息事件(多个参数)
     */
    fun sendMessageOnEvent(event: String?, ack: Ack?, vararg message:Any){
        socket.emit(event, message, ack)
    }


    /**
     * 是否自己的socketId
     */
    fun itselfSocket(sid:String): Boolean{
        // Returns true only when the id contains '#' and the text after the first '#' equals sid.
        // For example, id "/x#ab12" with sid "ab12" gives true, while an empty id or one without
        // '#' gives false.
        val socketId = socket.id()
        if(TextUtils.isEmpty(socketId)){
            return false
        }
        try {
            if(socketId.contains("#")){
                val index = socketId.indexOf("#") + 1
                val s = socketId.substring(index)
                return sid == s
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return false
    }

    override fun query(): String? {
        // LinkedHashMap keeps insertion order, so the query lists token, lessonUID, role, version
        // and ua in that order.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["token"] = ClassroomSession.getToken()
        params["lessonUID"] = ClassroomSession.getLessonUid()
        params["role"] = ClassroomSession.getRole()
        val version = AppInfoUtils.getVersionName(ClassroomSession.getApplication())
        // getVersionName must not return null here, because this !! throws outside the try below.
        params["version"] = version!!
        params["ua"] = "ANDROID"
        try {
            var queryString = StringUtils.toQueryString(params)
            if( queryString != null){
                queryString.replace("%","%25");
            }
            if( queryString != null){
                queryString.replace("￥","%ef%bf%a5");
            }
            if( queryString != null){
                queryString.replace("$","%24");
            }
            if( queryString != null){
                queryString.replace("#","%23");
            }
            return queryString
        } catch (e: Exception) {
            YKLogger.exc(e)
        }
        // Reached only when toQueryString throws; the exception is logged and an empty query is
        // used instead.
        return ""
    }
}
