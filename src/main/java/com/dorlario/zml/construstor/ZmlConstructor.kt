/*
 * Builds what a ZML courseware player needs from ZmlProps input and DorlarioProvider's
 * environment: the player host URL with its query string, plus JSON objects for lesson, user,
 * track and watermark info. Lesson, user, track, watermark and all-user results are built on the
 * first call and cached in fields, so later calls reuse them until destroy clears them.
 * getAllUserInfo copies the cached user object, so getUserInfo must run first for the array to
 * have an entry. The getters act only when given a ZmlProps, and several throw in debug mode when
 * their result would be null or empty. IZmlConstructor plugins may rewrite the built player and
 * receive updates that are not ZmlProps-to-ZmlProps.
 */
package com.dorlario.zml.construstor

import android.text.TextUtils
import com.dorlario.dai.ZmlDaiConstructor
import com.dorlario.engine.core.DorlarioConfig
import com.dorlario.engine.core.DorlarioSpiConstructor
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.zml.core.ZmlConfig
import com.dorlario.zml.resource.player.ZmlPlayerResourceConfig
import com.dorlario.zml.spi.IZmlConstructor
import com.dorlario.zml.track.ZmlTrack
import com.dorlario.zml.track.ZmlTrackConstructor
import com.dorlario.zml.zmlkit.core.ZmlPlayer
import com.dorlario.zml.zmlkit.core.ZmlProps
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ZmlConstructor {

    /**
     * Loaded once, when the instance is created. destroy sets it to null and nothing reloads it,
     * so later getZmlPlayer and updateData calls skip every plugin.
     */
    private var zmlConstructorArray: MutableList<IZmlConstructor>? =
        DorlarioSpiConstructor.spiMultipleLoad(IZmlConstructor::class.java)


    /**
     * 构造zml课件地址
     * @param url       当前的url
     * @param sessionId sessionid
     */
    private fun generateZmlUrl(url: String, sessionId: String, data: ZmlProps): String {
        val zmlUrl = StringBuilder()
        zmlUrl.append(url)
        // Examples: "x/p" becomes "x/p?" and takes no "&"; "x/p?a=1" takes "&"; "x/p?a=1&" is left
        // as is. Each case then continues with "appId=".
        if (!url.contains("?")) {
            zmlUrl.append("?")
        }
        // Only adds the "&" joiner when the URL so far ends with neither "?" nor "&", so no empty
        // pair is created.
        if (!reviewUrlEndSymbol(zmlUrl.toString(), "?")) {
            if (!reviewUrlEndSymbol(zmlUrl.toString(), "&")) {
                zmlUrl.append("&")
            }
        }
        zmlUrl.append("appId=")
        zmlUrl.append(DorlarioProvider.getEnv().appId())
        zmlUrl.append("&userId=")
        zmlUrl.append(DorlarioProvider.getEnv().userId())
        zmlUrl.append("&lessonUid=")
        zmlUrl.append(data.lessonId)
        zmlUrl.append("&sessionId=")
        zmlUrl.append(sessionId)
        // The entry parameter is added only when ZmlConfig has a non-empty value for it.
        if (!TextUtils.isEmpty(ZmlConfig.getZmlplayerEntry())) {
            zmlUrl.append("&entry=")
            zmlUrl.append(ZmlConfig.getZmlplayerEntry())
        }
        zmlUrl.append("&disableLogLine=")
        // Appends the Boolean as the text "true" or "false".
        zmlUrl.append(ZmlConfig.isZmlplayerJsLogClose())
        // Extra pairs from the props are appended as raw key=value text, in the map's iteration
        // order. A key that was already written above appears a second time.
        data.urlParam?.let {
            it.entries.forEach { entry ->
                zmlUrl.append("&" + entry.key + "=" + entry.value)
            }
        }
        // There are three cases: null adds nothing; a non-empty value is appended as given; an
        // empty string adds a device/role pair, with appId used as the device value.
        val zmlPlayerEndSymbol = ZmlConfig.getZmlPlayerEndSymbol()
        if (zmlPlayerEndSymbol != null) {
            if (!TextUtils.isEmpty(zmlPlayerEndSymbol)) {
                zmlUrl.append("&")
                zmlUrl.append(zmlPlayerEndSymbol)
            } else {
                zmlUrl.append("&")
                zmlUrl.append(
                    "device=" + DorlarioProvider.getEnv().appId() + "&role="
                            + DorlarioProvider.getEnv().role()
                )
            }
        }
        // This suffix depends on the props' usage and is skipped when null or empty.
        val zmlPlayerUsageEndSymbol = ZmlConfig.getZmlPlayerUsageEndSymbol(data.usage)
        if (zmlPlayerUsageEndSymbol != null && !TextUtils.isEmpty(zmlPlayerUsageEndSymbol)) {
            zmlUrl.append("&")
            zmlUrl.append(zmlPlayerUsageEndSymbol)
        }
        // The hook suffix for "index" is added only when the player resource config reports the
        // latest version.
        if (ZmlPlayerResourceConfig.isLatestVersion()) {
            val zmlPlayerHookEndSymbol = ZmlConfig.getZmlPlayerHookEndSymbol("index")
            if (zmlPlayerHookEndSymbol != null && !TextUtils.isEmpty(zmlPlayerHookEndSymbol)) {
                zmlUrl.append("&")
                zmlUrl.append(zmlPlayerHookEndSymbol)
            }
        }
        return zmlUrl.toString()
    }

    /**
     * 检查url的结尾符号是不是'?' or '&'
     *
     * @param url  需要检查的url
     * @param mark 需检查的字符
     * @return true/false
     */
    private fun reviewUrlEndSymbol(url: String, mark: String): Boolean {
        // True when the url ends with mark, so both "a?" and "a?b?" give true.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(mark) && url.endsWith(mark)
    }


    /**
     * After this call the cached getters rebuild from their next input. Plugins stay gone for the
     * rest of this instance's life.
     */
    fun destroy() {
        zmlConstructorArray?.let {
            it.clear()
        }
        zmlConstructorArray = null

        // Strips the "key" field from each entry before dropping the array. Any holder that still
        // has these JSONObjects, such as the cached user object put in by getAllUserInfo, sees
        // them without that field.
        allUserInfo?.let {
            val length = it.length()
            for (i in 0 until length) {
                it.getJSONObject(i).run {
                    remove("key")
                }
            }
        }
        allUserInfo = null
        userInfo = null
        lessonInfo = null
        trackInfo = null
        waterMarkInfo = null
    }

    /**
     * These caches are filled lazily by the getters below and reset only by destroy.
     */
    private var allUserInfo: JSONArray? = null
    private var userInfo: JSONObject? = null
    private var lessonInfo: JSONObject? = null
    private var trackInfo: JSONObject? = null
    private var waterMarkInfo: JSONObject? = null

    /**
     * 获取所有用户的信息
     */
    fun getAllUserInfo(): JSONArray? {
        // The array is built once, holding whatever userInfo is at that moment. If getUserInfo has
        // not run yet, an empty array is cached, and a later user object is never added.
        if (allUserInfo == null) {
            allUserInfo = JSONArray()
            userInfo?.let {
                allUserInfo?.put(it)
            }
        }
        if (DorlarioConfig.debug && (allUserInfo == null || allUserInfo!!.length() == 0)) {
            throw RuntimeException("ZmlConstructor.getAllUserArray allUserArray size is ${allUserInfo?.length()}")
        }
        return allUserInfo
    }

    /**
     * 构造ZmlDaiConstructor
     */
    fun getDaiConstructor(): ZmlDaiConstructor {
        return ZmlDaiConstructor()
    }

    /**
     * 获取lessonInfo
     * @param data props的信息
     */
    @Throws(JSONException::class)
    fun getLessonInfo(data: Any?): JSONObject? {
        // Once cached, the data argument is ignored, so a different lesson's props give the old
        // result until destroy.
        if (lessonInfo == null && data != null) {
            if (data is ZmlProps) {
                lessonInfo = JSONObject()
                lessonInfo?.put("lessonId", data.lessonId)
                lessonInfo?.put("buType", data.buType)
                lessonInfo?.put("lessonInfoUID", data.lessonUid)
                lessonInfo?.put("device", DorlarioProvider.getEnv().deviceInfo())
            }
        }

        if (DorlarioConfig.debug && lessonInfo == null) {
            throw RuntimeException("ZmlConstructor.getLessonInfo lessonInfo is null")
        }

        return lessonInfo
    }

    /**
     * 获取课件皮肤的信息
     * @param data props的信息
     */
    fun getSkinInfo(data: Any?): JSONObject? {
        // This value is not cached: it is parsed anew on each call. Malformed JSON is reported
        // through ZmlTrack and gives null.
        var skinInfo: JSONObject? = null
        if (data != null) {
            if (data is ZmlProps) {
                if (!TextUtils.isEmpty(data.skinInfo)) {
                    try {
                        skinInfo = JSONObject(data.skinInfo)
                    } catch (e: Exception) {
                        ZmlTrack.onZmlCoursewareSkinInfoError(e.message)
                    }
                }
            }
        }
        return skinInfo
    }

    /**
     * 构造trackConstructor
     * @param data props的信息
     */
    fun getTraceConstructor(
        data: Any?,
        cacheModel: Int,
        x5coreState: Boolean
    ): ZmlTrackConstructor? {
        var traceConstructor: ZmlTrackConstructor? = null
        if (data != null) {
            if (data is ZmlProps) {
                traceConstructor = ZmlTrackConstructor(
                    data.lessonUid,
                    cacheModel,
                    data.localTraceID,
                    x5coreState,
                    data.beginTime,
                    data.preload
                )
            }
        }
        // This throw is not gated on debug. Any input other than a ZmlProps fails in every build.
        if (traceConstructor == null) {
            throw RuntimeException("ZmlConstructor.getTraceConstructor constructor is null")
        }
        return traceConstructor
    }

    /**
     * 获取track信息,已有时只更新课件相关字段
     * @param data props的信息
     */
    @Throws(JSONException::class)
    fun getTrackInfo(data: Any?): JSONObject? {
        // The first call fills app, user and lesson fields. Later calls refresh only the four
        // courseware fields, so switching courseware within one lesson keeps the rest.
        if (trackInfo == null) {
            if (data != null) {
                if (data is ZmlProps) {
                    trackInfo = JSONObject()

                    trackInfo?.put("classScale", data.classScale)
                    trackInfo?.put("courseBuType", data.courseBuType)

                    trackInfo?.put("appId", DorlarioProvider.getEnv().appId())
                    trackInfo?.put("appVersion", DorlarioProvider.getEnv().appVersionName())
                    trackInfo?.put("deviceId", DorlarioProvider.getEnv().deviceId())
                    trackInfo?.put("userId", DorlarioProvider.getEnv().userId())

                    trackInfo?.put("lessonUid", data.lessonUid)
                    trackInfo?.put("lessonType", data.lessonType)

                    trackInfo?.put("coursewareId", data.courseWareId)
                    trackInfo?.put("coursewareCategory", data.courseWareCategory)
                    trackInfo?.put("coursewareBuType", data.courseWareBuType)
                    trackInfo?.put("coursewareName", data.courseWareName)
                }
            }
        } else {
            if (data != null) {
                if (data is ZmlProps && trackInfo is JSONObject) {
                    trackInfo?.put("coursewareId", data.courseWareId)
                    trackInfo?.put("coursewareCategory", data.courseWareCategory)
                    trackInfo?.put("coursewareBuType", data.courseWareBuType)
                    trackInfo?.put("coursewareName", data.courseWareName)
                }
            }
        }

        if (DorlarioConfig.debug && trackInfo == null) {
            throw RuntimeException("ZmlConstructor.getTrackInfo trackInfo is null")
        }

        return trackInfo
    }

    /**
     * 获取zml的类型
     * @param data props的信息
     */
    fun getType(data: Any?): String? {
        // Stays "" for any input that is not a ZmlProps, which trips the debug check below.
        var type: String? = ""
        if (data != null) {
            if (data is ZmlProps) {
                type = data.type
            }
        }
        if (DorlarioConfig.debug && TextUtils.isEmpty(type)) {
            throw RuntimeException("ZmlConstructor.getType userInfo is null")
        }
        return type
    }

    /**
     * 获取当前用户信息
     * @param data props的信息
     */
    @Throws(JSONException::class)
    fun getUserInfo(data: Any?): JSONObject? {
        // All fields come from the environment. The props only decide whether the object is built
        // at all.
        if (userInfo == null) {
            if (data != null) {
                if (data is ZmlProps) {
                    userInfo = JSONObject()
                    userInfo?.put("id", DorlarioProvider.getEnv().userId())
                    userInfo?.put("name", DorlarioProvider.getEnv().userName())
                    userInfo?.put("avatar", DorlarioProvider.getEnv().userAvatar())
                    userInfo?.put("grade", DorlarioProvider.getEnv().userGrade())
                }
            }
        }
        if (DorlarioConfig.debug && userInfo == null) {
            throw RuntimeException("ZmlConstructor.getUserInfo userInfo is null")
        }
        return userInfo
    }

    /**
     * 获取课件水印信息
     * @param data props的信息
     */
    @Throws(JSONException::class)
    fun getWaterMarkInfo(data: Any?): JSONObject? {

        // The student side comes from the environment and the teacher side from the props.
        if (waterMarkInfo == null && data != null) {

            if (data is ZmlProps) {
                waterMarkInfo = JSONObject()

                val student = JSONObject()
                student.put("id", DorlarioProvider.getEnv().userId())
                student.put("name", DorlarioProvider.getEnv().userName())

                val teacher = JSONObject()
                teacher.put("id", data.teacherId)
                teacher.put("name", data.teacherName)

                waterMarkInfo?.put("student", student)
                waterMarkInfo?.put("teacher", teacher)
            }
        }

        if (DorlarioConfig.debug && waterMarkInfo == null) {
            throw RuntimeException("ZmlConstructor.getWaterMarkInfo waterMarkInfo is null")
        }
        return waterMarkInfo
    }

    /**
     * 构造课件地址,未拼接其它任何东西
     * @param data props的信息
     */
    fun getZmlCourseware(data: Any?): String? {
        // Returns the courseware string untouched, or "" when data is not a ZmlProps.
        return if (data != null && data is ZmlProps) {
            data.zmlCourseware
        } else ""
    }

    /**
     * 构造zml播放器信息类
     * @param data props的信息
     */
    fun getZmlPlayer(soleId: Long, player: ZmlPlayer?, data: Any?): ZmlPlayer {
        // A passed-in player is mutated in place rather than copied.
        var config = player ?: ZmlPlayer()

        if (data != null && data is ZmlProps) {
            // level is set to 1 just before the when, so the host always resolves through
            // ZML_ONE_LEVEL_URL here.
            config.level = 1
            config.portrait = data.portrait
            config.host = when (config.level) {
                1 -> ZmlConfig.ZML_ONE_LEVEL_URL()
                2 -> ZmlConfig.ZML_TWO_LEVEL_URL()
                3 -> ZmlConfig.ZML_THREE_LEVEL_URL()
                else -> ZmlConfig.ZML_ONE_LEVEL_URL()
            }
            // A trace ID is generated only for a non-empty host, and it becomes the sessionId
            // query value.
            if (!TextUtils.isEmpty(config.host)) {
                config.traceID = DorlarioProvider.generateTraceID()
                config.host = generateZmlUrl(config.host, config.traceID, data)
            }
        }

        // Plugins run in list order, and each receives the player returned by the previous one.
        // The last result is returned, even if it is a different object.
        zmlConstructorArray?.let {
            if (!it.isEmpty()) {
                it.forEach { constructor ->
                    config = constructor.onZmlPlayer(soleId, config)
                }
            }
        }

        return config
    }

    /**
     * 更新数据
     * @param currData   当前props的信息
     * @param updateData 新的props的信息
     */
    fun updateData(soleId: Long, currData: Any?, updateData: Any?) {
        // When both arguments are ZmlProps, they are merged in place and the plugins are not
        // called. Any other combination, including nulls, goes to every plugin.
        if (currData != null && currData is ZmlProps && updateData != null && updateData is ZmlProps) {
            currData.updateData(updateData)
        } else {
            zmlConstructorArray?.let {
                if (!it.isEmpty()) {
                    it.forEach { constructor ->
                        constructor.onZmlUpdateData(soleId, currData, updateData)
                    }
                }
            }
        }
    }

    /**
     * 全局配置,固定返回true
     */
    fun getDistributed(): Boolean {
        // This is a constant with no dependence on state or input.
        return true
    }
}
