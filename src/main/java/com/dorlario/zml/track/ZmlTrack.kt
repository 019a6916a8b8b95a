/*
 * Sends ZML player and courseware loading events to DorlarioTrackAgent in two ways. The
 * local-player methods build a fresh LinkedHashMap of their arguments, serialize it with a new
 * Gson into the "message" entry, add "code", and call track. The on* methods pass the caller's map
 * to trackImme unchanged. Before that call, or after it for onZmlPlayerDemotion, they hand the
 * map's "message" JSON to onZmlPerformanceTest, which writes a DaiLog only when auto-test is on.
 * The object keeps no state between calls, so the methods may be called in any order.
 */
package com.dorlario.zml.track

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dorlario.dai.DaiLog
import com.dorlario.engine.core.DorlarioConfig
import com.dorlario.kit.track.DorlarioTrackAgent
import com.dorlario.zml.log.ZmlLog

/**
 * Reports ZML loading stages to DorlarioTrackAgent under the shared "ZMC_CSW_SPARK_ZML" group, and
 * repeats each event name in the "code" entry.
 */
object ZmlTrack {

    @JvmStatic
    fun downloadZmlPlayerResource() {
        // With no fields the map serializes to "{}", so even argument-less events carry a JSON
        // object as their message.
        val message: MutableMap<String, Any> = LinkedHashMap()
        val messagejson = Gson().toJson(message)
        val stringHashMap: HashMap<String, String> = HashMap()
        stringHashMap["message"] = messagejson
        stringHashMap["code"] = "zml_local_player_download"
        DorlarioTrackAgent.track("ZMC_CSW_SPARK_ZML", "zml_local_player_download", stringHashMap)

    }

    /**
     * Same shape as the download event; only the event name differs, so a start and its completion
     * can be paired by name.
     */
    @JvmStatic
    fun downloadZmlPlayerResourceCompleted() {
        val message: MutableMap<String, Any> = LinkedHashMap()
        val messagejson = Gson().toJson(message)
        val stringHashMap: HashMap<String, String> = HashMap()
        stringHashMap["message"] = messagejson
        stringHashMap["code"] = "zml_local_player_download_completed"
        DorlarioTrackAgent.track(
            "ZMC_CSW_SPARK_ZML",
            "zml_local_player_download_completed",
            stringHashMap
        )
    }

    @JvmStatic
    fun downloadZmlPlayerResourceTimeOut() {
        val message: MutableMap<String, Any> = LinkedHashMap()
        val messagejson = Gson().toJson(message)
        val stringHashMap: HashMap<String, String> = HashMap()
        stringHashMap["message"] = messagejson
        stringHashMap["code"] = "zml_local_player_download_time_out"
        DorlarioTrackAgent.track(
            "ZMC_CSW_SPARK_ZML",
            "zml_local_player_download_time_out",
            stringHashMap
        )
    }

    /**
     * LinkedHashMap keeps insertion order, so type=2, upload=true serializes as
     * {"type":2,"upload":true}.
     */
    @JvmStatic
    fun downloadZmlPlayerResourceUploadType(type: Int, upload: Boolean) {
        val message: MutableMap<String, Any> = LinkedHashMap()
        message["type"] = type
        message["upload"] = upload
        val messagejson = Gson().toJson(message)
        val stringHashMap: HashMap<String, String> = HashMap()
        stringHashMap["message"] = messagejson
        stringHashMap["code"] = "zml_local_player_upload_type"
        DorlarioTrackAgent.track("ZMC_CSW_SPARK_ZML", "zml_local_player_upload_type", stringHashMap)
    }

    @JvmStatic
    fun loadZmlPlayerResource() {
        val message: MutableMap<String, Any> = LinkedHashMap()
        val messagejson = Gson().toJson(message)
        val stringHashMap: HashMap<String, String> = HashMap()
        stringHashMap["message"] = messagejson
        stringHashMap["code"] = "zml_local_player_load"
        DorlarioTrackAgent.track("ZMC_CSW_SPARK_ZML", "zml_local_player_load", stringHashMap)
    }

    @JvmStatic
    fun loadZmlPlayerResourceFail(errCode: Int, errMsg: String, time: Long) {
        // Fields serialize in the order errCode, errMsg, time, e.g.
        // {"errCode":-1,"errMsg":"x","time":350}.
        val message: MutableMap<String, Any> = LinkedHashMap()
        message["errCode"] = errCode
        message["errMsg"] = errMsg
        message["time"] = time
        val messagejson = Gson().toJson(message)
        val stringHashMap: HashMap<String, String> = HashMap()
        stringHashMap["message"] = messagejson
        stringHashMap["code"] = "zml_local_player_load_fail"
        DorlarioTrackAgent.track("ZMC_CSW_SPARK_ZML", "zml_local_player_load_fail", stringHashMap)
    }

    @JvmStatic
    fun loadZmlPlayerResourceSuccess(time: Long) {
        // The caller supplies the elapsed time; it is stored unchanged under "time".
        val message: MutableMap<String, Any> = LinkedHashMap()
        message["time"] = time
        val messagejson = Gson().toJson(message)
        val stringHashMap: HashMap<String, String> = HashMap()
        stringHashMap["message"] = messagejson
        stringHashMap["code"] = "zml_local_player_load_success"
        DorlarioTrackAgent.track("ZMC_CSW_SPARK_ZML", "zml_local_player_load_success", stringHashMap)
    }

    /**
     * The caller's map goes out as-is with no "code" added; if it has no "message" key, the
     * performance log still runs, with both times set to 0.
     */
    @JvmStatic
    fun onZmlCourseware(msg: HashMap<String, String>) {
        onZmlPerformanceTest(4, "onZmlCourseware", msg["message"])
        DorlarioTrackAgent.trackImme("ZMC_CSW_SPARK_ZML", "access_zml_courseware", msg)
    }

    @JvmStatic
    fun onZmlCoursewareSkinInfoError(error: String?) {
        // The value type is nullable so a null error can be stored under "error" without a check.
        val message: MutableMap<String, String?> = LinkedHashMap()
        message["error"] = error
        val messagejson = Gson().toJson(message)
        val stringHashMap: HashMap<String, String> = HashMap()
        stringHashMap["message"] = messagejson
        stringHashMap["code"] = "zml_courseware_player_skin_info_error"
        DorlarioTrackAgent.track(
            "ZMC_CSW_SPARK_ZML",
            "zml_courseware_player_skin_info_error",
            stringHashMap
        )
    }

    /**
     * Stage 5 is logged first, then the event is sent at once via trackImme rather than track.
     */
    @JvmStatic
    fun onZmlCoursewareSucess(msg: HashMap<String, String>) {
        onZmlPerformanceTest(5, "onZmlCoursewareSucess", msg["message"])
        DorlarioTrackAgent.trackImme("ZMC_CSW_SPARK_ZML", "zml_sdk_zml_courseware_sucess", msg)
    }

    @JvmStatic
    fun onZmlCoursewareTimeOut(msg: HashMap<String, String>) {
        onZmlPerformanceTest(7, "onZmlCoursewareTimeOut", msg["message"])
        DorlarioTrackAgent.trackImme(
            "ZMC_CSW_SPARK_ZML",
            "zml_sdk_load_zml_courseware_timeout",
            msg
        )
    }

    @JvmStatic
    fun onZmlFail(msg: HashMap<String, String>) {
        onZmlPerformanceTest(2, "onZmlFail", msg["message"])
        DorlarioTrackAgent.trackImme("ZMC_CSW_SPARK_ZML", "access_zml_fail", msg)
    }

    /**
     * Runs only when DorlarioConfig.zmlAutoTest is set. taskId numbers the stage: 0 start, 1 success,
     * 2 fail, 3 player success, 4 courseware, 5 courseware success, 6 player timeout, 7 courseware
     * timeout, 8 demotion, 9 demotion max.
     */
    private fun onZmlPerformanceTest(taskId: Int, taskName: String, msg: String?) {
        // The flag is read on every call, so toggling DorlarioConfig.zmlAutoTest takes effect on
        // the next event.
        if (DorlarioConfig.zmlAutoTest) {
            var time = 0L
            var coursewareTime = 0L
            // A null msg skips parsing and a missing key falls back to 0. For example,
            // {"duration":1200,"coursewareTime":800} gives time 1200 and coursewareTime 800.
            msg?.let {
                Gson().fromJson(it, JsonObject::class.java)?.apply {
                    time = get("duration")?.asLong ?: 0
                    coursewareTime = get("coursewareTime")?.asLong ?: 0
                }
            }
            // The duration becomes the log's time, and coursewareTime rides along as a core
            // parameter.
            val log: DaiLog = DaiLog().setTaskId(taskId).setTaskName(taskName)
                .setCoreParams("coursewareTime", coursewareTime).setTime(time)
            ZmlLog.zmlperformanceTestLog(log)
        }
    }


    @JvmStatic
    fun onZmlPlayerDemotion(msg: HashMap<String, String>) {
        // Unlike every other on* method, this one sends the event before writing the performance
        // log.
        DorlarioTrackAgent.trackImme("ZMC_CSW_SPARK_ZML", "zml_sdk_load_url_demotion", msg)
        onZmlPerformanceTest(8, "onZmlPlayerDemotion", msg["message"])
    }

    @JvmStatic
    fun onZmlPlayerDemotionMax(msg: HashMap<String, String>) {
        // Stage 9 is reported first, then the demotion-max event is sent immediately.
        onZmlPerformanceTest(9, "onZmlPlayerDemotionMax", msg["message"])
        DorlarioTrackAgent.trackImme("ZMC_CSW_SPARK_ZML", "zml_sdk_load_url_demotion_max", msg)
    }

    @JvmStatic
    fun onZmlPlayerSucess(msg: HashMap<String, String>) {
        onZmlPerformanceTest(3, "onZmlPlayerSucess", msg["message"])
        DorlarioTrackAgent.trackImme("ZMC_CSW_SPARK_ZML", "zml_sdk_zml_player_sucess", msg)
    }

    @JvmStatic
    fun onZmlPlayerTimeOut(msg: HashMap<String, String>) {
        onZmlPerformanceTest(6, "onZmlPlayerTimeOut", msg["message"])
        DorlarioTrackAgent.trackImme("ZMC_CSW_SPARK_ZML", "zml_sdk_load_zml_player_timeout", msg)
    }

    @JvmStatic
    fun onZmlStart(msg: HashMap<String, String>) {
        onZmlPerformanceTest(0, "onZmlStart", msg["message"])
        DorlarioTrackAgent.trackImme("ZMC_CSW_SPARK_ZML", "access_zml_start", msg)
    }

    @JvmStatic
    fun onZmlSucess(msg: HashMap<String, String>) {
        onZmlPerformanceTest(1, "onZmlSucess", msg["message"])
        DorlarioTrackAgent.trackImme("ZMC_CSW_SPARK_ZML", "access_zml_sucess", msg)
    }

    /**
     * The built-in installation event records only the caller's elapsed time.
     */
    @JvmStatic
    fun unZipBuiltInZmlPlayerResource(time: Long) {
        val message: MutableMap<String, Any> = LinkedHashMap()
        message["time"] = time
        val messagejson = Gson().toJson(message)
        val stringHashMap: HashMap<String, String> = HashMap()
        stringHashMap["message"] = messagejson
        stringHashMap["code"] = "zml_local_player_load_built_in_installation"
        DorlarioTrackAgent.track(
            "ZMC_CSW_SPARK_ZML",
            "zml_local_player_load_built_in_installation",
            stringHashMap
        )
    }
}
