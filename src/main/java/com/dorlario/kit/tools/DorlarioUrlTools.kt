/*
 * Splits a URL's query into a map. A repeated key keeps its last value, and a part without = maps
 * to an empty string. Keys are not decoded, and a value that fails decoding is kept raw.
 */
package com.dorlario.kit.tools

import java.net.URLDecoder

/**
 * URL 工具
 */
object DorlarioUrlTools {

    /**
     * 取出 URL 中 ? 之后的参数（# 之前），值经过 URL 解码
     */
    @JvmStatic
    fun getUrlParams(url: String?): Map<String, String> {
        val params = HashMap<String, String>()
        if (url.isNullOrEmpty() || !url.contains("?")) return params
        val query = url.substringAfter("?").substringBefore("#")
        for (pair in query.split("&")) {
            if (pair.isEmpty()) continue
            val key = pair.substringBefore("=")
            // Example: a=1&b&c=x%20y gives a to 1, b to empty and c to x y.
            val value = if (pair.contains("=")) pair.substringAfter("=") else ""
            params[key] = try {
                URLDecoder.decode(value, "UTF-8")
            } catch (e: IllegalArgumentException) {
                value
            }
        }
        return params
    }
}
