/*
 * Adapts platform android.webkit.WebViewClient callbacks to a WebViewClientProvider built from the
 * given IBridgeProvider. It follows the same pattern as the X5 WindvaneDSWebViewClient, with added
 * API-level guards around the request and error accessors. Page start and finish, errors and URL
 * overrides are reduced to plain URLs and error fields before forwarding. Every forward is skipped
 * once destroy has cleared the provider.
 */
package com.dorlario.windvane.webkit.os

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dorlario.windvane.jsbridge.IBridgeProvider
import com.dorlario.windvane.webkit.core.IWebViewClient
import com.dorlario.windvane.webkit.core.WebViewClientProvider

class WindvaneWebViewClient(provider: IBridgeProvider?) : WebViewClient() {
    /**
     * Private, unlike the X5 client's field, so the provider is fixed at construction; it becomes
     * null after destroy.
     */
    private var webViewClientProvider: IWebViewClient? = null

    init {
        webViewClientProvider = WebViewClientProvider(provider)
    }

    fun destroy() {
        webViewClientProvider?.let {
            it.destroy()
        }
        // Clearing the field makes later callbacks skip forwarding and makes a second destroy do
        // nothing.
        webViewClientProvider = null
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        webViewClientProvider?.let {
            it.onPageFinished(url)
        }
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        webViewClientProvider?.let {
            it.onPageStarted(url)
        }
    }

    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(webView, errorCode, description, failingUrl)
        // On M and later this overload returns early, so errors reach the provider only through
        // the WebResourceRequest overload; below M every error is reported as main-frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return
        }
        webViewClientProvider?.let {
            it.onLoadError(errorCode, description, failingUrl, true)
        }
    }

    override fun onReceivedHttpError(webView: WebView?, webResourceRequest: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(webView, webResourceRequest, errorResponse)
        // The LOLLIPOP check guards WebResourceRequest.getUrl and isForMainFrame, which exist only
        // from API 21. The status code, for example 500, becomes the error code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && webResourceRequest != null && webResourceRequest.url != null && errorResponse != null) {
            webViewClientProvider?.let {
                it.onLoadError(errorResponse.statusCode, "[WindvaneDefClient]onReceivedHttpError", webResourceRequest.url.toString(), webResourceRequest.isForMainFrame)
            }

        }
    }

    override fun onReceivedSslError(webView: WebView?, errorHandler: SslErrorHandler?, error: SslError?) {
        // Cancelling rejects the certificate error and stops that load. The provider gets code -1,
        // the error's URL and isMainFrame false, whatever the frame.
        errorHandler?.cancel()
        webViewClientProvider?.let {
            it.onLoadError(-1, "onReceivedSslError", error?.url, false)
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        webViewClientProvider?.let {
            // A true from the provider stops the load here; false hands the URL to the platform
            // default.
            if (it.shouldOverrideUrlLoading(url)) {
                return true
            }
        }
        return super.shouldOverrideUrlLoading(webView, url)
    }

    override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
        // These defaults remain wherever data is missing or the API level lacks the accessor.
        // Below M the code stays -99 and the message stays "errorMsg is null"; below LOLLIPOP the
        // URL stays "url is null" and isMainFrame stays false.
        var errorCode = -99
        var errorMsg = "errorMsg is null"
        var failingUrl = "url is null"
        var isMainFrame = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && webResourceError != null) {
            errorCode = webResourceError.errorCode
            if (webResourceError.description != null) {
                errorMsg = webResourceError.description.toString()
            }

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && webResourceRequest != null) {
            if (webResourceRequest.url != null) {
                failingUrl = webResourceRequest.url.toString()
            }
            isMainFrame = webResourceRequest.isForMainFrame
        }

        webViewClientProvider?.let {
            it.onLoadError(errorCode, errorMsg, failingUrl, isMainFrame)
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        // Below N this overload skips the provider and returns super's result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webViewClientProvider?.let { provider ->
                request?.url?.let {
                    if (provider.shouldOverrideUrlLoading(it.toString())) {
                        return true
                    }
                }
            }
        }
        return super.shouldOverrideUrlLoading(webView, request)
    }

    companion object {
        private const val TAG = "WindvaneDefClient"
    }
}
