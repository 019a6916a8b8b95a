/*
 * Records an analytics event for the platform picked in the share dialog: each of the four named
 * platforms has its own event name, and null or any other platform records nothing.
 */
package com.norrotia.course.homepage

import com.umeng.socialize.bean.SHARE_MEDIA
import com.norrotia.base.share.ShareDialog
import com.norrotia.libprotocol.common.AgentConstant

/**
 * Holds no state, so the activity can pass this single object to its dialog without handing over
 * any activity reference.
 */
internal object ShareClickListener : ShareDialog.ClickItemListener {
    override fun selectPlatform(platform: SHARE_MEDIA?) {
        when (platform) {
            SHARE_MEDIA.WEIXIN -> AgentConstant.onEventNormal("teacher_details_share_wechat")
            SHARE_MEDIA.WEIXIN_CIRCLE -> AgentConstant.onEventNormal("teacher_details_share_wechat_defrend")
            SHARE_MEDIA.QQ -> AgentConstant.onEventNormal("teacher_details_share_qq")
            SHARE_MEDIA.SINA -> AgentConstant.onEventNormal("teacher_details_share_blog")
            else -> {
            }
        }
    }
}
