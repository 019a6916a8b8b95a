/*
 * Single-method callback taking a URL and the new page number.
 */
package com.cyvozo.pellemex.board;

// 页面切换事件接口
public interface PageEventListener {
    void onPageEvent(String url, int newPage);
}
