package com.norrotia.base.managers;

/**
 * bus 事件类型
 */
public enum EventMiniEnum {

    /**
     * Each constant is carried as the type of an EventMessage.
     */
    CLASSROOM_REFRESH,
    USER_QUIT_CLASS,

    //Socket 事件
    SOCKET_RECONNECT,


    ZML_LOAD_FAIL,//zml加载失败
    ZML_DATA_READY,//zml数据源准备就绪
    ZML_WEB_DISPLAY,//通知zml当前可见
    ZML_WEB_HIDE,//通知zml当前不可见
    ZML_WEB_REFRESH,//通知zml可以刷新了
    VIDEO_REFRESH_API,//重新加载视频数据
    VIEW_HELP,


    //直播视频相关
    MICRO_CON_LIST,
    MICRO_CON_ME,
    MICRO_CON_OPEN,//使用麦克风
    MICRO_CON_CLOSE,//关闭麦克风

    //答题
    QUESTION_PUBLISH_ANSWER,//发布问题回答
    QUESTION_END_ANSWER,//结束回答题


    //弱网或者断网提示
    VIDEO_NET_GENERAL,
    VIDEO_NET_POOR
}
