/*
 * Callbacks for WebView load events: URL override, script injection, page start and finish, and
 * load errors. Each call carries a bizId and soleId along with the event details.
 */
package com.dorlario.windvane.spi;

/**
 * WebView跟SDK交互的生命周期
 */
public interface IWindvaneLifecycle {
    /**
     * isHandled tells whether the URL load was overridden; WindvaneLifecycleImpl posts it under
     * the key override.
     */
    void shouldOverrideUrlLoading(int bizId, long soleId, String url, boolean isHandled);

    /**
     * 注入结束
     *
     * @param bizId         业务ID
     */
    void onInjectFinished(int bizId, long soleId, boolean isLiteVersion);

    /**
     * 加载错误
     */
    void onLoadError(int bizId, long soleId, final int code, final String msg, final String url, final boolean isForce);

    /**
     * 加载结束
     */
    void onPageFinished(int bizId, long soleId, String url);

    /**
     * 加载开始
     */
    void onPageStarted(int bizId, long soleId, String url);
}
