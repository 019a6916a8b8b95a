/*
 * WebView subclass that creates a ZmlController in initWebView and routes player loading,
 * courseware loading and messages through it. Every public method reaches the controller with a
 * null-safe call, so each is a no-op until initWebView has run.
 */
package com.dorlario.zml.zmlkit

import android.content.Context
import android.os.SystemClock
import com.dorlario.windvane.constructor.WindvaneConstructor
import com.dorlario.windvane.jsbridge.IBridgeProvider
import com.dorlario.windvane.webkit.x5.WindvaneX5WebView
import com.dorlario.zml.controller.ZmlController
import com.dorlario.zml.zmlkit.core.ZmlSendData
import org.json.JSONException

class ZmlWebView(bizId: Int, soleId: Long, context: Context?, params: Any?) : WindvaneX5WebView(
    bizId, soleId, params, context
) {
    private var mController: ZmlController? = null

    override fun destroy() {
        super.destroy()
        // The web view is torn down first, then the controller.
        mController?.destroy()
    }

    /**
     * Builds a packet with the controller's generateZmlSendData, stamps it with the uptime clock
     * and the repeat flag, and passes it to the controller. If no packet is generated, nothing is
     * sent.
     */
    private fun sendDataToZmlPlayer(action: String, data: Any?, repeat: Boolean) {
        mController?.apply {
            this.generateZmlSendData(action, data)?.apply {
                time = SystemClock.uptimeMillis()
                this.repeat = repeat
                sendDataToZmlPlayer(this)
            }
        }

    }

    fun getWebViewProvider(): IBridgeProvider? {
        val constructor: WindvaneConstructor? = webViewConstructor
        return constructor?.webViewProvider()
    }

    override fun initWebView(bizId: Int, soleId: Long, params: Any?) {
        super.initWebView(bizId, soleId, params)
        // The controller is created only after the base initialization, and loading the player
        // starts right away.
        mController = ZmlController(this)
        mController?.loadZmlPlayer()
    }


    /**
     * New params are applied before any reload so that the reload uses them. A refresh resets the
     * controller and reloads the player; otherwise only the courseware is reloaded.
     */
    fun loadZmlCourseware(params: Any?, isRefreshZmlPlayer: Boolean) {
        params?.apply {
            mController?.updateZmlParams(params)
        }
        mController?.apply {
            if (isRefreshZmlPlayer) {
                refreshController()
                loadZmlPlayer()
            } else {
                loadZmlCourseware()
            }
        }
    }

    fun refreshZmlPlayer() {
        // The page in progress is halted before the controller refreshes the player.
        stopLoading()
        mController?.refreshZmlPlayer()
    }

    fun retryZmlPlayer() {
        stopLoading()
        mController?.retryZmlPlayer()
    }

    fun sendMessageToZmlPlayer(action: String, data: Any?) {
        sendDataToZmlPlayer(action, data, false)
    }

    fun sendRepeatMessageToZmlPlayer(action: String, data: Any?) {
        sendDataToZmlPlayer(action, data, true)
    }

    @Throws(JSONException::class)
    fun updateDataToZmlPlayer(action: String, data: Any?) {
        mController?.updateDataToZmlPlayer(action, data)
    }

    fun sendDataToZmlPlayer(data: ZmlSendData?) {
        mController?.sendDataToZmlPlayer(data)

    }
}
