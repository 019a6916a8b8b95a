/*
 * Reports X5 core lifecycle steps to DorlarioTrackAgent under the DORLARIO_MIDDLEWARE_TRACE
 * category. Each method builds a small map of details and serializes it with Gson into a JSON
 * string. That string goes in the message attribute, beside a code attribute that repeats the
 * event code passed as the second track argument. The load methods carry a caller-supplied
 * traceID, so a load's start, failures and result can be matched up.
 */
package com.dorlario.windvane.track

import com.google.gson.Gson
import com.dorlario.kit.track.DorlarioTrackAgent

import java.util.HashMap

import kotlin.jvm.JvmStatic

/**
 * 数据埋点
 */
object X5CoreTrack {
        /**
         * 埋点：获取 x5 内核
         */
        @JvmStatic
        fun checkoutX5Core() {
            val trackMessage = mutableMapOf(
                "task" to "checkoutX5Core"
            )
            // This produces the message {"task":"checkoutX5Core"}.
            val message = Gson().toJson(trackMessage)
            // attr holds only strings, so all details travel as a single JSON string.
            val attr = HashMap<String, String>()
            attr["message"] = message
            attr["code"] = WindvaneTrackConstant.DORLARIO_CHECKOUT_X5_CORE
            DorlarioTrackAgent.track(
                "DORLARIO_MIDDLEWARE_TRACE",
                WindvaneTrackConstant.DORLARIO_CHECKOUT_X5_CORE,
                attr
            )
        }

        /**
         * 埋点：初始化 x5 内核
         */
        @JvmStatic
        fun initX5Core() {
            val trackMessage = mutableMapOf(
                "task" to "initX5Core"
            )
            // This produces the message {"task":"initX5Core"}.
            val message = Gson().toJson(trackMessage)
            val attr = HashMap<String, String>()
            attr["message"] = message
            attr["code"] = WindvaneTrackConstant.DORLARIO_INIT_X5_CORE

            DorlarioTrackAgent.track(
                "DORLARIO_MIDDLEWARE_TRACE",
                WindvaneTrackConstant.DORLARIO_INIT_X5_CORE,
                attr
            )
        }

        /**
         * 加载 x5 内核
         * @param traceID traceID
         */
        @JvmStatic
        fun loadX5Core(traceID: String) {
            // The value type is Any so the other load methods can keep numbers and booleans as
            // JSON types; traceID "t1" gives {"traceID":"t1"}.
            val trackMessage = mutableMapOf<String, Any>().apply {
                put("traceID", traceID)
            }
            val message = Gson().toJson(trackMessage)
            val attr = HashMap<String, String>()
            attr["message"] = message
            attr["code"] = WindvaneTrackConstant.DORLARIO_WINDVANE_LOAD_X5_CORE

            DorlarioTrackAgent.track(
                "DORLARIO_MIDDLEWARE_TRACE",
                WindvaneTrackConstant.DORLARIO_WINDVANE_LOAD_X5_CORE,
                attr
            )
        }

        /**
         * 加载 x5 内核结果，下载失败
         * @param traceID traceID
         * @param errCode errCode
         */
        @JvmStatic
        fun loadX5CoreDownloadFail(traceID: String, errCode: Int) {
            val trackMessage = mutableMapOf<String, Any>().apply {
                // mutableMapOf keeps insertion order and Gson writes the Int as a number, so
                // errCode -1 with traceID "t1" yields {"errCode":-1,"traceID":"t1"}.
                put("errCode", errCode)
                put("traceID", traceID)
            }
            val message = Gson().toJson(trackMessage)
            val attr = HashMap<String, String>()
            attr["message"] = message
            attr["code"] = WindvaneTrackConstant.DORLARIO_WINDVANE_LOAD_X5_CORE_DOWNLOAD_FAIL

            DorlarioTrackAgent.track(
                "DORLARIO_MIDDLEWARE_TRACE",
                WindvaneTrackConstant.DORLARIO_WINDVANE_LOAD_X5_CORE_DOWNLOAD_FAIL,
                attr
            )
        }

        /**
         * 加载 x5 内核结果，安装失败
         * @param traceID traceID
         * @param errCode errCode
         */
        @JvmStatic
        fun loadX5CoreInstallFail(traceID: String, errCode: Int) {
            // Same layout as the download failure; the two failures are told apart only by their
            // code, not by message content.
            val trackMessage = mutableMapOf<String, Any>().apply {
                put("errCode", errCode)
                put("traceID", traceID)
            }
            val message = Gson().toJson(trackMessage)
            val attr = HashMap<String, String>()
            attr["message"] = message
            attr["code"] = WindvaneTrackConstant.DORLARIO_WINDVANE_LOAD_X5_CORE_INSTALL_FAIL

            DorlarioTrackAgent.track(
                "DORLARIO_MIDDLEWARE_TRACE",
                WindvaneTrackConstant.DORLARIO_WINDVANE_LOAD_X5_CORE_INSTALL_FAIL,
                attr
            )
        }

        /**
         * 加载 x5 内核结果
         * @param traceID traceID
         * @param result result
         */
        @JvmStatic
        fun loadX5CoreResult(traceID: String, result : Boolean) {
            val trackMessage = mutableMapOf<String, Any>().apply {
                // The Boolean is written as a JSON boolean, e.g. {"result":true,"traceID":"t1"}.
                put("result", result)
                put("traceID", traceID)
            }
            val message = Gson().toJson(trackMessage)
            val attr = HashMap<String, String>()
            attr["message"] = message
            attr["code"] = WindvaneTrackConstant.DORLARIO_WINDVANE_LOAD_X5_CORE_RESULT

            DorlarioTrackAgent.track(
                "DORLARIO_MIDDLEWARE_TRACE",
                WindvaneTrackConstant.DORLARIO_WINDVANE_LOAD_X5_CORE_RESULT,
                attr
            )
        }
}
