package com.zenvevio.lib.zml.listener;

/**
 * 页面通过公共 handler 请求 native 做的事
 */
public interface JsNativeInfoInterface {

    void setPageTitle(String title);

    void sharePage(String data);

    void showToast(String text);

    void pageShareable(boolean shareable);
}
