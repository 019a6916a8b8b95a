/*
 * Shared string constants grouped by prefix: a log tag, network status values, Bundle keys, SP_
 * preference key names, USAGE_ event names and a download directory segment.
 */
package com.norrotia.channelgraysdk.utils;

public class Constant {
    public static final String TAG = "check";
    /**
     * The status values are strings, so compare them with equals rather than as numbers.
     */
    public static final String NETWORK_STATUS_0 = "0";
    public static final String NETWORK_STATUS_1 = "1";
    /**
     * Bundle key names; the code writing a Bundle and the code reading it must use the same
     * constant.
     */
    public static final String BUNDLE_ISFORCE = "isforce";
    public static final String BUNDLE_FILEPATH = "file_path";
    public static final String BUNDLE_TIP_CONTENT = "tip_content";


    /**
     * 提醒次数
     */
    public static final String SP_REMINDER_TIMES = "chg_reminder_times";
    /***
     *记录灰度tips弹出次数
     */
    public static final String SP_LAST_TIP_NUMBER = "last_gray_tip_count";
    /**
     * Each SP_ value is only a key string; changing one leaves values stored under the old key
     * unread.
     */
    public static final String SP_LAST_DATA = "last_gray_data";

    /**
     * 记录上一次的版本名字
     */
    public static final String SP_LASTVERSION_NAME = "chg_last_version_name";
    /**
     * 提醒间隔
     */
    public static final String SP_REMIND_INTERVER = "chg_reminder_intervel";

    /**
     * 通过检查更新主动触发灰度
     */
    public static final String USAGE_TRIGGER_REMOTE = "chg_remote_trigger";
    /**
     * 灰度触发下载
     */
    public static final String USAGE_TRIGGER_DOWN = "chg_dl_trigger";
    /**
     * 灰度下载成功
     */
    public static final String USAGE_DL_SUF = "chg_dl_suf";
    /**
     * 灰度下载失败
     */
    public static final String USAGE_DL_FAL = "chg_dl_fal";
    /**
     * 检查更新主动触发灰度成功
     */
    public static final String USAGE_DISPATCH_SUF = "chg_remote_suf";
    /**
     * 是否触发自动安装
     */
    public static final String USAGE_SHOULD_INS = "chg_should_ins";
    /**
     * 自动安装
     */
    public static final String USAGE_INS_SUF = "chg_ins_suf";

    /**
     * 触发需要弹窗
     */
    public static final String USAGE_TRIGGER_TIP = "chg_trigger_tip";
    /**
     * 是否真正弹出tip
     */
    public static final String USAGE_SHOULD_SHOW_TIP = "chg_shouldshow_tip";
    /**
     * 真正弹出tip
     */
    public static final String USAGE_SHOW_TIP = "chg_show_tip";
    /**
     * 下载目录
     */
    public static final String DOWNLOAD_DIRECTORY = "/channelgray/";
}
