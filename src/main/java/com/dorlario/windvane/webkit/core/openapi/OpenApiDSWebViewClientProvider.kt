/*
 * Implements every IWebViewClient callback as a no-op, and shouldOverrideUrlLoading always returns
 * false, so a client using it keeps the WebView's default URL handling.
 */
package com.dorlario.windvane.webkit.core.openapi

import com.dorlario.windvane.webkit.core.IWebViewClient

class OpenApiDSWebViewClientProvider : IWebViewClient {
    override fun destroy() {

    }

    override fun onPageFinished(url: String?) {

    }

    override fun onPageStarted(url: String?) {

    }

    override fun onLoadError(errCode: Int, errMsg: String?, failingUrl: String?, isMainFrame: Boolean) {

    }

    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        return false
    }
}
