/*
 * Prepares a WindvaneWebView for one bizId and soleId: it applies settings, installs a chrome
 * client that turns tagged console logs and progress, title and file-chooser callbacks into
 * WindvaneEvent posts on DorlarioEventBus, exposes a script bridge and attaches a WebView client.
 * The bridge provider and the client are built lazily and shared, and the client wraps the same
 * provider that the script interface uses. After destroy the WebView reference is gone, so the
 * handle and init methods no longer touch a WebView.
 */
package com.dorlario.windvane.constructor

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import com.dorlario.dai.DaiLog
import com.dorlario.engine.core.DorlarioConfig
import com.dorlario.engine.event.WindvaneEvent
import com.dorlario.engine.event.DorlarioEventBus
import com.dorlario.windvane.jsbridge.BridgeJSInterface
import com.dorlario.windvane.jsbridge.BridgeProvider
import com.dorlario.windvane.jsbridge.IBridgeProvider
import com.dorlario.windvane.log.WindvaneLog
import com.dorlario.windvane.webkit.os.WindvaneWebView
import com.dorlario.windvane.webkit.os.WindvaneWebViewClient

/**
 * WebView 初始化
 */
@SuppressLint("SetJavaScriptEnabled", "NewApi")
class WebViewConstructor(
    private val bizId: Int,
    private val soleId: Long,
    private var webView: WindvaneWebView?) : IWindvaneConstructor {

    /**
     * Built on the first getWebViewProvider call, and only while webView is non-null; the client
     * and the script interface both use this one instance.
     */
    private var webViewprovider: IBridgeProvider? = null
    private var webViewClient: WindvaneWebViewClient? = null

    /**
     * Synchronized so that concurrent first calls build a single client; building it also builds
     * the provider when webView is set, and gives the client a null provider when webView is null.
     */
    @Synchronized
    private fun getWebViewClient(): WindvaneWebViewClient? {
        if (null == webViewClient) {
            webViewClient = WindvaneWebViewClient(getWebViewProvider())
        }
        return webViewClient
    }

    /**
     * Destroys the client before the provider, then clears every reference; later
     * getWebViewProvider calls return null because no WebView is left to build one from.
     */
    override fun destroy() {
        webViewClient?.destroy()
        webViewprovider?.destroy()
        webView = null
        webViewClient = null
        webViewprovider = null
    }

    override fun getBizId(): Int {
        return this.bizId
    }

    override fun getSoleId(): Long {
        return this.soleId
    }

    override fun getWebView(): Any? {
        return this.webView
    }

    /**
     * Stays null while webView is null; once built, the same instance is returned until destroy
     * clears it.
     */
    @Synchronized
    override fun getWebViewProvider(): IBridgeProvider? {
        if (null == webViewprovider) {
            webView?.let {
                webViewprovider = BridgeProvider(it)
            }
        }

        return webViewprovider
    }

    override fun handleWebChromeClient() {
        webView?.let {

            // In the callbacks below, bizId and soleId are read from the WindvaneWebView itself,
            // not from this class's constructor fields.
            it.webChromeClient = object : WebChromeClient() {

                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    consoleMessage?.let {
                        val message = it.message()
                        // Only messages starting with [JSLog] are logged, under task id 40501; the
                        // default console handling still runs for every message.
                        if (message.startsWith("[JSLog]")) {
                            val log = DaiLog().setTaskId(40501)
                                .setInfo(it.message())
                            WindvaneLog.linkLog(log)
                        }
                    }
                    return super.onConsoleMessage(consoleMessage)
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // One event is posted per progress callback, so loading that reports 30 and
                    // then 100 produces two events with those values under "progress".
                    DorlarioEventBus.post(WindvaneEvent().setBizId(it.bizId)
                        .setSoleId(it.soleId)
                        .setAction("windvane_event_progress_changed")
                        .setData("progress", newProgress))
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    DorlarioEventBus.post(WindvaneEvent().setBizId(it.bizId)
                        .setSoleId(it.soleId)
                        .setAction("windvane_event_received_title")
                        .setData("title", title))
                }

                override fun onShowFileChooser(webView: WebView?,
                                               filePathCallback: ValueCallback<Array<Uri>>?,
                                               fileChooserParams: FileChooserParams?): Boolean {
                    // Returning true tells the WebView the chooser is handled, so whoever receives
                    // the callback under "ValueCallback" must call it, passing null on cancel, or
                    // later chooser requests are not served.
                    DorlarioEventBus.post(WindvaneEvent().setBizId(it.bizId)
                        .setSoleId(it.soleId)
                        .setAction("windvane_event_on_show_file_chooser")
                        .setData("ValueCallback", filePathCallback))
                    return true
                }
            }
        }
    }

    override fun handleWebSetting() {
        webView?.let {
            it.settings.defaultTextEncodingName = "UTF-8"
            it.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            it.settings.setSupportZoom(false)
            it.settings.builtInZoomControls = false
            it.settings.setSupportMultipleWindows(true)
            it.settings.useWideViewPort = true
            it.settings.domStorageEnabled = true
            it.settings.javaScriptEnabled = true//这个很关键,
            it.settings.cacheMode = WebSettings.LOAD_DEFAULT
            it.settings.javaScriptCanOpenWindowsAutomatically = true
            it.settings.mediaPlaybackRequiresUserGesture = false
            it.settings.setGeolocationEnabled(true)
            it.settings.loadWithOverviewMode = true
            // 禁止访问本地文件
            it.settings.allowFileAccess = false
            // The file-URL access switches exist only from API 16, so older devices rely on
            // allowFileAccess alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                it.settings.allowFileAccessFromFileURLs = false
                it.settings.allowUniversalAccessFromFileURLs = false
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets some insecure subresources load inside a secure page;
                // this setting exists only from API 21.
                it.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

            val userAgent = it.settings.userAgentString
            // The check keeps the suffix from being appended twice when settings are applied again
            // to the same WebView.
            if (!userAgent.contains("Android Zenvevio NetType")) {
                it.settings.userAgentString = it.settings.userAgentString + " Platform/Android Zenvevio NetType/WIFI"
            }
        }

    }

    override fun handleWebView() {
        webView?.let {
            // The bridge is reachable from page JavaScript under the name AndroidWebView and
            // shares the provider used by the client.
            // Below API 17 every public method of the bridge is reachable from page script, so the
            // bridge is only exposed from API 17.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                it.addJavascriptInterface(BridgeJSInterface(getWebViewProvider()),
                    "AndroidWebView")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote debugging follows DorlarioConfig.debug and is available only from API 19.
                WebView.setWebContentsDebuggingEnabled(DorlarioConfig.debug)
            }
        }
    }

    override fun handleWebViewClient() {
        // The client is built even when webView is null, but it is attached only when a WebView
        // exists.
        getWebViewClient()?.let {
            webView?.setWebViewClient(it)
        }
    }

    /**
     * Only the scroll bars are switched off here; settings, clients and the bridge come from the
     * other handle methods.
     */
    override fun initWebView() {
        webView?.let {
            it.setVerticalScrollBarEnabled(false)
            it.setHorizontalScrollBarEnabled(false)
        }
    }
}
