/*
 * Wraps one shared Gson instance with parsing that tolerates null input, from either a string or a
 * JsonElement into a given class.
 */
package com.dorlario.container.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.dorlario.container.log.ContainerLog
import com.dorlario.dai.DaiLog

import kotlin.jvm.JvmStatic

object GsonUtils {

    @JvmStatic
    val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, classOfT: Class<T>?): T? {
        try {
            // Null or empty input and a null class return null without logging. A parse error is
            // logged under task 80502 and also returns null.
            if (!json.isNullOrEmpty() && classOfT != null) {
                return gson.fromJson(json, classOfT)
            }
        } catch (t: Throwable) {
            ContainerLog.errorLog(
                DaiLog().setTaskId(80502)
                    .setInfo(t.message)
            )
        }

        return null
    }

    @JvmStatic
    fun <T> fromJson(json: JsonElement?, classOfT: Class<T>?): T? {
        try {
            if (json != null && classOfT != null) {
                // Parse errors here are logged under task 80503 instead.
                return gson.fromJson(json, classOfT)
            }
        } catch (t: Throwable) {
            ContainerLog.errorLog(
                DaiLog().setTaskId(80503)
                    .setInfo(t.message)
            )
        }

        return null
    }
}
