/*
 * Exchanges study-room protobuf signals through BasePbService and turns each received message into
 * a one-line text record for a log callback that the caller supplies. Callers set identity with
 * setUserId, setToken, setRoomKey and setLogCallback, then call the request methods. Each request
 * method builds a message from those fields and passes it to sendMessage with a numeric id from
 * the companion object. Incoming messages arrive in onReceiveData, which switches on the id, casts
 * the payload to the expected type and formats its fields. getMessageIdInstancesMap pairs ids with
 * default message instances, so a new id needs an entry there as well as a branch in
 * onReceiveData.
 */
package com.dorlario.sync.activity.service

import android.util.Log
import com.google.protobuf.GeneratedMessageLite
import com.dorlario.sync.open.BasePbService
import com.dorlario.sync.pb.BootMessages
import com.dorlario.sync.pb.SignalMessages
import com.dorlario.sync.pb.StudyRoomMessageDemo
import com.dorlario.sync.pb.WhiteBoardMessagesPb
import com.dorlario.sync.pb.WhiteBoardRimMessagesPb

/**
 * Holds per-instance session state: user id, room key, token, peer id and log sink. The request
 * methods read this state each time they are called, so the setters must run before any request
 * that depends on them.
 */
class StudyRoomServiceDemo : BasePbService() {

    companion object {
        const val TAG = "StudyRoomServiceDemo"


        const val WHITE_BOARD_CURRENT_PAGE_RESPONSE: Int = 10000030

        /**
         * For create, join and leave, this class sends the request id and handles the matching
         * *_RESPONSE id in onReceiveData.
         */
        const val CREATE_ROOM_MESSAGE = 20000080
        const val CREATE_ROOM_RESPONSE_MESSAGE = 50020080
        const val JOIN_ROOM = 20000010
        const val JOIN_ROOM_RESPONSE = 50020010
        const val LEAVE_ROOM_MESSAGE = 20000020
        const val LEAVE_ROOM_RESPONSE_MESSAGE = 50020020

        const val LESSON_END_RESPONSE_MESSAGE = 50020070

        const val JOIN_ROOM_SEND_ALL_USERS_MESSAGE = 50020090
        const val CHANGE_MOUSE_STATE_RESPONSE = 50010040

        const val LESSON_FULL_INFO_REQUEST_MESSAGE = 72020101
        const val USER_DEVICE_INFO_MESSAGE = 72010701
        const val GOALS_SET_MESSAGE = 72050101

        const val LESSON_START_RESPONSE_MESSAGE = 50020060

        const val USER_RAISE_HAND_MESSAGE = 72010401
        const val USER_NAP_MESSAGE = 72010601
        const val GOALS_FINISHED_MESSAGE = 72050201
        const val USER_PRIVATE_TALK_MESSAGE_BROADCAST = 72010531
        const val COMMON_ACTION_RESPONSE_MESSAGE = 72040141
        const val TOOLS_SCREEN_SHOT_MESSAGE = 72040301
        const val USER_RAISE_HAND_RANKING_MESSAGE = 72010411
        const val LESSON_STUDENT_NUMBERS_MESSAGE = 72020303
        const val COMPONENT_RTC_PROPERTY_BROADCAST = 72010903
        const val LESSON_FULL_INFO_MESSAGE = 72020111
        const val GOALS_RANKING_LIST_MESSAGE = 72050403
        const val LESSON_REMIND_MESSAGE = 72020202

        const val USER_STATE_MESSAGE = 72010102

        const val USER_STATE_LIST_MESSAGE = 72010202

        const val USER_KICKED_MESSAGE = 72010302

        const val USER_RAISE_HAND_MESSAGE_BROADCAST = 72010421

        const val USER_PRIVATE_TALK_MESSAGE = 72010501
        const val USER_PRIVATE_TALK_MESSAGE_FORWARD = 72010541

        const val LESSON_CURRENT_TIME = 72020401
        const val LESSON_CURRENT_TIME_RESPONSE = 72020411

        const val COMMON_ACTION_MESSAGE = 72040101
        const val ACTION_CAROUSEL_MESSAGE = 72040201
        const val COMMON_ACTION_TRANSMIT_MESSAGE = 72040151

        const val GOALS_RANKING_CHANGE_LIST_MESSAGE = 72050503
        const val GOALS_SET_FINISHED_MESSAGE = 72050602

        const val USER_MESSAGE = 72010803
        const val COMPONENT_RTC_PROPERTY = 72010901
        /**
         * PARSE_VERSION, APP_ID and BIZ_ID are passed as one group to initServiceInfo, together
         * with PROTOCOL_TYPE_V2.
         */
        const val PARSE_VERSION: Byte = 0x21
        const val APP_ID: Int = 12898
        const val BIZ_ID: Int = 12001

        /**
         * Fallback room key. createStudyRoom and joinRoom use it when roomKey is null, setRoomKey
         * stores it when passed null, and getGroupKey always returns it.
         */
        const val  GROUP_KEY = "qwer1234"
    }

    /**
     * Written as the sender id in most outgoing messages. setUserId ignores null, so this field
     * keeps a non-null value.
     */
    private var userId: String = "1234567"
    /**
     * Null until setRoomKey is called. After that it is never null, because setRoomKey replaces
     * null with GROUP_KEY.
     */
    private var roomKey: String? = null
    /**
     * Only joinRoom reads this, as the access token. It stays null until setToken is called.
     */
    private var token: String? = null
    /**
     * Destination for every logCallback record. While it is null, logCallback discards the
     * records.
     */
    private var logCallbackFun: ((Int, String) -> Unit)? = null
    /**
     * When non-null, this takes precedence over the toUserId argument of userPrivateTalk and
     * commonAction.
     */
    private var toUserId: String? = null
    // --------------------------------------------------------------------------------------------
    // 配置信息
    // --------------------------------------------------------------------------------------------
    override fun initServiceInfo() {
        // Registers this service's protocol type, parse version, app id and business id with the
        // base class.
        initServiceInfo(PROTOCOL_TYPE_V2, PARSE_VERSION, APP_ID, BIZ_ID)
    }
    /**
     * Returns true. joinRoom below is the override that builds the join request.
     */
    override fun isNeededJoinRoom() = true
    /**
     * Returns false for every id, because the black list is null and exempts nothing.
     */
    override fun receiveDataInMainThread() = false
    override fun receiveDataInMainThreadBlackList(): List<Int>? = null

    /**
     * Builds and sends the create request. The createRoom override near the end only writes to
     * Log. Unlike most request methods, this one reports nothing through logCallback.
     */
    fun createStudyRoom() {
        val message = SignalMessages.CreateRoomMessage.newBuilder()
            .setRoomKey(roomKey ?: GROUP_KEY)
            .build()
        sendMessage(CREATE_ROOM_MESSAGE, message)
    }

    /**
     * Goals are added in the order of the list. The log record holds only the message name, not
     * the goals.
     */
    fun setGoals(list: List<String>?) {
        val message = StudyRoomMessageDemo.GoalsSetMessage.newBuilder()
            .setUserId(userId)
            .addAllGoals(list)
            .build()
        sendMessage(GOALS_SET_MESSAGE, message)
        logCallback(GOALS_SET_MESSAGE, "GOALS_SET_MESSAGE")
    }

    /**
     * Sends the given indexes together with the current userId. The log record does not include
     * the indexes.
     */
    fun finishGoals(finishedIndexs: List<Int>) {
        val message = StudyRoomMessageDemo.GoalsFinishedMessage.newBuilder()
            .setUserId(userId)
            .addAllFinishedIndex(finishedIndexs)
            .build()
        sendMessage(GOALS_FINISHED_MESSAGE, message)
        logCallback(GOALS_FINISHED_MESSAGE, "GOALS_FINISHED_MESSAGE")
    }

    /**
     * Unlike userRaiseHand, this message carries no userId, only the status flag.
     */
    fun userNap(status: Boolean) {
        val message = StudyRoomMessageDemo.UserNapMessage.newBuilder()
            .setStatus(status)
            .build()
        sendMessage(USER_NAP_MESSAGE, message)
        logCallback(USER_NAP_MESSAGE, "USER_NAP_MESSAGE, $status")
    }

    /**
     * The server's broadcast of a raise hand arrives under USER_RAISE_HAND_MESSAGE_BROADCAST. It
     * parses as the same message type and also reports a duration.
     */
    fun userRaiseHand(status: Boolean) {
        val message = StudyRoomMessageDemo.UserRaiseHandMessage.newBuilder()
            .setUserId(userId)
            .setStatus(status)
            .build()
        sendMessage(USER_RAISE_HAND_MESSAGE, message)
        logCallback(USER_RAISE_HAND_MESSAGE, "USER_RAISE_HAND_MESSAGE, $status")
    }

    /**
     * The recipient is this.toUserId when that field is non-null, otherwise the parameter. The log
     * line prints the parameter, so it shows the value sent only when the field is null.
     */
    fun userPrivateTalk(toUserId: String?, status: Boolean, subRoomId: String?) {
        val talk = StudyRoomMessageDemo.UserPrivateTalkMessage.newBuilder()
            .setFromUserId(userId)
            .setToUserId(this.toUserId ?: toUserId)
            .setStatus(status)
            .setSubRoomId(subRoomId)
            .build()
        sendMessage(USER_PRIVATE_TALK_MESSAGE, talk)
        logCallback(USER_PRIVATE_TALK_MESSAGE, "USER_PRIVATE_TALK_MESSAGE, $toUserId, $subRoomId")
    }

    /**
     * Sends an empty message. The reply is handled under LESSON_CURRENT_TIME_RESPONSE, which logs
     * its millis field.
     */
    fun lessonCurrentTime() {
        val message = StudyRoomMessageDemo.LessonCurrentTime.newBuilder().build()
        sendMessage(LESSON_CURRENT_TIME, message)
        logCallback(LESSON_CURRENT_TIME, "LESSON_CURRENT_TIME")
    }

    /**
     * scope：动作作用域
     * toUserId：作用userId
     * groupId：作用groupId
     * action：动作类型
     * status：动作状态
     * ext：动作其他参数，字符串形式
     */
    fun commonAction(
        scope: Int,
        toUserId: String?,
        groupId: String?,
        action: Int,
        status: Boolean,
        ext: String?) {
        // The recipient is resolved as in userPrivateTalk, with the field before the argument. ext
        // is passed through as one opaque string. The log line shows only the argument toUserId.
        val message = StudyRoomMessageDemo.CommonActionMessage.newBuilder()
            .setScope(scope)
            .setFromUserId(userId)
            .setToUserId(this.toUserId ?: toUserId)
            .setGroupId(groupId)
            .setAction(action)
            .setStatus(status)
            .setExt(ext)
            .build()
        sendMessage(COMMON_ACTION_MESSAGE, message)
        logCallback(COMMON_ACTION_MESSAGE, "COMMON_ACTION_MESSAGE, $toUserId")
    }

    /**
     * The name field is a fixed literal and does not come from any parameter or field.
     */
    fun sendUserDeviceInfo() {
        // 构建数据报文
        val message = StudyRoomMessageDemo.UserDeviceInfoMessage.newBuilder()
            .setUserId(userId)
            .setName("helloStudyRoom")
            .build()
        sendMessage(USER_DEVICE_INFO_MESSAGE, message)
        logCallback(USER_DEVICE_INFO_MESSAGE, "USER_DEVICE_INFO_MESSAGE")
    }

    /**
     * 轮播
     */
    fun carousel(teamName: String?) {
        // Carries only the team name. No sender id is set.
        val message = StudyRoomMessageDemo.ActionCarouselMessage.newBuilder()
            .setTeamName(teamName)
            .build()
        sendMessage(ACTION_CAROUSEL_MESSAGE, message)
        logCallback(ACTION_CAROUSEL_MESSAGE, "ACTION_CAROUSEL_MESSAGE, $teamName")
    }

    /**
     * Sends an empty request. The handler for LESSON_FULL_INFO_MESSAGE in onReceiveData formats a
     * full-info payload.
     */
    fun requestLessonFullInfo() {
        val message = StudyRoomMessageDemo.LessonFullInfoRequestMessage.newBuilder().build()
        sendMessage(LESSON_FULL_INFO_REQUEST_MESSAGE, message)
        logCallback(LESSON_FULL_INFO_REQUEST_MESSAGE, "LESSON_FULL_INFO_REQUEST_MESSAGE")
    }

    /**
     * Sends the url together with the current userId. The log record echoes the url.
     */
    fun screenShot(url: String?) {
        val message = StudyRoomMessageDemo.ToolsScreenShotMessage.newBuilder()
            .setUserId(userId)
            .setUrl(url)
            .build()
        sendMessage(TOOLS_SCREEN_SHOT_MESSAGE, message)
        logCallback(TOOLS_SCREEN_SHOT_MESSAGE, "TOOLS_SCREEN_SHOT_MESSAGE, $url")
    }

    /**
     * 用来上报用户媒体流的状态和设置
     */
    fun componentRtcProperty(
        hasVideoFrame: String?,
        specialCamera: String?,
        muteSelfAudio: String?,
        muteSelfVideo: String?,
        mutedOtherAudios: List<String>?,
        mutedOtherVideos: List<String>?
    ) {
        // The builder is held unbuilt so the two repeated lists can be added only when they are
        // non-null. A null list leaves that field empty.
        val message = StudyRoomMessageDemo.ComponentRtcProperty.newBuilder()
            .setUserId(userId)
            .setHasVideoFrame(hasVideoFrame)
            .setSpecialCamera(specialCamera)
            .setMuteSelfAudio(muteSelfAudio)
            .setMuteSelfVideo(muteSelfVideo)
        if (mutedOtherAudios != null) message.addAllMutedOtherAudios(mutedOtherAudios)
        if (mutedOtherVideos != null) message.addAllMutedOtherVideos(mutedOtherVideos)
        // build() runs only after the optional repeated fields have been added.
        sendMessage(COMPONENT_RTC_PROPERTY, message.build())
        logCallback(COMPONENT_RTC_PROPERTY, "COMPONENT_RTC_PROPERTY")
    }

    /**
     * roomKey：创建房间的key
     * position：身份
     */
    override fun joinRoom() {
        // The position is always the literal "student". The room key falls back to GROUP_KEY and
        // the token may still be null if setToken was never called.
        Log.d(TAG, "joinRoom: ")
        val message = SignalMessages.JoinRoomMessage.newBuilder()
            .setAccessToken(token)
            .setPosition("student")
            .setRoomKey(roomKey ?: GROUP_KEY)
            .build()
        sendMessage(JOIN_ROOM, message)
        // Reads roomKey back from the built message, so the log shows the key actually sent,
        // including the fallback.
        logCallback(JOIN_ROOM, "JOIN_ROOM, ${message.roomKey}")
    }

    /**
     * Sends an empty leave request without a log record. The server's answer is logged under
     * LEAVE_ROOM_RESPONSE_MESSAGE.
     */
    fun leaveRoom() {
        val message = SignalMessages.LeaveRoomMessage.newBuilder().build()
        sendMessage(LEAVE_ROOM_MESSAGE, message)
    }

    // ---------- 收取信令 ----------

    override fun onReceiveData(messageId: Int, message: GeneratedMessageLite<*, *>?) {
        // Every branch casts with as?. If a payload has the wrong type or is null, the cast gives
        // null, and the safe-call chains then print "null" in the record instead of throwing.
        Log.d(TAG, "onReceiveData: $messageId")
        // There is no else branch. Ids without a case, such as the outgoing request ids in the
        // parser map, produce only the Log.d line above.
        when (messageId) {

            WHITE_BOARD_CURRENT_PAGE_RESPONSE -> {
                val pptMessage = message as? WhiteBoardMessagesPb.WhiteBoardCurrentPageResponse
                // Logs the ppt id and page from the data sub-message, plus how many load-PPT info
                // entries there are.
                logCallback(WHITE_BOARD_CURRENT_PAGE_RESPONSE, "WHITE_BOARD_CURRENT_PAGE_RESPONSE, " +
                        "pptId: ${pptMessage?.data?.pptId}, " +
                        "page: ${pptMessage?.data?.page}, " +
                        "loadPPTInfo.count : ${pptMessage?.loadPPTInfoCount}")
            }

            CREATE_ROOM_RESPONSE_MESSAGE -> {
                val msg = message as? SignalMessages.CreateRoomResponseMessage
                // The response pattern for create, join, leave, lesson start and lesson end is the
                // same: a nested responseMessage with a code and a msg, logged as "code, msg".
                logCallback(CREATE_ROOM_RESPONSE_MESSAGE, "CREATE_ROOM_RESPONSE_MESSAGE, " +
                        "${msg?.responseMessage?.code}, ${msg?.responseMessage?.msg}")
            }

            JOIN_ROOM_RESPONSE -> {
                val response = message as? SignalMessages.JoinRoomResponseMessage
                logCallback(JOIN_ROOM_RESPONSE, "JOIN_ROOM_RESPONSE: " +
                    "${response?.responseMessage?.code}, ${response?.responseMessage?.msg}")
            }

            LEAVE_ROOM_RESPONSE_MESSAGE -> {
                val response = message as? SignalMessages.LeaveRoomResponseMessage
                logCallback(LEAVE_ROOM_RESPONSE_MESSAGE, "LEAVE_ROOM_RESPONSE_MESSAGE: " +
                    "${response?.responseMessage?.code}, ${response?.responseMessage?.msg}")
            }

            JOIN_ROOM_SEND_ALL_USERS_MESSAGE -> {
                val response = message as? SignalMessages.JoinRoomSendAllUsersMessage
                val sb = StringBuilder()
                // Each user adds three fields ending in commas. For two users the suffix would
                // read "u1,alice,s1,u2,bob,s2,". An empty list leaves only the prefix.
                response?.usersList?.forEach { sb.append("${it.userId},${it.username},${it.sessionUID},") }
                logCallback(JOIN_ROOM_SEND_ALL_USERS_MESSAGE, "JOIN_ROOM_SEND_ALL_USERS_MESSAGE: " + sb)
            }

            CHANGE_MOUSE_STATE_RESPONSE -> {
                val response = message as? WhiteBoardRimMessagesPb.ChangeMouseState
                logCallback(CHANGE_MOUSE_STATE_RESPONSE, "CHANGE_MOUSE_STATE_RESPONSE: " +
                    "${response?.pptId} +${response?.state}")
            }

            GOALS_RANKING_LIST_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.GoalsRankingListMessage
                val sb = StringBuilder()
                // Group entries come first, then room entries, all in one builder with no
                // separator between them. The record alone cannot show where the group list ends.
                response?.groupRankingOrBuilderList?.forEach { sb.append("${it.userId},${it.finishedPercent},") }
                response?.roomRankingList?.forEach { sb.append("${it.userId},${it.finishedPercent},") }
                logCallback(GOALS_RANKING_LIST_MESSAGE, "GOALS_RANKING_LIST_MESSAGE: $sb")
            }

            GOALS_RANKING_CHANGE_LIST_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.GoalsRankingChangeListMessage
                val sb = StringBuilder()
                // Here the room list is appended before the group list, the opposite of
                // GOALS_RANKING_LIST_MESSAGE. Each entry also starts with its changeIndex.
                response?.roomRankingList?.forEach { sb.append("${it.changeIndex}, ${it.userId}, ${it.finishedPercent},") }
                response?.groupRankingList?.forEach { sb.append("${it.changeIndex}, ${it.userId}, ${it.finishedPercent},") }
                logCallback(GOALS_RANKING_CHANGE_LIST_MESSAGE, "GOALS_RANKING_CHANGE_LIST_MESSAGE: $sb")
            }

            GOALS_SET_FINISHED_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.GoalsSetFinished
                val sb = StringBuilder()
                // The record is the userId, then every goal, then every finished index, each
                // followed by " ,".
                if (response != null) {
                    sb.append("${response.userId}, ")
                    response.goalsList?.forEach { sb.append("$it ,") }
                    response.finishedIndexList?.forEach { sb.append("$it ,") }
                }
                logCallback(GOALS_SET_FINISHED_MESSAGE, "GOALS_SET_FINISHED_MESSAGE: " + sb)
            }

            LESSON_START_RESPONSE_MESSAGE -> {
                val response = message as? BootMessages.LessonStartResponseMessage
                logCallback(LESSON_START_RESPONSE_MESSAGE, "LESSON_START_RESPONSE_MESSAGE: " +
                    "${response?.responseMessage?.code}, ${response?.responseMessage?.msg}")
            }

            LESSON_END_RESPONSE_MESSAGE -> {
                val response = message as? BootMessages.LessonEndResponseMessage
                logCallback(LESSON_END_RESPONSE_MESSAGE, "LESSON_END_RESPONSE_MESSAGE: " +
                    "${response?.responseMessage?.code}, ${response?.responseMessage?.msg}")
            }

            COMMON_ACTION_RESPONSE_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.CommonActionResponseMessage
                logCallback(COMMON_ACTION_RESPONSE_MESSAGE, "COMMON_ACTION_RESPONSE_MESSAGE: " +
                    "${response?.action}, ${response?.ext}")
            }

            USER_RAISE_HAND_RANKING_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.UserRaiseHandRankingMessage
                logCallback(USER_RAISE_HAND_RANKING_MESSAGE, "USER_RAISE_HAND_RANKING_MESSAGE: " +
                    "${response?.current}, ${response?.total}")
            }

            USER_RAISE_HAND_MESSAGE_BROADCAST -> {
                val response = message as? StudyRoomMessageDemo.UserRaiseHandMessage
                logCallback(USER_RAISE_HAND_MESSAGE_BROADCAST, "USER_RAISE_HAND_MESSAGE_BROADCAST: " +
                    "${response?.userId}, ${response?.status}, ${response?.duration}")
            }

            USER_PRIVATE_TALK_MESSAGE_BROADCAST -> {
                val response = message as? StudyRoomMessageDemo.UserPrivateTalkMessage
                logCallback(USER_PRIVATE_TALK_MESSAGE_BROADCAST, "USER_PRIVATE_TALK_MESSAGE_BROADCAST: " +
                    "${response?.fromUserId}, ${response?.toUserId}, ${response?.status}, ${response?.subRoomId}")
            }

            USER_PRIVATE_TALK_MESSAGE_FORWARD -> {
                val response = message as? StudyRoomMessageDemo.UserPrivateTalkMessage
                logCallback(USER_PRIVATE_TALK_MESSAGE_FORWARD,
                    "USER_PRIVATE_TALK_MESSAGE_FORWARD: ${response?.fromUserId}, ${response?.toUserId}, " +
                    "${response?.status}, ${response?.subRoomId}")
            }

            COMMON_ACTION_TRANSMIT_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.CommonActionTransmitMessage
                logCallback(COMMON_ACTION_TRANSMIT_MESSAGE, "COMMON_ACTION_TRANSMIT_MESSAGE: " +
                    "${response?.scope}, ${response?.fromUserId}, ${response?.toUserId},${response?.groupId}, " +
                    "${response?.action}, ${response?.status}, ${response?.ext}")
            }

            LESSON_REMIND_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.LessonRemindMessage
                logCallback(LESSON_REMIND_MESSAGE, "LESSON_REMIND_MESSAGE: ${response?.type}, ${response?.seconds}")
            }

            COMPONENT_RTC_PROPERTY_BROADCAST -> {
                val response = message as? StudyRoomMessageDemo.ComponentRtcPropertyBroadcast
                val sb = StringBuilder()
                // Each map entry adds its key, then the five scalar properties, then the muted
                // audio ids and the muted video ids, with no marker between the two lists.
                response?.rtcPropertiesMap?.forEach {
                    sb.append("Key:${it.key},")
                    sb.append("Value:${it.value.userId},${it.value.hasVideoFrame},${it.value.specialCamera},")
                    sb.append("${it.value.muteSelfAudio},${it.value.muteSelfVideo},")
                    it.value.mutedOtherAudiosList?.forEach { item -> sb.append("$item,") }
                    it.value.mutedOtherVideosList?.forEach { item -> sb.append("$item,") }
                }
                logCallback(COMPONENT_RTC_PROPERTY_BROADCAST, "COMPONENT_RTC_PROPERTY_BROADCAST: $sb")
            }

            USER_KICKED_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.UserKickedMessage
                logCallback(USER_KICKED_MESSAGE, "USER_KICKED_MESSAGE: ${response?.sessionId}")
            }

            USER_STATE_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.UserStateMessage
                logCallback(USER_STATE_MESSAGE, "USER_STATE_MESSAGE: " +
                    "${response?.userId}, ${response?.name}, ${response?.state}, ${response?.role}, ${response?.groupId}")
            }

            LESSON_CURRENT_TIME_RESPONSE -> {
                val response = message as? StudyRoomMessageDemo.LessonCurrentTimeResponse
                logCallback(LESSON_CURRENT_TIME_RESPONSE, "LESSON_CURRENT_TIME_RESPONSE: ${response?.millis}")
            }

            LESSON_STUDENT_NUMBERS_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.LessonStudentNumbersMessage
                val sb = StringBuilder()
                // The group map is printed as its keys collection and its values collection rather
                // than as pairs. For example, {g1=3, g2=5} would print as "[g1, g2], [3, 5]".
                response?.roomNumber?.let { sb.append("${it.molecule}, ${it.denominator},") }
                response?.groupNumberMap?.let { sb.append("${it.keys}, ${it.values}") }
                logCallback(LESSON_STUDENT_NUMBERS_MESSAGE, "LESSON_STUDENT_NUMBERS_MESSAGE: $sb")
            }

            LESSON_FULL_INFO_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.LessonFullInfoMessage
                val sb = StringBuilder()
                // Nested messages are printed with their own toString. Only the raise-hand ranking
                // list and the group student numbers are expanded item by item.
                if (response != null) {
                    sb.append("lessonInfo: ${response.lessonInfo},")
                    sb.append("lessonUserInfoList: ${response.lessonUserInfoList},")
                    sb.append("userBase: ${response.userBase},")
                    sb.append("rtcInfo: ${response.rtcInfo},")
                    sb.append("userRaiseHandRanking: ${response.userRaiseHandRanking},")
                    response.raiseHandRankingList?.rankingListList?.forEach {
                        sb.append("raiseHandRankingList.user: $it,")
                    }
                    sb.append("carouse: ${response.carouse},")
                    sb.append("studentNumbers.room: ${response.studentNumbers?.roomNumber},")
                    response.studentNumbers?.groupNumberMap?.forEach {
                        sb.append("studentNumbers.group: ${it.key}, ${it.value}")
                    }
                }
                logCallback(LESSON_FULL_INFO_MESSAGE, "LESSON_FULL_INFO_MESSAGE: $sb")
            }

            USER_STATE_LIST_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.UserStateListMessage
                val sb = StringBuilder()
                // Each entry adds five fields joined by ", ". The last field ends with a bare
                // comma, which is what separates one entry from the next.
                response?.dataList?.forEach {
                    sb.append(it.userId + ", ")
                        .append(it.userName + ", ")
                        .append(it.groupId + ", ")
                        .append(it.position + ", ")
                        .append(it.zmUserId + ",")
                }
                logCallback(USER_STATE_LIST_MESSAGE, "USER_STATE_LIST_MESSAGE: $sb")
            }

            USER_MESSAGE -> {
                val response = message as? StudyRoomMessageDemo.UserMessage
                logCallback(USER_MESSAGE, "USER_MESSAGE: ${response?.userId}, ${response?.name}," +
                        "${response?.role}, ${response?.sex}")
            }
        }
    }

    /**
     * Status codes go only to Log and are not forwarded to the log callback.
     */
    override fun onStatusCode(statusCode: Int) {
        Log.d(TAG, "onStatusCode: $statusCode")
    }

    /**
     * Central sink for all per-message records. It does nothing until setLogCallback has been
     * called.
     */
    private fun logCallback(messageId: Int, log: String) {
        logCallbackFun?.invoke(messageId, log)
    }

    /**
     * A null argument keeps the current userId instead of clearing it.
     */
    fun setUserId(userId: String?) {
        if (userId != null) {
            this.userId = userId
        }
    }

    /**
     * Accepts null. joinRoom then sends whatever value is stored when it is called.
     */
    fun setToken(token: String?) {
        this.token = token
    }

    /**
     * A null argument stores GROUP_KEY, so after this call roomKey is never null.
     */
    fun setRoomKey(roomKey: String?) {
        this.roomKey = roomKey ?: GROUP_KEY
    }

    /**
     * Replaces any earlier callback. There is only one sink at a time.
     */
    fun setLogCallback(callback: (Int, String) -> Unit) {
        this.logCallbackFun = callback
    }

    /**
     * The base class uses this table to pick the parser for each message id.
     */
    override fun getMessageIdInstancesMap(): HashMap<Int, GeneratedMessageLite<*, *>> {
        // A fresh map is built on every call, so changes made to a returned map do not carry over
        // to the next call.
        val map = HashMap<Int, GeneratedMessageLite<*, *>>()

        map[WHITE_BOARD_CURRENT_PAGE_RESPONSE] = WhiteBoardMessagesPb
            .WhiteBoardCurrentPageResponse.getDefaultInstance()

        // Outgoing request ids such as this one are also mapped, even though onReceiveData has no
        // branch for them.
        map[CREATE_ROOM_MESSAGE] = SignalMessages.CreateRoomMessage.getDefaultInstance()
        map[JOIN_ROOM] = SignalMessages.JoinRoomMessage.getDefaultInstance()
        map[LEAVE_ROOM_MESSAGE] = SignalMessages.LeaveRoomMessage.getDefaultInstance()
        map[CREATE_ROOM_RESPONSE_MESSAGE] = SignalMessages.CreateRoomResponseMessage.getDefaultInstance()
        map[JOIN_ROOM_RESPONSE] = SignalMessages.JoinRoomResponseMessage.getDefaultInstance()
        map[LEAVE_ROOM_RESPONSE_MESSAGE] = SignalMessages.LeaveRoomResponseMessage.getDefaultInstance()
        map[LESSON_START_RESPONSE_MESSAGE] = BootMessages.LessonStartResponseMessage.getDefaultInstance()
        map[LESSON_END_RESPONSE_MESSAGE] = BootMessages.LessonEndResponseMessage.getDefaultInstance()
        map[JOIN_ROOM_SEND_ALL_USERS_MESSAGE] = SignalMessages.JoinRoomSendAllUsersMessage.getDefaultInstance()
        map[CHANGE_MOUSE_STATE_RESPONSE] = WhiteBoardRimMessagesPb.ChangeMouseState.getDefaultInstance()
        map[USER_STATE_MESSAGE] = StudyRoomMessageDemo.UserStateMessage.getDefaultInstance()
        map[USER_STATE_LIST_MESSAGE] = StudyRoomMessageDemo.UserStateListMessage.getDefaultInstance()
        map[USER_KICKED_MESSAGE] = StudyRoomMessageDemo.UserKickedMessage.getDefaultInstance()
        // Both the raise-hand request id and its broadcast id parse as
        // UserRaiseHandMessage. The onReceiveData branch casts to the same type.
        map[USER_RAISE_HAND_MESSAGE] = StudyRoomMessageDemo.UserRaiseHandMessage.getDefaultInstance()
        map[USER_RAISE_HAND_RANKING_MESSAGE] = StudyRoomMessageDemo.UserRaiseHandRankingMessage.getDefaultInstance()
        map[USER_RAISE_HAND_MESSAGE_BROADCAST] = StudyRoomMessageDemo.UserRaiseHandMessage.getDefaultInstance()
        // The private-talk request id and its broadcast id share
        // UserPrivateTalkMessage.
        map[USER_PRIVATE_TALK_MESSAGE] = StudyRoomMessageDemo.UserPrivateTalkMessage.getDefaultInstance()
        map[USER_PRIVATE_TALK_MESSAGE_BROADCAST] = StudyRoomMessageDemo.UserPrivateTalkMessage.getDefaultInstance()
        map[USER_PRIVATE_TALK_MESSAGE_FORWARD] = StudyRoomMessageDemo.UserPrivateTalkMessage.getDefaultInstance()
        map[USER_NAP_MESSAGE] = StudyRoomMessageDemo.UserNapMessage.getDefaultInstance()
        map[USER_DEVICE_INFO_MESSAGE] = StudyRoomMessageDemo.UserDeviceInfoMessage.getDefaultInstance()
        map[USER_MESSAGE] = StudyRoomMessageDemo.UserMessage.getDefaultInstance()
        map[COMPONENT_RTC_PROPERTY] = StudyRoomMessageDemo.ComponentRtcProperty.getDefaultInstance()
        map[COMPONENT_RTC_PROPERTY_BROADCAST] = StudyRoomMessageDemo.ComponentRtcPropertyBroadcast.getDefaultInstance()
        map[LESSON_FULL_INFO_REQUEST_MESSAGE] = StudyRoomMessageDemo.LessonFullInfoRequestMessage.getDefaultInstance()
        map[LESSON_FULL_INFO_MESSAGE] = StudyRoomMessageDemo.LessonFullInfoMessage.getDefaultInstance()
        map[LESSON_REMIND_MESSAGE] = StudyRoomMessageDemo.LessonRemindMessage.getDefaultInstance()
        map[LESSON_STUDENT_NUMBERS_MESSAGE] = StudyRoomMessageDemo.LessonStudentNumbersMessage.getDefaultInstance()
        map[LESSON_CURRENT_TIME] = StudyRoomMessageDemo.LessonCurrentTime.getDefaultInstance()
        map[LESSON_CURRENT_TIME_RESPONSE] = StudyRoomMessageDemo.LessonCurrentTimeResponse.getDefaultInstance()
        map[COMMON_ACTION_MESSAGE] = StudyRoomMessageDemo.CommonActionMessage.getDefaultInstance()
        map[COMMON_ACTION_RESPONSE_MESSAGE] = StudyRoomMessageDemo.CommonActionResponseMessage.getDefaultInstance()
        map[COMMON_ACTION_TRANSMIT_MESSAGE] = StudyRoomMessageDemo.CommonActionTransmitMessage.getDefaultInstance()
        map[ACTION_CAROUSEL_MESSAGE] = StudyRoomMessageDemo.ActionCarouselMessage.getDefaultInstance()
        map[TOOLS_SCREEN_SHOT_MESSAGE] = StudyRoomMessageDemo.ToolsScreenShotMessage.getDefaultInstance()
        map[GOALS_SET_MESSAGE] = StudyRoomMessageDemo.GoalsSetMessage.getDefaultInstance()
        map[GOALS_FINISHED_MESSAGE] = StudyRoomMessageDemo.GoalsFinishedMessage.getDefaultInstance()
        map[GOALS_RANKING_LIST_MESSAGE] = StudyRoomMessageDemo.GoalsRankingListMessage.getDefaultInstance()
        map[GOALS_RANKING_CHANGE_LIST_MESSAGE] = StudyRoomMessageDemo.GoalsRankingChangeListMessage.getDefaultInstance()
        map[GOALS_SET_FINISHED_MESSAGE] = StudyRoomMessageDemo.GoalsSetFinished.getDefaultInstance()


        return map
    }

    /**
     * Only logs and discards param. The request methods above pass built protobuf messages rather
     * than maps, so they use the other sendMessage overload.
     */
    override fun sendMessage(messageId: Int, param: Map<String, Any>?) {
        Log.d(TAG, "sendMessage: ")
    }

    /**
     * Always returns the constant, regardless of any key set with setRoomKey.
     */
    override fun getGroupKey(): Any = GROUP_KEY

    /**
     * Only writes to Log. createStudyRoom is the method that actually sends CREATE_ROOM_MESSAGE.
     */
    override fun createRoom() {
        Log.d(TAG, "createRoom: ")
    }
}
