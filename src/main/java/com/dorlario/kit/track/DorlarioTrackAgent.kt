/*
 * Forwards analytics events to ZMTrackAgent and builds trace identifiers. The track and trackImme
 * calls first write a DaiLog record through EngineLog.coreLog, tagged "dorlario_track" with a task
 * id of 30201 or 30202, and then hand the event to the agent. The H5 path reports its status
 * through a string callback. If the forward call throws, the callback instead receives the error
 * code "0" after the failure is logged under task id 30203.
 */
package com.dorlario.kit.track

import com.cyvozo.track.event.ZMTrackAgent
import com.cyvozo.track.event.ZMTrackerConfig
import com.dorlario.dai.DaiLog
import com.dorlario.engine.log.EngineLog
import java.util.HashMap
import java.util.Random

object DorlarioTrackAgent {
    private const val FORWORD_H5_TRACKER_EVENT_ERROR_CODE = "0"

    /**
     * 转发H5埋点事件
     */
    @JvmStatic
    fun forwordH5TrackerEvent(event: String, callback: (status: String) -> Unit) {
        try {
            ZMTrackAgent.onEventForH5(event, object : ZMTrackAgent.EventForH5Callback {
                override fun onResult(status: Int) {
                    // The integer status from the agent reaches the caller as its decimal string.
                    callback.invoke(status.toString() + "")
                }
            })
        }catch (error: Throwable){
            // Only exceptions thrown synchronously by onEventForH5 are caught here; in that case
            // the callback runs once with the error code.
            DaiLog()
                .setTag("dorlario_track")
                .setStack("dorlario_track")
                .setTaskId(30203)
                .setParams("nameSpace","")
                .setParams("eventId","")
                .setParams("track",error.message)
                .apply{
                    EngineLog.coreLog(this)
                }
            callback.invoke(FORWORD_H5_TRACKER_EVENT_ERROR_CODE)
        }
    }

    /**
     *
     * 生成traceId
     *
     */
    @JvmStatic
    fun generateTraceID(): String {
        val asTrackVal = Random()
        val sb = StringBuilder()
        for (i in 0..31) {
            // Dashes go in before digits 8, 12, 16 and 20, giving an 8-4-4-4-12 layout of 32 hex
            // digits in a 36-character string.
            if (i == 8 || i == 12 || i == 16 || i == 20) {
                sb.append("-")
            }
            sb.append(Integer.toHexString(asTrackVal.nextInt(16)))
        }
        // Hex digits a-f are uppercased, so a result looks like 3FA0C2B1-....
        return sb.toString().toUpperCase()
    }

    /**
     * 获取 sessionID
     */
    @JvmStatic
    fun trackerSessionID(): String {
        return ZMTrackerConfig.getInstance().trackSessionId()
    }

    /**
     *
     * 立即发送埋点事件
     */
    @JvmStatic
    fun trackImme(nameSpace: String, eventId: String, params: HashMap<String, String>){
        // The log record is written before the event is forwarded, so it is written even when the
        // agent call that follows throws.
        DaiLog()
            .setTag("dorlario_track")
            .setStack("dorlario_track")
            .setTaskId(30201)
            .setParams("nameSpace",nameSpace)
            .setParams("eventId",eventId)
            .setParams("track",params)
            .apply{
                EngineLog.coreLog(this)
            }
        ZMTrackAgent.onEventImme(nameSpace, eventId, params)
    }

    /**
     *
     * 记录埋点事件
     */
    @JvmStatic
    fun track(nameSpace: String, eventId: String, params: HashMap<String, String>) {
        DaiLog()
            .setTag("dorlario_track")
            .setStack("dorlario_track")
            .setTaskId(30202)
            .setParams("nameSpace",nameSpace)
            .setParams("eventId",eventId)
            .setParams("track",params)
            .apply{
                EngineLog.coreLog(this)
            }
        ZMTrackAgent.onEvent(nameSpace, eventId, params)
    }
}
