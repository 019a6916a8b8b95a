/*
 * Drives a screen-sharing room over the signal channel. The caller first sets a token and a
 * callback. The base service is configured with a fixed protocol type, parse version, app id and
 * business id. Create-room and join-room requests are built as protobuf messages and sent through
 * iSignalSend. Replies come back by message id into onReceiveData, which turns them into a "code =
 * …, msg = …" string and passes it to the callback.
 */
package com.dorlario.sync.activity.service

import com.google.protobuf.GeneratedMessageLite
import com.dorlario.sync.open.BasePbService
import com.dorlario.sync.pb.SignalMessages

/**
 * 实现PB系列服务的Demo，用PB系列服务实现服务端通信的业务逻辑
 */
class ScreenSharingServiceDemo : BasePbService() {

    /**
     * Read with !! on every create-room or join-room response, so setScreenRoomCallback must be
     * called before any response arrives, or onReceiveData throws NullPointerException.
     */
    private var mScreenRoomCallback: ScreenRoomCallback? = null
    /**
     * Read only at the moment joinRoom builds its request, so setToken has to run before joinRoom
     * for the token to be sent.
     */
    private var token: String? = null

    override fun initServiceInfo() {
        // 服务参数同服务端约定注意不要弄错, 否则无法解析(非服务端返回错误)
        initServiceInfo(PROTOCOL_TYPE_V2, PARSE_VERSION, APP_ID, BIZ_ID)
    }

    override fun sendMessage(messageId: Int, params: MutableMap<String, Any?>?) {
    }

    override fun receiveDataInMainThreadBlackList(): MutableList<Int>? {
        return null
    }

    // 收到消息id对应的消息结构, 这个地方要求填进来的消息结构需要与消息id一一映射, 不然拿到数据就不知道他是哪个结构了
    override fun getMessageIdInstancesMap(): HashMap<Int, GeneratedMessageLite<*, *>> {
        // A new map is built on each call. It holds both request and response ids, each mapped to
        // the default instance of the message type carried under that id.
        val map = HashMap<Int, GeneratedMessageLite<*, *>>()
        map[CREATE_ROOM_MESSAGE] = SignalMessages.CreateRoomMessage.getDefaultInstance()
        map[CREATE_ROOM_RESPONSE_MESSAGE] = SignalMessages.CreateRoomResponseMessage.getDefaultInstance()
        map[JOIN_ROOM] = SignalMessages.JoinRoomMessage.getDefaultInstance()
        map[JOIN_ROOM_RESPONSE] = SignalMessages.JoinRoomResponseMessage.getDefaultInstance()
        return map
    }

    override fun isNeededJoinRoom(): Boolean {
        return true  // 业务逻辑上是否需要自动加入房间
    }

    override fun getGroupKey(): Any {
        return GROUP_KEY // groupKey(**类型可为 String 或 int**)
    }

    override fun receiveDataInMainThread(): Boolean {
        return false
    }

    override fun joinRoom() {
        // 使用SignalMessages中提供的类发送数据
        val joinRoomMessage = SignalMessages.JoinRoomMessage.newBuilder()
        joinRoomMessage.accessToken = token
        joinRoomMessage.position = "student"
        joinRoomMessage.roomKey = GROUP_KEY
        // If iSignalSend is null, the safe call skips the send without any signal, so no join
        // request goes out and no JOIN_ROOM_RESPONSE will follow.
        iSignalSend?.sendPb(JOIN_ROOM, joinRoomMessage.build())
    }

    override fun onReceiveData(messageId: Int, messageLite: GeneratedMessageLite<*, *>?) {
        // Ids other than the two response ids match no branch and are ignored.
        when (messageId) {
            // Depends on the id map pairing 50020080 with CreateRoomResponseMessage, since the
            // cast below has no fallback.
            CREATE_ROOM_RESPONSE_MESSAGE -> {
                //  识别 messageID 作相应类型强转
                val message = messageLite as SignalMessages.CreateRoomResponseMessage
                // For example, a response with code 0 and msg "ok" yields the text "code = 0, msg
                // = ok".
                val responseMessage = message.responseMessage
                //  获取数据
                val msg = "code = " + responseMessage.code + ", msg = " + responseMessage.msg
                mScreenRoomCallback!!.onScreenRoomMessage(msg)
            }
            JOIN_ROOM_RESPONSE -> {
                // A safe cast is used here, so a missing or mismatched payload produces "code =
                // null, msg = null" instead of an exception.
                val message = messageLite as? SignalMessages.JoinRoomResponseMessage
                val responseMessage = message?.responseMessage
                val msg =
                    "code = " + responseMessage?.code + ", msg = " + responseMessage?.msg
                mScreenRoomCallback!!.onScreenRoomMessage(msg)
            }
        }

    }

    override fun onStatusCode(statusCode: Int) {
    }

    interface ScreenRoomCallback {
        fun onScreenRoomMessage(msg: String?)
    }

    /**
     * Passing null clears the callback, and the next response handled in onReceiveData then fails
     * at the !! call.
     */
    fun setScreenRoomCallback(callback: ScreenRoomCallback?) {
        mScreenRoomCallback = callback
    }

    fun setToken(token: String?) {
        this.token = token
    }

    /**
     * Takes the room key from the argument rather than GROUP_KEY and attaches no token. The reply
     * is handled as CREATE_ROOM_RESPONSE_MESSAGE in onReceiveData.
     */
    fun createRoomMessage(roomKey: String) {
        // 使用SignalMessages中提供的类发送数据
        val createRoomMessage = SignalMessages.CreateRoomMessage.newBuilder()
        createRoomMessage.roomKey = roomKey
        iSignalSend?.sendPb(CREATE_ROOM_MESSAGE, createRoomMessage.build())
    }

    override fun createRoom() {
    }

    companion object {
        const val APP_ID: Int = 11549
        const val BIZ_ID: Int = 12001                         // appid下业务id
        const val GROUP_KEY: String = "11548"                 // 用户自定义
        const val PARSE_VERSION: Byte = 33                    // 解析版本(同服务端约定)
        /**
         * Each request id pairs with the response id that shares its last four digits: 20000080
         * with 50020080, and 20000010 with 50020010.
         */
        const val CREATE_ROOM_MESSAGE: Int = 20000080         // 客户端请求消息的msgID
        const val CREATE_ROOM_RESPONSE_MESSAGE: Int = 50020080 // 服务端返回消息的msgID
        const val JOIN_ROOM: Int = 20000010                   // 客户端请求的msgID
        const val JOIN_ROOM_RESPONSE: Int = 50020010          // 服务端返回消息的msgID
    }

}
