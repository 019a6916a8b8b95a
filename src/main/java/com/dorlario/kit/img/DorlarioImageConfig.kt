/*
 * Holds the three image hosts tried in order by DorlarioPPTTools when a load fails.
 */
package com.dorlario.kit.img

import com.dorlario.engine.open.DorlarioProvider

object DorlarioImageConfig {
    /**
     * 一级域名
     */
    fun IMAGE_ONE_LEVEL_URL(): String {
        return "https://image.cdn-one.example/"
    }

    /**
     * 二级域名
     */
    fun IMAGE_TWO_LEVEL_URL(): String {
        return "https://doc.cdn-two.example/"
    }

    /**
     * 三级域名
     */
    fun IMAGE_THREE_LEVEL_URL(): String {
        // Unlike the first two, this host is built anew on every call from the current
        // environment's business host.
        return DorlarioProvider.getEnv().bizHost() + "zmc-csw-resource-planb/m/directOss/getImage?ossUrl="
    }
}
