/*
 * Page actions the host performs on request: showing a toast, setting the title, marking the page
 * shareable and sharing it. Each call carries a bizId and soleId.
 */
package com.dorlario.windvane.spi;

public interface IWindvaneOpenAPI {

    /**
     * OpenAPI：弹出信息
     */
    void showToast(int bizId, long soleId, String message);

    /**
     * OpenAPI：设置页面标题
     */
    void setPageTitle(int bizId, long soleId, String pageTitle);

    /**
     * OpenAPI：设置页面是否可分享
     */
    void pageShareable(int bizId, long soleId, boolean canShare);

    /**
     * OpenAPI：分享页面
     */
    void sharePage(int bizId, long soleId, String shareContent);
}
