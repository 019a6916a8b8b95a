/*
 * Resolves player and API hosts for the current environment and reads feature switches, lists and
 * timings from the remote configuration returned by BestProvider.getZmlConfigData(). Host getters
 * pick an entry from fixed maps by DorlarioProvider.getEnv().bizHostType(); the other getters
 * query the configuration again on every call, so results can change once it arrives. When the
 * configuration or a field is absent, the flags fall back to false, the lists and strings to null,
 * and the timings to built-in defaults. Nothing is cached, so no call order is required.
 */
package com.dorlario.zml.core

import android.text.TextUtils
import com.dorlario.best.BestProvider
import com.dorlario.engine.core.DorlarioConstants
import com.dorlario.engine.open.DorlarioProvider

/**
 * Environment-dependent hosts are looked up by DorlarioProvider.getEnv().bizHostType(). Only keys 0,
 * 1 and 2 exist, so any other type makes those getters return null.
 */
object ZmlConfig {
    /**
     * These API hosts end with "/", so callers can append a path directly; the maps are built
     * mutable but exposed as read-only Map.
     */
    @JvmStatic
    val zmlApiHostMap : Map<Int, String> = mutableMapOf(
        Pair(DorlarioConstants.DORLARIO_FAT, "http://api-test.tutorhub.example/"),
        Pair(DorlarioConstants.DORLARIO_UAT, "http://api.uat.stagingnet.example/"),
        Pair(DorlarioConstants.DORLARIO_PRO, "https://api.tutorhub.example/")
    )

    /**
     * Player hosts without a trailing slash, chosen by environment in ZML_ONE_LEVEL_URL.
     */
    @JvmStatic
    val zmlHostMap : Map<Int, String> = mutableMapOf(
        Pair(DorlarioConstants.DORLARIO_FAT, "http://player-test.tutorhub.example"),
        Pair(DorlarioConstants.DORLARIO_UAT, "http://player.uat.stagingnet.example"),
        Pair(DorlarioConstants.DORLARIO_PRO, "https://player.tutorhub.example")
    )

    /**
     * Portrait-player hosts, chosen by environment in ZML_PORTRAIT_URL.
     */
    @JvmStatic
    val zmlHostPortraitMap : Map<Int, String> = mutableMapOf(
        Pair(DorlarioConstants.DORLARIO_FAT, "https://player-v-test.mediabox.example"),
        Pair(DorlarioConstants.DORLARIO_UAT, "https://player-v.uat.stagingnet.example"),
        Pair(DorlarioConstants.DORLARIO_PRO, "https://player-v.tutorhub.example")
    )

    // 二级域名
    @JvmStatic
    fun ZML_TWO_LEVEL_URL(): String? = "https://player-origin.tutorhub.example"

    /**
     * Returns the same host in every environment, unlike ZML_PORTRAIT_URL, and is never actually
     * null despite the nullable type.
     */
    @JvmStatic
    fun ZML_PORTRAIT_URL_DEMOTION(): String? = "https://player-v-origin.tutorhub.example"

    /**
     * 获取获取环境配置
     */
    @JvmStatic
    fun ZML_API_HOST(): String? = zmlApiHostMap[DorlarioProvider.getEnv().bizHostType()]

    /**
     * 获取一级域名
     */
    @JvmStatic
    fun ZML_ONE_LEVEL_URL(): String? = zmlHostMap[DorlarioProvider.getEnv().bizHostType()]

    /**
     * 获取三级域名
     */
    @JvmStatic
    fun ZML_THREE_LEVEL_URL(): String? = DorlarioProvider.getEnv().bizHost() + "zmlplayer"

    /**
     * 获取四级域名
     */
    @JvmStatic
    fun ZML_PORTRAIT_URL(): String? = zmlHostPortraitMap[DorlarioProvider.getEnv().bizHostType()]

    /**
     * 获取跳过的coursewareid
     */
    @JvmStatic
    fun checkoutCoursewareID(): MutableList<String>? = BestProvider.getZmlConfigData()?.checkout_courseware_ids


    /**
     * 是否跳过校验entryKey
     */
    @JvmStatic
    fun isZmlplayerCheckKeyClose(): Boolean = BestProvider.getZmlConfigData()?.zmlplayer_checkout_key_close ?: false

    /**
     * A property getter rather than a stored value, so each read queries the configuration again
     * and yields false until it is available.
     */
    @JvmStatic
    val isZmllocalplayerClose: Boolean
        get() = BestProvider.getZmlConfigData()?.zmllocalplayer_close ?: false

    /**
     * False when there is no configuration or the field is unset.
     */
    @JvmStatic
    fun isZmlPalyerResDownloadClose(): Boolean = BestProvider.getZmlConfigData()?.zml_palyer_res_download_close ?: false

    /**
     * zmlplayer的进入地址
     */
    @JvmStatic
    fun getZmlplayerEntry(): String? = BestProvider.getZmlConfigData()?.zmlplayer_entry

    /**
     * Defaults to false, so this switch reads as off until the configuration supplies true.
     */
    @JvmStatic
    val isZmlOpen: Boolean
        get() = BestProvider.getZmlConfigData()?.zml_open ?: false

    /**
     * Defaults to false, so JS logging is treated as not closed when no configuration exists.
     */
    @JvmStatic
    fun isZmlplayerJsLogClose(): Boolean = BestProvider.getZmlConfigData()?.zmlplayer_js_log_close ?: false


    /**
     * 获取zml过滤的key
     */
    @JvmStatic
    fun filterCheckoutKeys(): MutableList<String>? = BestProvider.getZmlConfigData()?.filter_checkout_keys


    /**
     * Null when the configuration is missing or has no such list.
     */
    @JvmStatic
    fun setCoursewareIDs(): MutableList<String>? = BestProvider.getZmlConfigData()?.set_courseware_ids


    /**
     * zml 数据准备就绪 action 白名单 key zml_send_data_data_ready_actions
     */
    @JvmStatic
    fun getZmlSendDataDataReadyActions(): MutableList<String>? = BestProvider.getZmlConfigData()?.zml_send_data_data_ready_actions

    /**
     * zml 数据准备就绪 action 白名单 key zml_send_data_all_ready_actions
     */
    @JvmStatic
    fun getZmlSendDataAllReadyActions(): MutableList<String>? = BestProvider.getZmlConfigData()?.zml_send_data_all_ready_actions


    /**
     * zml 行为轮训时长，默认500ms
     */
    @JvmStatic
    fun getZmlSendDataInterval(): Long = BestProvider.getZmlConfigData()?.zml_send_data_interval ?: 500L


    /**
     * zml 超时逻辑，默认 40 s
     */
    @JvmStatic
    fun getZmlTimeOut(): Long = BestProvider.getZmlConfigData()?.zml_time_out ?: (40 * 1000L)

    /**
     * zml player end symbol
     */
    @JvmStatic
    fun getZmlPlayerEndSymbol(): String? {
        // Null when there is no configuration or no symbol; the value is meant to be passed to
        // getZmlPlayerHookEndSymbol.
        return BestProvider.getZmlConfigData()?.zml_player_end_symbol
    }

    /**
     * zml player hook end symbol
     */
    @JvmStatic
    fun getZmlPlayerHookEndSymbol(endSymbol: String?): String? {
        // TextUtils.isEmpty treats null and "" alike, so both give null; for example "abc" gives
        // "zmlHook=abc".
        return if (TextUtils.isEmpty(endSymbol)) null else "zmlHook=" + endSymbol
    }

    /**
     * 根据不同业务场景获取不同后缀集
     */
    @JvmStatic
    fun getZmlPlayerUsageEndSymbol(usage : Int):String?{
        // The elvis return leaves with null when either the configuration or its usage map is
        // missing.
        var zmlPlayerUsageEndSymbols = BestProvider.getZmlConfigData()?.zml_player_usage_end_symbol ?: return null
        // Turns a usage constant into the key of the map; any other value, such as 0, becomes "".
        val needFind = when (usage) {
            ZmlConstants.USAGE_CLASS -> "class"
            ZmlConstants.USAGE_REPLAY -> "replay"
            ZmlConstants.USAGE_PREVIEW -> "preview"
            else -> ""
        }
        // An unrecognised usage returns null without a lookup.
        if (TextUtils.isEmpty(needFind)) return null
        // Null if the map lacks the key; for example USAGE_REPLAY looks up the "replay" entry.
        return zmlPlayerUsageEndSymbols[needFind]
    }
}
