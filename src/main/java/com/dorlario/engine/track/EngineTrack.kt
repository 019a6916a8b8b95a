/*
 * Reports three kinds of engine events to DorlarioTrackAgent: engine start, how long engine start
 * took, and engine errors. Each method builds a fresh one-key map and turns it into JSON with a
 * new Gson instance. It then puts that JSON string under "message" in the string-only params map.
 * This lets a Long or a null value travel as text.
 */
package com.dorlario.engine.track

import com.google.gson.Gson
import com.dorlario.engine.track.EngineTrackConstant.DORLARIO_INIT_ENGINE
import com.dorlario.engine.track.EngineTrackConstant.DORLARIO_INIT_ENGINE_SUCCESS
import com.dorlario.kit.track.DorlarioTrackAgent
import java.util.HashMap

/**
 * Every event sends params with a JSON message map and a code. The same code is also passed to
 * track under the DORLARIO_MIDDLEWARE_TRACE category.
 */
object EngineTrack {

    /**
     * 初始化引擎埋点
     */
    @JvmStatic
    fun initEngine() {
        val params = HashMap<String, String>()
        val message = HashMap<String, Any?>()
        message["task"] = "initEngine"
        val show = Gson().toJson(message)
        params["message"] = show
        params["code"] = DORLARIO_INIT_ENGINE
        DorlarioTrackAgent.track(
                "DORLARIO_MIDDLEWARE_TRACE",
                DORLARIO_INIT_ENGINE,
                params
        )
    }

    @JvmStatic
    fun initEngineResult(time: Long) {
        val params = HashMap<String, String>()
        val message = HashMap<String, Any?>()
        // The Long becomes a JSON number, so a time of 250 gives the message {"time":250}.
        message["time"] = time
        val show = Gson().toJson(message)
        params["message"] = show
        params["code"] = DORLARIO_INIT_ENGINE_SUCCESS
        DorlarioTrackAgent.track(
                "DORLARIO_MIDDLEWARE_TRACE",
                DORLARIO_INIT_ENGINE_SUCCESS,
                params
        )
    }

    /**
     * 错误日志
     */
    @JvmStatic
    fun engineErrTrack(code: String, errorMsg: String?) {
        val params = HashMap<String, String>()
        val message = HashMap<String, Any?>()
        // Under Gson's default settings a null errorMsg is left out, so the message becomes {}
        // rather than a field holding null.
        message["errorMsg"] = errorMsg

        val show = Gson().toJson(message)

        params["message"] = show
        // The caller's code is used both as the params value and as the track event name, without
        // any check.
        params["code"] = code
        DorlarioTrackAgent.track(
                "DORLARIO_MIDDLEWARE_TRACE",
                code,
                params
        )
    }
}
