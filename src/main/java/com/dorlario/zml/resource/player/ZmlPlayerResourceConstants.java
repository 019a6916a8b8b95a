/*
 * Pairs of message text and numeric error code, one pair for each stage of loading, verifying,
 * downloading, installing, incrementally updating and running the local ZML player. The codes run
 * from 10001 upward but do not follow declaration order. The three service entries carry only a
 * code, with no message.
 */
package com.dorlario.zml.resource.player;

/**
 * ZML本地播放器常量池
 *
 */
public class ZmlPlayerResourceConstants {
    /**
     * ZML本地播放器 [加载异常]
     */
    public static final String ERROR_MSG_ZML_LOCAL_PLAYER_LOAD_ERROR = "ZML本地播放器 [加载异常]";
    /**
     * Declared first yet numbered 10002; the local-switch-closed entry below takes 10001.
     */
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_LOAD_ERROR = 10002;

    /**
     * ZML本地播放器 [本地开关] 关闭
     */
    public static final String ERROR_MSG_ZML_LOCAL_PLAYER_LOCAL_CLOSE = "ZML本地播放器 [本地开关] 关闭";
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_LOCAL_CLOSE = 10001;

    /**
     * ZML本地播放器 校验本地文件 [失败]
     */
    public static final String ERROR_MSG_ZML_LOCAL_PLAYER_VERIFY_FAIL = "ZML本地播放器 校验本地文件 失败";
    /**
     * 10003 marks a failed local-file check and 10004 an error while checking, matching the 失败 and
     * 异常 labels.
     */
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_VERIFY_FAIL = 10003;

    /**
     * ZML本地播放器 校验本地文件 [异常]
     */
    public static final String ERROR_MSG_ZML_LOCAL_PLAYER_VERIFY_ERROR = "ZML本地播放器 校验本地文件 异常";
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_VERIFY_ERROR = 10004;

    /**
     * ZML本地播放器 下载&安装 [异常]
     */
    public static final String ERROR_MSG_ZML_LOCAL_PLAYER_DOWNLOAD_INSTALL_ERROR = "ZML本地播放器 下载&安装 异常";
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_DOWNLOAD_INSTALL_ERROR = 10005;

    /**
     * ZML本地播放器 校验下载&安装 [失败]
     */
    public static final String ERROR_MSG_ZML_LOCAL_PLAYER_DOWNLOAD_INSTALL_REVIEW_FAIL = "ZML本地播放器 下载&安装 校验异常";
    /**
     * Shares its message text with the review-error entry below, so only the codes 10006 and 10007
     * tell the two apart.
     */
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_DOWNLOAD_INSTALL_REVIEW_FAIL = 10006;

    /**
     * ZML本地播放器 校验下载&安装 [异常]
     */
    public static final String ERROR_MSG_ZML_LOCAL_PLAYER_DOWNLOAD_INSTALL_REVIEW_ERROR = "ZML本地播放器 下载&安装 校验异常";
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_DOWNLOAD_INSTALL_REVIEW_ERROR = 10007;

    /**
     * ZML本地播放器 启动Service [失败]
     */
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_START_SERVICE_FAIL = 10008;

    /**
     * ZML本地播放器 启动Service [异常]
     */
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_START_SERVICE_ERROR = 10009;

    /**
     * ZML本地播放器 停止Service [异常]
     */
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_STOP_SERVICE_ERROR = 10010;

    /**
     * ZML本地播放器 请求增量更新数据 [异常]
     */
    public static final String ERROR_MSG_ZML_LOCAL_PLAYER_REQ_INCREMENTAL_DATA_ERROR = "ZML本地播放器 请求增量更新 数据 异常";
    /**
     * 10011 covers the incremental-update data request and 10012 the incremental-update request
     * itself.
     */
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_REQ_INCREMENTAL_DATA_ERROR = 10011;

    /**
     * ZML本地播放器 请求增量更新 [异常]
     */
    public static final String ERROR_MSG_ZML_LOCAL_PLAYER_REQ_INCREMENTAL_ERROR = "ZML本地播放器 请求增量更新 异常";
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_REQ_INCREMENTAL_ERROR = 10012;

    /**
     * ZML本地播放器 整体下载 [超时]
     */
    public static final String ERROR_MSG_ZML_LOCAL_PLAYER_DOWNLOAD_TIME_OUT = "ZML本地播放器 整体下载 超时";
    /**
     * The overall download timeout is 10015 and is declared before the download-error timeout,
     * 10014.
     */
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_DOWNLOAD_TIME_OUT = 10015;
    /**
     * ZML本地播放器 下载异常 [超时]
     */
    public static final String ERROR_MSG_ZML_LOCAL_PLAYER_DOWNLOAD_ERROR_TIME_OUT = "ZML本地播放器 下载异常 超时";
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_DOWNLOAD_ERROR_TIME_OUT = 10014;
    /**
     * ZML本地播放器 下载中
     */
    public static final String ERROR_MSG_ZML_LOCAL_PLAYER_DOWNLOAD_ING = "ZML本地播放器 下载中";
    /**
     * 10016 labels a download in progress rather than a failure, though it keeps the ERROR_
     * prefix.
     */
    public static final int ERROR_CODE_ZML_LOCAL_PLAYER_DOWNLOAD_ING = 10016;

}
