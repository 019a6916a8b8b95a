/*
 * Registers a fixed set of named JavaScript bridge handlers on a provider and supplies the helpers
 * that build their string replies. Query handlers answer through the callback: the app version,
 * JSON app or OS info, a network type label, a "1"/"0" support flag, comma-joined handler names,
 * or the tracker's reply. Page handlers instead forward the message to every IWindvaneOpenAPI in
 * the list, along with the bizId and soleId captured at registration. Helpers catch any Throwable
 * and fall back to "unknown", "0" or an empty string, so a bridge call gets a string back instead
 * of an exception; one Gson instance serves both JSON builders.
 */
package com.dorlario.windvane.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dorlario.engine.event.bridge.BridgeCallBack
import com.dorlario.engine.open.DorlarioProvider
import com.dorlario.kit.track.DorlarioTrackAgent
import com.dorlario.windvane.spi.IWindvaneOpenAPI
import java.util.ArrayList
import java.util.Locale

class BridgeCommonRules {

    companion object {
        const val TAG = "JsBridgeCommonRules"
        /**
         * Fallback reply shared by the network, app info, OS info, model and language helpers.
         */
        const val UNKNOWN = "unknown"
    }

    /**
     * Every handler created here closes over these arguments, and over the list reference itself,
     * so APIs added to windvaneOpenApiList after registration are still reached by later calls.
     */
    fun initCommonRules(provider: IBridgeProvider,
                                   bizId: Int,
                                   soleId: Long,
                                   windvaneOpenApiList: ArrayList<IWindvaneOpenAPI>) {
        // 注册默认的通用Router规则
        provider.registerHandler("getAppVersion",
                object : IBridgeHandler {
                    override fun handleBridge(msg: String?, iWindvaneCallBack: BridgeCallBack) {
                        iWindvaneCallBack.onCallBack(DorlarioProvider.getEnv().appVersionName())
                    }
                })


        provider.registerHandler("getAppInfo",
                object : IBridgeHandler {
                    override fun handleBridge(msg: String?, iWindvaneCallBack: BridgeCallBack) {
                        iWindvaneCallBack.onCallBack(getAppInfo())
                    }
                })


        provider.registerHandler("getCurrentOS",
                object : IBridgeHandler {
                    override fun handleBridge(msg: String?, iWindvaneCallBack: BridgeCallBack) {
                        iWindvaneCallBack.onCallBack(getOsInfo())
                    }
                })

        // setTitle, sharePage and toast send no reply; the raw msg, which may be null, goes to
        // each API in list order.
        provider.registerHandler("setTitle",
                object : IBridgeHandler {
                    override fun handleBridge(msg: String?, iWindvaneCallBack: BridgeCallBack?) {
                        for (windvaneApi in windvaneOpenApiList) {
                            windvaneApi.setPageTitle(bizId, soleId, msg)
                        }
                    }
                })

        provider.registerHandler("sharePage",
                object : IBridgeHandler {
                    override fun handleBridge(msg: String?, iWindvaneCallBack: BridgeCallBack?) {
                        for (windvaneApi in windvaneOpenApiList) {
                            windvaneApi.sharePage(bizId, soleId, msg)
                        }
                    }
                })

        provider.registerHandler("toast",
                object : IBridgeHandler {
                    override fun handleBridge(msg: String?, iWindvaneCallBack: BridgeCallBack?) {
                        for (windvaneApi in windvaneOpenApiList) {
                            windvaneApi.showToast(bizId, soleId, msg)
                        }
                    }
                })


        // Shareable is true only when msg is "1"; null, empty, "0" or "true" all give false.
        provider.registerHandler("pageCanShare",
                object : IBridgeHandler {
                    override fun handleBridge(msg: String?, iWindvaneCallBack: BridgeCallBack?) {
                        for (windvaneApi in windvaneOpenApiList) {
                            windvaneApi.pageShareable(bizId, soleId, !msg.isNullOrEmpty() && msg.equals("1", true))
                        }
                    }
                })

        provider.registerHandler("getNetType",
                object : IBridgeHandler {
                    override fun handleBridge(msg: String?, iWindvaneCallBack: BridgeCallBack) {
                        iWindvaneCallBack.onCallBack(getNetworkType(DorlarioProvider.application()))
                    }
                })

        // The reply is "1" when msg names a registered handler or broadcast handler, otherwise
        // "0".
        provider.registerHandler("isSupport",
                object : IBridgeHandler {
                    override fun handleBridge(msg: String, iWindvaneCallBack: BridgeCallBack) {
                        iWindvaneCallBack.onCallBack(isSupport(msg, provider))
                    }
                })

        // The reply is whatever value the track agent hands to this lambda, so when it arrives
        // depends on the agent.
        provider.registerHandler("localtrack",
                object : IBridgeHandler {
                    override fun handleBridge(msg: String, iWindvaneCallBack: BridgeCallBack) {
                        DorlarioTrackAgent.forwordH5TrackerEvent(msg) { iWindvaneCallBack.onCallBack(it) }
                    }
                })

        provider.registerHandler("allSupportHandlers",
                object : IBridgeHandler {
                    override fun handleBridge(msg: String?, iWindvaneCallBack: BridgeCallBack) {
                        iWindvaneCallBack.onCallBack(getAllHandles(provider))
                    }
                })
    }


    private val gson = Gson()

    /**
     * Joins handler names and then broadcast handler names with commas, e.g. handlers [a, b] and
     * broadcast [c] give "a,b,c". A null set is skipped, and any throw discards the partial text
     * and yields an empty string.
     */
    private fun getAllHandles(provider: IBridgeProvider): String {
        try {
            val sb = StringBuilder()
            val handlerNames = provider.getHandlerNames()
            handlerNames?.apply {
                var count = 0
                val iterator = this.iterator()
                while (iterator.hasNext()) {
                    sb.append(iterator.next())
                    // A comma follows every name except the last one counted against the
                    // collection size, which avoids a trailing comma.
                    if (count != handlerNames.size - 1) {
                        sb.append(",")
                    }
                    count++
                }
            }
            val broadcastHandlerNames = provider.getBroadcastHandlerNames()
            broadcastHandlerNames?.apply {
                // separate the broadcast names from the preceding handler names
                if (sb.isNotEmpty() && this.isNotEmpty()) {
                    sb.append(",")
                }
                var count = 0
                val iterator = this.iterator()
                while (iterator.hasNext()) {
                    sb.append(iterator.next())
                    if (count != broadcastHandlerNames.size - 1) {
                        sb.append(",")
                    }
                    count++
                }
            }
            return sb.toString()
        } catch (ignore: Throwable) {
        }
        return ""
    }

    /**
     * Any exception during the lookup is treated as not supported.
     */
    private fun isSupport(queryName: String, webProvider: IBridgeProvider): String {
        return try {
            if (webProvider.getHandlerNames().contains(queryName)
                    || webProvider.getBroadcastHandlerNames().contains(queryName)) {
                "1"
            } else {
                "0"
            }
        } catch (ignore: Throwable) {
            return "0"
        }
    }

    /**
     * Maps the active network to "WIFI", "4G", "3G", "2G" or "unknown"; a connected network that
     * is neither Wi-Fi nor mobile keeps the initial "unknown".
     */
    @SuppressLint("MissingPermission")
    private fun getNetworkType(context: Context): String {
        var typeStr = UNKNOWN
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            // No active network means there is nothing to classify.
            val networkInfo = connectivityManager.activeNetworkInfo ?: return UNKNOWN
            if (!networkInfo.isAvailable) {
                return UNKNOWN
            }
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                return "WIFI"
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                // The mobile subtype picks the label; for example, NETWORK_TYPE_HSPA falls in the
                // 3G group and gives "3G".
                when (networkInfo.subtype) {
                    TelephonyManager.NETWORK_TYPE_LTE,
                    TelephonyManager.NETWORK_TYPE_IWLAN,
                    // LTE carrier aggregation (hidden platform constant)
                    19 -> typeStr = "4G"

                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_1xRTT,
                    TelephonyManager.NETWORK_TYPE_IDEN,
                    TelephonyManager.NETWORK_TYPE_GSM -> typeStr = "2G"

                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
                    TelephonyManager.NETWORK_TYPE_TD_SCDMA -> typeStr = "3G"

                    else -> {
                        // Subtypes not listed above are matched by their reported name,
                        // case-insensitively, so a subtype named "wcdma" still counts as 3G.
                        if (networkInfo.subtypeName.equals("TD-SCDMA", true) ||
                                networkInfo.subtypeName.equals("WCDMA", true) ||
                                networkInfo.subtypeName.equals("CDMA2000", true)) {
                            typeStr = "3G"
                        } else {
                            typeStr = UNKNOWN
                        }
                    }
                }
            }
            return typeStr
        } catch (ignore: Throwable) {
            return UNKNOWN
        }
    }

    /**
     * Gson writes these fields under the annotated keys, giving the page a JSON object with appId,
     * appVersion, userId, deviceId and sessionId.
     */
    private data class AppInfo(
        @SerializedName("appId") val appId:String,
        @SerializedName("appVersion") val appVersion:String,
        @SerializedName("userId") val userId:String,
        @SerializedName("deviceId") val deviceId:String,
        @SerializedName("sessionId") val sessionId:String
    )

    /**
     * On success the reply is a JSON object, but on any failure it is the bare string "unknown",
     * so the page side has to accept both forms.
     */
    private fun getAppInfo():String {
        return try {
            val appId = DorlarioProvider.getEnv().appId()
            val appVersion = DorlarioProvider.getEnv().appVersionName()
            val userId = DorlarioProvider.getEnv().userId()
            val deviceId = DorlarioProvider.getEnv().deviceId()
            val sessionId = DorlarioTrackAgent.trackerSessionID()
            val data = AppInfo(appId = appId, appVersion = appVersion, userId = userId, deviceId = deviceId, sessionId = sessionId)
            gson.toJson(data)
        } catch (ignore: Throwable) {
            UNKNOWN
        }
    }

    /**
     * Screen width and height are dp values carried as strings, not numbers.
     */
    private data class OsInfo(
        @SerializedName("os") val os:String,
        @SerializedName("osVersion") val osVersion:String,
        @SerializedName("osLanguage") val osLanguage:String,
        @SerializedName("screenWidth") val screenWidth:String,
        @SerializedName("screenHeight") val screenHeight:String,
        @SerializedName("deviceManufacturer") val deviceManufacturer:String,
        @SerializedName("deviceModel") val deviceModel:String
        )

    /**
     * Combines the Build fields, locale and dp screen size into one JSON object, with os fixed to
     * "Android"; any throw, including one from the screen size helper, yields "unknown".
     */
    private fun getOsInfo():String {
        return try {
            val application = DorlarioProvider.application()
            val point = getDeviceScreenDpPoint(application)

            val osVersion = Build.VERSION.RELEASE
            val osLanguage = getDeviceLanguage()
            val screenWidth = point.x.toString()
            val screenHeight = point.y.toString()
            val deviceManufacturer = Build.MANUFACTURER
            val deviceModel = getModel()
            val osInfo = OsInfo("Android", osVersion, osLanguage, screenWidth, screenHeight, deviceManufacturer, deviceModel)
            gson.toJson(osInfo)
        } catch (ignore:Throwable) {
            UNKNOWN
        }
    }

    /**
     * Strips surrounding control characters and spaces, then removes every whitespace run, so
     * "Pixel 7 Pro" becomes "Pixel7Pro"; a null model gives "unknown".
     */
    private fun getModel(): String {
        val s = Build.MODEL ?: return UNKNOWN
        return s.trim { it <= ' ' }.replace("\\s*".toRegex(), "")
    }

    private fun getDeviceLanguage():String {
        val language = try {
            Locale.getDefault().language
        } catch (ignore:Throwable) {
            UNKNOWN
        }
        // An empty language code from the default locale is reported as "unknown".
        return if (language.isEmpty()) UNKNOWN else language
    }

    /**
     * Converts the pixel size to dp by dividing by density and rounding; for example, 1080 px at
     * density 2.75 is 392.7, which becomes 393. It has no catch of its own, so failures propagate
     * to getOsInfo.
     */
    private fun getDeviceScreenDpPoint(context: Context): Point {
        val point = Point()
        val res = context.resources
        val metrics = res.displayMetrics
        val density = metrics.density

        point.x = Math.round(metrics.widthPixels / density)
        point.y = Math.round(metrics.heightPixels / density)

        return point
    }
}
