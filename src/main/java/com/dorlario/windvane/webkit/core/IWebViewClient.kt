package com.dorlario.windvane.webkit.core

interface IWebViewClient {
    /**
     * Returns true when the URL was consumed by the bridge and should not be loaded.
     */
    fun shouldOverrideUrlLoading(url: String?): Boolean
    /**
     * 网页加载完成回调
     */
    fun onPageFinished(url: String?)

    /**
     * 加载网页开始回调
     */
    fun onPageStarted(url: String?)

    /**
     * 错误回调
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    fun onLoadError(errorCode: Int, errorMsg: String?, url: String?, isMainThread: Boolean)

    /**
     * 销毁
     */
    fun destroy()
}
