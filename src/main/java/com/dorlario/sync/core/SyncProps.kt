package com.dorlario.sync.core

/**
 * sdk 相关设置
 */
class SyncProps {

    // appId
    var syncAppId = 0

    // 业务id
    var syncBizId = 0

    // 接入类型, 如 student teacher
    var syncAccessType: String? = null

    // accessToken
    var syncAccessToken: String? = null

    // 频道名称
    var syncChannel: String? = null
}
