/*
 * Holds the string keys, state codes, level numbers and test action names that the container code
 * uses by value.
 */
package com.dorlario.lego.core;

public class ContainerConstants {
    public static final String LEGO_CONTAINER_KEY_BIZ_NAME = "bizName";
    public static final String LEGO_CONTAINER_KEY_BIZ_ID = "bizId";
    //container模型JSON key
    public static final String LEGO_CONTAINER_KEY_MODEL = "model";
    public static final String LEGO_CONTAINER_KEY_INTENT = "intent";
    public static final String LEGO_CONTAINER_KEY_MESSAGE_NAME = "messageName";
    public static final String LEGO_CONTAINER_KEY_MESSAGE_ID = "messageId";
    public static final String LEGO_CONTAINER_KEY_REQUEST_CODE = "request_code";
    public static final String LEGO_CONTAINER_KEY_RESULT_CODE = "result_code";

    public static final String LEGO_CONTAINER_PROPS_DATA_KEY_SYNC_RTI_TOKEN = "syncRtiToken";
    public static final String LEGO_CONTAINER_PROPS_DATA_KEY_SYNC_USER_ID = "syncUserId";
    public static final String LEGO_CONTAINER_PROPS_DATA_KEY_SYNC_APP_ID = "syncAppId";
    public static final String LEGO_CONTAINER_PROPS_DATA_KEY_SYNC_BIZ_ID = "syncBizId";

    public static final String LEGO_CONTAINER_MAIN_CONTROLLER = "MainController";

    //container状态
    //默认初始化状态
    public static final int CONTAINER_STATE_INIT_START = 10000;
    public static final int CONTAINER_STATE_INIT_READY = 20000;

    //container一般级别
    public static final int CONTAINER_LEVEL_CONTROLLER = 9999;
    public static final int CONTAINER_LEVEL_PAGE = 19999;
    public static final int CONTAINER_LEVEL_LAYER = 29999;
    public static final int CONTAINER_LEVEL_COMPONENT = 39999;

    //测试页面
    public static final String LEGO_CONTAINER_TEST_PAGE = "LegoTestPage";
    public static final String LEGO_CONTAINER_TEST_STATE_PAGE = "LegoTestStatePage";
    public static final String LEGO_CONTAINER_TEST_LOG_PAGE = "LegoTestLogPage";
    //同步服务器模型
    public static final String LEGO_CONTAINER_SYNC_SERVER_MODEL_LIST = "$model$list";
    public static final String LEGO_CONTAINER_SYNC_SERVER_MODEL_MAP = "$model&map";
    public static final String LEGO_CONTAINER_SYNC_SERVER_MODEL_MAP_VALUE = "$model&map$value";
    public static final String LEGO_CONTAINER_SYNC_SERVER_MODEL_MAP_KEY = "$model&map$key";
    public static final String LEGO_CONTAINER_SYNC_SERVER_MODEL_MAP_KEY_DEF = "$model&map$key$default";

    //LegoState观察组件
    public static final String LEGO_CONTAINER_TEST_STATE_COMPONENT = "LegoTestStateComponent";
    //日志观察组件
    public static final String LEGO_CONTAINER_TEST_LOG_COMPONENT = "LegoTestLogComponent";
    /**
     * Each action value is its constant's name in lower case with CONTAINER_ removed; for example,
     * LEGO_CONTAINER_TEST_ACTION_OPEN_STATE becomes lego_test_action_open_state.
     */
    public static final String LEGO_CONTAINER_TEST_ACTION_OPEN_STATE = "lego_test_action_open_state";
    public static final String LEGO_CONTAINER_TEST_ACTION_CLOSE_STATE = "lego_test_action_close_state";
    public static final String LEGO_CONTAINER_TEST_ACTION_ADD_STATE = "lego_test_action_add_state";
    public static final String LEGO_CONTAINER_TEST_ACTION_CLEAR_STATE = "lego_test_action_clear_state";
    public static final String LEGO_CONTAINER_TEST_ACTION_OPERATION_TEST_PAGE = "lego_test_action_operation_test_page";

    /**
     * The log actions follow the same naming pattern as the state actions above.
     */
    public static final String LEGO_CONTAINER_TEST_ACTION_OPEN_LOG = "lego_test_action_open_log";
    public static final String LEGO_CONTAINER_TEST_ACTION_CLOSE_LOG = "lego_test_action_close_log";
    public static final String LEGO_CONTAINER_TEST_ACTION_LOG_ADD_INFO = "lego_test_action_log_add_info";
}
