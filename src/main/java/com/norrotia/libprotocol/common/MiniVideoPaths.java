package com.norrotia.libprotocol.common;

/**
 * 小视频组件路由
 */

public class MiniVideoPaths {

    /**
     * 指定视频
     */
    public static final String MINI_VIDEO_PLAYER = "/mini/video/MiniVideoPlayer";


    /**
     * 离线视频
     */
    public static final String MINI_OFFLINE_VIDEO = "/mini/video/MiniOfflineVideo";


    /**
     * 自检
     */
    public static final String SELF_CHECK = "/mini/video/SelfCheck";
}
