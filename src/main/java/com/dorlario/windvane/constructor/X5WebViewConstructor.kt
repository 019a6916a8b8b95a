/*
 * Sets up a Tencent X5 WebView for one hosted page, identified by a biz id and a sole id. The
 * setup runs in layers: scrollbars, the JavaScript bridge and debugging, the settings and user
 * agent, then the chrome and page clients. Chrome callbacks for file choosing, title and progress
 * are posted to DorlarioEventBus as WindvaneEvents for subscribers to handle. One bridge provider
 * is created lazily and shared by the JavaScript interface and the page client. After destroy
 * clears the view, every setup method does nothing.
 */
package com.dorlario.windvane.constructor

import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.dorlario.dai.DaiLog
import com.dorlario.engine.core.DorlarioConfig
import com.dorlario.engine.event.WindvaneEvent
import com.dorlario.engine.event.DorlarioEventBus
import com.dorlario.windvane.jsbridge.BridgeJSInterface
import com.dorlario.windvane.jsbridge.BridgeProvider
import com.dorlario.windvane.jsbridge.IBridgeProvider
import com.dorlario.windvane.log.WindvaneLog
import com.dorlario.windvane.webkit.x5.WindvaneX5WebView
import com.dorlario.windvane.webkit.x5.WindvaneX5WebViewClient

class X5WebViewConstructor(
    private val bizId: Int,
    private val soleId: Long,
    private var webView: WindvaneX5WebView?
) : IWindvaneConstructor{

    /**
     * Created lazily by getWebViewProvider and released in destroy; it stays null while webView is
     * null.
     */
    private var webViewprovider: IBridgeProvider? = null
    /**
     * Created lazily by getWebViewClient with the shared provider, so both use the same bridge.
     */
    private var webViewClient: WindvaneX5WebViewClient? = null

    override fun initWebView() {
        webView?.let {
            it.isVerticalScrollBarEnabled = false
            it.isHorizontalScrollBarEnabled = false
        }
    }

    override fun handleWebView() {
        webView?.let {
            // Page scripts reach the bridge through the global name "AndroidWebView"; renaming it
            // breaks every page that calls it.
            it.addJavascriptInterface(
                BridgeJSInterface(getWebViewProvider()),
                "AndroidWebView"
            )
            unableWndFunc(it)

            // This is called on the WebView class, not on this instance, so the debug flag affects
            // every X5 view in the process.
            if (DorlarioConfig.debug) {
                WebView.setWebContentsDebuggingEnabled(true)
            } else {
                WebView.setWebContentsDebuggingEnabled(false)
            }
        }
    }

    override fun handleWebSetting() {
        webView?.let {
            it.settings.defaultTextEncodingName = "UTF-8"
            it.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            it.settings.setSupportZoom(false)
            it.settings.builtInZoomControls = false
            it.settings.setSupportMultipleWindows(true)
            it.settings.useWideViewPort = true  // 支持viewport属性
            it.settings.domStorageEnabled = true
            it.settings.javaScriptEnabled = true
            // default cache mode
            it.settings.cacheMode = -1
            it.settings.loadWithOverviewMode = true
            it.settings.javaScriptCanOpenWindowsAutomatically = true
            it.settings.mediaPlaybackRequiresUserGesture = false
            it.settings.setGeolocationEnabled(true)
            it.settings.loadWithOverviewMode = true
            it.settings.allowFileAccess = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                it.settings.allowFileAccessFromFileURLs = false
                it.settings.allowUniversalAccessFromFileURLs = false
            }
            // The strict comparison means API 21 itself keeps the platform default; only later
            // versions get the explicit mode.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // mixed content compatibility mode: passive content only
                it.settings.mixedContentMode = 2
            }

            var ua = it.settings.userAgentString
            // The marker check stops the suffix from being appended twice if settings are applied
            // again to the same view. For example, "… Mobile Safari/537.36" becomes "… Mobile
            // Safari/537.36 Platform/Android Zenvevio NetType/WIFI".
            if (ua.contains("Android Zenvevio NetType")) {
            } else {
                ua = "$ua Platform/Android Zenvevio NetType/WIFI"
                it.settings.userAgentString = ua
            }
        }
    }

    override fun handleWebChromeClient() {
        webView?.let { w ->
            w.webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    view: WebView?,
                    valueCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // The ids are read from the WebView w, not from this constructor's fields.
                    // Returning true tells the view the chooser is being handled, so a subscriber
                    // must complete valueCallback, or the page's file input never gets a result.
                    DorlarioEventBus.post(
                            WindvaneEvent()
                                .setBizId(w.bizId)
                                .setSoleId(w.soleId)
                                .setAction("windvane_event_on_show_file_chooser")
                                .setData("ValueCallbacks", valueCallback)
                    )
                    return true
                }

                // This older single-Uri chooser path posts a different action and data key from
                // onShowFileChooser, so subscribers must listen for both.
                override fun openFileChooser(
                    valueCallback: ValueCallback<Uri>?,
                    acceptType: String?,
                    capture: String?
                ) {
                    DorlarioEventBus.post(
                            WindvaneEvent()
                                .setBizId(w.bizId)
                                .setSoleId(w.soleId)
                                .setAction("windvane_event_open_file_chooser")
                                .setData("ValueCallback", valueCallback)
                    )
                }

                override fun onReceivedTitle(webView: WebView?, i_title: String?) {
                    super.onReceivedTitle(webView, i_title)
                    DorlarioEventBus.post(
                            WindvaneEvent()
                                .setBizId(w.bizId)
                                .setSoleId(w.soleId)
                                .setAction("windvane_event_received_title")
                                .setData("title", i_title)
                    )
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    DorlarioEventBus.post(
                            WindvaneEvent()
                                .setBizId(w.bizId)
                                .setSoleId(w.soleId)
                                .setAction("windvane_event_progress_changed")
                                .setData("progress", newProgress)
                    )
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    consoleMessage?.let {
                        // Only messages prefixed "[JSLog]" are sent to WindvaneLog; every message,
                        // logged or not, still goes to the default handling.
                        if (it.message().startsWith("[JSLog]")) {
                            val log = DaiLog().setTaskId(40501).setInfo(consoleMessage.message())
                            WindvaneLog.linkLog(log)
                        }
                    }

                    return super.onConsoleMessage(consoleMessage)
                }
            }
        }
    }

    override fun handleWebViewClient() {
        getWebViewClient()?.let { w ->
            webView?.let {
                // getWebViewClient returns Any?, so this cast relies on WindvaneX5WebViewClient
                // extending the X5 WebViewClient; otherwise it throws ClassCastException.
                it.webViewClient = w as WebViewClient
            }
        }
    }

    override fun destroy() {
        // The client and provider are destroyed before their references are dropped. After this,
        // the setup methods skip their work because webView is null.
        webViewClient?.destroy()
        webViewprovider?.destroy()

        webView = null
        webViewClient = null
        webViewprovider = null
    }

    override fun getBizId(): Int {
        return bizId
    }

    override fun getSoleId(): Long {
        return soleId
    }

    override fun getWebView(): Any? {
        return webView
    }

    /**
     * It uses the same instance lock as getWebViewProvider, and it calls that method reentrantly.
     * This way concurrent callers get one client bound to one provider.
     */
    @Synchronized
    private fun getWebViewClient(): Any? {
        if (webViewClient == null) {
            webViewClient = WindvaneX5WebViewClient(bizId, getWebViewProvider())
        }

        return webViewClient
    }

    @Synchronized
    override fun getWebViewProvider(): IBridgeProvider? {
        if (webViewprovider == null) {
            // If webView is already null, nothing is created and null is returned, so callers must
            // handle a missing provider.
            webView?.let { w ->
                webViewprovider = BridgeProvider(w)
            }
        }

        return webViewprovider
    }

    /**
     * Video display options are passed through the X5 extension's misc-method hook. The step is
     * skipped silently when the view exposes no extension.
     */
    private fun unableWndFunc(webView: WindvaneX5WebView?) {
        webView?.let { w ->
            w.x5WebViewExtension?.let {
                val bundle = android.os.Bundle()
                bundle.putBoolean("standardFullScreen", true)
                bundle.putBoolean("supportLiteWnd", false)
                bundle.putInt("DefaultVideoScreen", 1)
                it.invokeMiscMethod("setVideoParams", bundle)
            }
        }
    }
}
