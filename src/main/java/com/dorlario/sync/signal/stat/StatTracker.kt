/*
 * Sends middleware trace events to ZMTrackAgent, each as an immediate event under one namespace,
 * carrying a level, a code string and a Gson-serialized message. The bean methods stamp the
 * tracker's current uuid into the bean, and some also stamp the session id, then hand the JSON to
 * trackOnEvent, which also attaches the session id under "$log_stack". Call updateUuid and
 * updateSessionId before tracking so the stamped values are current. Status codes take a separate
 * path: they are buffered in a concurrent queue and sent together as one event.
 */
package com.dorlario.sync.signal.stat

import com.google.gson.Gson
import com.cyvozo.track.event.ZMTrackAgent
import java.util.UUID
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.JvmStatic

object StatTracker {

    /**
     * Passing this to trackStatusCode adds no entry, but the call can still flush the queue when
     * trackNow is true.
     */
    const val STATUS_CODE_DEFAULT = -1

    /**
     * Flush threshold: the call that adds the 200th buffered status code sends the batch at once.
     */
    private const val STATUS_CODE_QUEUE_DEFAULT_SIZE = 200
    private const val TRACKER_EVENT_NAMESPACE = "DORLARIO_MIDDLEWARE_TRACE"
    private const val TRACKER_CODE_CONNECT_REQUEST = "sync_connect_request"
    private const val TRACKER_CODE_CONNECT_RESULT = "sync_connect_result"
    private const val TRACKER_CODE_CONNECT_STATUS = "sync_connect_status"
    private const val TRACKER_CODE_JOIN_ROOM = "sync_join_room"
    private const val TRACKER_CODE_ROOM_RESET = "sync_room_reset"
    private const val TRACKER_CODE_SESSION_LOCATION_MESSAGE = "sync_session_location_message"
    private const val TRACKER_CODE_STATUS_CODE = "sync_status_code"
    private const val TRACKER_CODE_SUBSCRIBE_APP = "sync_register_service"
    /**
     * Public so callers can pass them as the code argument of trackAndClearCache.
     */
    const val TRACKER_CODE_SEND = "sync_signal_send"
    const val TRACKER_CODE_RECEIVED = "sync_signal_received"

    private val gson = Gson()
    /**
     * Replaced by each updateUuid call; a null is written into beans as an empty string.
     */
    private var uuid: String? = ""
    private var sessionId: String? = ""
    /**
     * Entries are "millis-code" strings, e.g. "<millis>-5", kept until trackStatusCode flushes
     * them.
     */
    private var statusCodeQueue = ConcurrentLinkedQueue<String>()

    /**
     * Sends the whole caller-owned queue as one JSON array event, then empties it.
     */
    @JvmStatic
    fun trackAndClearCache(code: String, queue: Queue<StatBean>?) {
        try {
            // A null or empty queue sends nothing and leaves the queue untouched.
            if (queue.isNullOrEmpty()) {
                return
            }
            val map = HashMap<String, String>()
            map["level"] = "INFO"
            map["code"] = code
            val message = gson.toJson(queue)
            map["message"] = message
            map["\$log_stack"] = sessionId ?: ""

            ZMTrackAgent.onEventImme(TRACKER_EVENT_NAMESPACE, "", map)
            // Runs only after onEventImme returns, so if the send throws, the batch stays in the
            // queue for a later call.
            queue.clear()
        } catch (ignored: Throwable) {
        }


    }

    /**
     * Stamps only the uuid, not the session id, into the bean before sending it.
     */
    @JvmStatic
    fun trackConnectRequest(connectRequestBean: ConnectRequestBean?) {
        try {
            if (connectRequestBean == null) {
                return
            }
            connectRequestBean.uuid = uuid ?: ""
            val message = gson.toJson(connectRequestBean)
            trackOnEvent(TRACKER_CODE_CONNECT_REQUEST, message)
        } catch (ignored: Throwable) {
        }

    }

    @JvmStatic
    fun trackConnectResult(connectResultBean: ConnectResultBean?) {
        try {
            if (connectResultBean == null) {
                return
            }
            connectResultBean.uuid = uuid ?: ""
            val message = gson.toJson(connectResultBean)
            trackOnEvent(TRACKER_CODE_CONNECT_RESULT, message)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun trackConnectStatus(connectStatusBean: ConnectStatusBean?) {
        try {
            if (connectStatusBean == null) {
                return
            }
            connectStatusBean.uuid = uuid ?: ""
            connectStatusBean.sessionId = sessionId ?: ""
            // Copied into locals so the null checks and the subtraction see the same values.
            val endTime = connectStatusBean.endTime
            val startTime = connectStatusBean.startTime
            // Duration is end minus start, e.g. start 1000 and end 1450 give 450; if either is
            // null, duration is null.
            connectStatusBean.duration = if (endTime != null && startTime != null) {
                endTime - startTime
            } else {
                null
            }
            val message = gson.toJson(connectStatusBean)
            trackOnEvent(TRACKER_CODE_CONNECT_STATUS, message)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun trackJoinRoom(joinRoomBean: JoinRoomBean?) {
        try {
            if (joinRoomBean == null) {
                return
            }
            joinRoomBean.uuid = uuid ?: ""
            joinRoomBean.sessionId = sessionId ?: ""
            val message = gson.toJson(joinRoomBean)
            trackOnEvent(TRACKER_CODE_JOIN_ROOM, message)
        } catch (ignored: Throwable) {
        }

    }

    /**
     * Shared sender for the bean methods; any exception from the agent is swallowed here.
     */
    @JvmStatic
    private fun trackOnEvent(code: String, message: String) {
        try {
            val map = HashMap<String, String>()
            map["level"] = "INFO"
            map["code"] = code
            map["message"] = message
            // A null session id is sent as an empty string, so the map holds only non-null values.
            map["\$log_stack"] = sessionId ?: ""

            ZMTrackAgent.onEventImme(TRACKER_EVENT_NAMESPACE, "", map)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun trackRoomReset(roomResetBean: RoomResetBean?) {
        try {
            if (roomResetBean == null) {
                return
            }
            roomResetBean.uuid = uuid ?: ""
            roomResetBean.sessionId = sessionId ?: ""
            val message = gson.toJson(roomResetBean)
            trackOnEvent(TRACKER_CODE_ROOM_RESET, message)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun trackSessionLocationMessage(sessionLocationMessageBean: SessionLocationMessageBean?) {
        try {
            if (sessionLocationMessageBean == null) {
                return
            }
            sessionLocationMessageBean.uuid = uuid ?: ""
            val message = gson.toJson(sessionLocationMessageBean)
            trackOnEvent(TRACKER_CODE_SESSION_LOCATION_MESSAGE, message)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun trackStatusCode(statusCode: Int, trackNow: Boolean) {
        // The code is recorded before the flush check, so it can be part of the batch sent in this
        // same call.
        if (statusCode != STATUS_CODE_DEFAULT) {
            statusCodeQueue.add("${System.currentTimeMillis()}-$statusCode")
        }
        // Flushes when the buffer is full or when trackNow is set and at least one entry is
        // waiting; an empty buffer is never sent.
        if (statusCodeQueue.size >= STATUS_CODE_QUEUE_DEFAULT_SIZE || (trackNow && statusCodeQueue.size > 0)) {

            val map = HashMap<String, String>()
            map["level"] = "INFO"
            map["code"] = TRACKER_CODE_STATUS_CODE
            val message = gson.toJson(statusCodeQueue)
            map["message"] = message

            ZMTrackAgent.onEventImme(TRACKER_EVENT_NAMESPACE, "", map)
            // Clears the queue after sending, so each entry is reported once.
            statusCodeQueue.clear()
        }
    }

    @JvmStatic
    fun trackSubscribeApp(subscribeAppBean: SubscribeAppBean?) {
        try {
            if (subscribeAppBean == null) {
                return
            }
            subscribeAppBean.uuid = uuid ?: ""
            subscribeAppBean.sessionId = sessionId ?: ""
            val message = gson.toJson(subscribeAppBean)
            trackOnEvent(TRACKER_CODE_SUBSCRIBE_APP, message)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Stores the value as given, including null; later events pick it up when they stamp or tag
     * the session id.
     */
    @JvmStatic
    fun updateSessionId(sessionId: String?) {
        StatTracker.sessionId = sessionId
    }

    /**
     * Generates a new random id on each call; if generation throws, the uuid becomes an empty
     * string.
     */
    @JvmStatic
    fun updateUuid() {
        uuid = try {
            UUID.randomUUID().toString()
        } catch (ignored: Throwable) {
            ""
        }
    }

}
