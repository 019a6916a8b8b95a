/*
 * Contract for the board display area, implemented by BoardDisplayPresenter: it chooses content by
 * path, loads web courseware, sends operations to the web player, pages and scrolls image slides,
 * keeps the scroll position and tears everything down.
 */
package com.cyvozo.pellemex.board;

import com.dorlario.zml.zmlkit.ZmlWebView;
import com.dorlario.zml.zmlkit.core.ZmlProps;

/**
 * PPT展示槽
 */
public interface BoardDisplayCallback {
    void setScrollFactor(int scrollFactor);

    /**
     * Stores the zoom ratio and scroll factor; zmlScroll multiplies them with a ratio to get a
     * pixel offset.
     */
    void setScrollParams(double ratio, int scrollFactor);

    void addWebView(ZmlWebView webView);

    void loadCourseware(ZmlProps zmlProps, boolean reload);

    /**
     * 设置板书布局内容
     *
     * @param path 内容路径
     */
    void showContent(String path);

    /**
     * 页码切换
     *
     * @param result
     * @param newPage
     */
    void switchSlide(String result, int newPage);

    void sendMessage(String operation, Object data);

    void setScrollHidden(String hideScroll, boolean hidden);

    void destroy();

    void showPage(int pageNum);

    void showLoading();

    void onWebDataReady();

    void onWebDataFail();

    boolean isZmlErrorVisible();

    void rotateSlide(int page);

    void scrollSlide(double ratio);

    void zmlOperation(String operation, Object data);

    void zmlScroll(double ratio);
}
