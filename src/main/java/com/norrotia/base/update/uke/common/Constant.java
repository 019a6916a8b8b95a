/*
 * String keys used to pass values between parts of the update library; all eight values are
 * distinct, so no two entries overwrite each other in one Bundle.
 */
package com.norrotia.base.update.uke.common;

/**
 * 本库所有交换Key常量
 */

public class Constant {

    public final static String OPERATION_TYPE = "operation_type";
    /**
     * Its value is "is_show_toast", not a name ending in _msg, so code should use the constant
     * rather than retype the text.
     */
    public final static String IS_SHOW_TOAST_MSG = "is_show_toast";
    public final static String TOAST_MSG = "toast_msg";
    public final static String URL = "url";
    public final static String MUST_UPDATE = "must_update";
    public final static String MODEL = "model";

    /**
     * 是否显示后台下载按钮
     */
    public final static String IS_SHOW_BACKGROUND_DOWNLOAD = "is_show_background_download";

    /**
     * 通知图标
     */
    public final static String NOTIFICATION_ICON = "notification_icon";

}
