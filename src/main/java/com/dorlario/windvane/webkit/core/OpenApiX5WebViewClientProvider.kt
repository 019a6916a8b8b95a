/*
 * Passes web-view client callbacks straight to an IBridgeProvider, with no queuing.
 * shouldOverrideUrlLoading decodes the URL, sends bridge-scheme prefixes to callReverseCallBack or
 * a message-queue flush, and reports the outcome to the provider. Page start, page finish and load
 * errors are forwarded unchanged. After destroy the provider is null, so each provider call is
 * skipped.
 */
package com.dorlario.windvane.webkit.core

import android.os.Build
import android.text.TextUtils
import com.dorlario.windvane.jsbridge.BridgeConstructor
import com.dorlario.windvane.jsbridge.IBridgeProvider
import java.net.URLDecoder

class OpenApiX5WebViewClientProvider(private var provider: IBridgeProvider?) :
    IWebViewClient {
    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        var reUrl: String? = null
        var isHandler = false
        if (!TextUtils.isEmpty(url)) {
            try {
                reUrl = URLDecoder.decode(url, "UTF-8")
                if (reUrl.startsWith("yy://return/")) { // 如果是返回数据
                    provider?.callReverseCallBack(reUrl)
                    isHandler = true
                } else if (reUrl.startsWith("yy://")) {
                    if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.KITKAT) {
                        provider?.flushMessageQueue()
                    }else {
                        provider?.flushMessageQueue19()
                    }
                    isHandler = true

                }else if (reUrl.startsWith("wvjbscheme://__BRIDGE_LOADED")) {
                    isHandler = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The provider receives the undecoded URL, with false when the URL is empty, matches no
        // prefix or fails to decode.
        provider?.shouldOverrideUrlLoading(url, isHandler)
        return isHandler
    }

    override fun onPageFinished(url: String?) {
        provider?.let {
            it.onPageFinished(url)
            BridgeConstructor.checkIsEvaluateJs(it)
        }
    }

    override fun onPageStarted(url: String?) {
        provider?.onPageStarted(url)
    }

    override fun onLoadError(errorCode: Int, errorMsg: String?, url: String?, isMainThread: Boolean) {
        provider?.onLoadError(errorCode, errorMsg, url, isMainThread)
    }

    override fun destroy() {
        provider = null
    }
}
