/*
 * Defines string constants for container, page, component, sync-service, activity-result and
 * soft-keyboard lifecycle actions, plus two parameter keys, on a BaseEvent subclass that holds no
 * state of its own. An action string is passed to setAction when such an event is posted, as the
 * landscape container Activity does for the back key and the soft keyboard. Receivers compare an
 * incoming action against the same constants, so a value must not be changed on only one side.
 */
package com.dorlario.lego.event;

import com.dorlario.engine.event.base.BaseEvent;

public class LegoLifecycleEvent extends BaseEvent {

    /**
     * 容器初始化开始
     */
    public static final String LEGO_LIFECYCLE_EVENT_CONTAINER_INIT_START = "lego_lifecycle_event_container_init_start";

    /**
     * 容器初始化就绪
     */
    public static final String LEGO_LIFECYCLE_EVENT_CONTAINER_INIT_READY = "lego_lifecycle_event_container_init_ready";

    /**
     * lego onResume 生命周期
     */
    public static final String LEGO_LIFECYCLE_EVENT_CONTAINER_RESUME = "lego_lifecycle_event_container_resume";

    /**
     * lego onPause 生命周期
     */
    public static final String LEGO_LIFECYCLE_EVENT_CONTAINER_PAUSE = "lego_lifecycle_event_container_pause";

    /**
     * 用户点击返回按键 onKeyDown(int keyCode, KeyEvent event)
     */
    public static final String LEGO_LIFECYCLE_EVENT_CONTAINER_ON_KEY_DOWN_BACK = "lego_lifecycle_event_container_on_key_down_back";

    /**
     * 服务注册成功
     */
    public static final String LEGO_LIFECYCLE_SYNC_SERVICE_REGISTER_SUCCESS = "lego_lifecycle_sync_service_register_success";

    /**
     * 服务刷新成功
     */
    public static final String LEGO_LIFECYCLE_SYNC_SERVICE_REFRESH_SUCCESS = "lego_lifecycle_sync_service_refresh_success";

    /**
     * 服务连接成功
     */
    public static final String LEGO_LIFECYCLE_SYNC_CONNECT_SUCCESS = "lego_lifecycle_sync_connect_success";

    /**
     * 服务连接失败
     */
    public static final String LEGO_LIFECYCLE_SYNC_CONNECT_FAIL = "lego_lifecycle_sync_connect_fail";

    /**
     * 服务进入房间成功
     */
    public static final String LEGO_LIFECYCLE_SYNC_SERVICE_JOIN_ROOM_SUCCESS = "lego_lifecycle_sync_service_join_room_success";

    /**
     * 服务进入房间失败
     */
    public static final String LEGO_LIFECYCLE_SYNC_SERVICE_JOIN_ROOM_FAIL = "lego_lifecycle_sync_service_join_room_fail";

    /**
     * 服务房间重置
     */
    public static final String LEGO_LIFECYCLE_SYNC_SERVICE_ROOM_RESET = "lego_lifecycle_sync_service_room_reset";

    /**
     * service 启动命令
     */
    public static final String LEGO_LIFECYCLE_EVENT_SERVICE_START_COMMAND = "lego_lifecycle_event_service_start_command";

    /**
     * page show
     */
    public static final String LEGO_LIFECYCLE_EVENT_PAGE_SHOW = "lego_lifecycle_event_page_show";

    /**
     * page hide
     */
    public static final String LEGO_LIFECYCLE_EVENT_PAGE_HIDE = "lego_lifecycle_event_page_hide";

    /**
     * component show
     */
    public static final String LEGO_LIFECYCLE_EVENT_COMPONENT_SHOW = "lego_lifecycle_event_component_show";

    /**
     * component hide
     */
    public static final String LEGO_LIFECYCLE_EVENT_COMPONENT_HIDE = "lego_lifecycle_event_component_hide";

    /**
     * onActivityResult
     */
    public static final String LEGO_LIFECYCLE_EVENT_ACTIVITY_RESULT = "lego_lifecycle_event_activity_result";

    /**
     * 软键盘打开
     */
    public static final String LEGO_LIFECYCLE_EVENT_CONTAINER_SOFT_KEYBOARD_OPEN = "lego_lifecycle_event_container_soft_keyboard_open";

    /**
     * 软键盘关闭
     */
    public static final String LEGO_LIFECYCLE_EVENT_CONTAINER_SOFT_KEYBOARD_CLOSE = "lego_lifecycle_event_container_soft_keyboard_close";

    /**
     * 生命周期 事件参数
     */
    public static final String LEGO_LIFECYCLE_EVENT_PARAMS_CURR_PAGE = "curr_page";
    /**
     * This key and the one above are parameter names, not actions. Because they lack the
     * lego_lifecycle_ prefix, they never collide with an action string.
     */
    public static final String LEGO_LIFECYCLE_EVENT_PARAMS_CURR_COMPONENT = "curr_component";
}
