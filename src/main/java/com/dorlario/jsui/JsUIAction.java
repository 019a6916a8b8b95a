/*
 * Action names for the JS UI operations. Each of these nine has a JsTracker event ID formed by
 * prefixing jsuikit_, for example clear_all and jsuikit_clear_all. JsTracker also has
 * button_action_callback, which has no entry here.
 */
package com.dorlario.jsui;

public class JsUIAction {

    /**
     * 清空所有元素
     */
    public static final String ACTION_CLEAR_ALL = "clear_all";

    /**
     * 创建元素
     */
    public static final String ACTION_CREATE_VIEW = "create_view";

    /**
     * 获取设备系统状态
     */
    public static final String ACTION_GET_SYSTEM_STATUS = "get_system_status";
    /**
     * 通过 ID 获取元素
     */
    public static final String ACTION_GET_VIEW = "get_view";
    /**
     * 获取 WebView Frame
     */
    public static final String ACTION_GET_WEBVIEW_FRAME = "get_webview_frame";
    /**
     * 通过 ID 删除元素
     */
    public static final String ACTION_REMOVE_VIEW = "remove_view";
    /**
     * 更新元素
     */
    public static final String ACTION_UPDATE_VIEW = "update_view";
    /**
     * 元素事件回调
     */
    public static final String ACTION_VIEW_EVENT_CALLBACK = "view_event_callback";
    /**
     * 添加动画
     */
    public static final String ACTION_ADD_ANIMATION = "add_animation";
}
