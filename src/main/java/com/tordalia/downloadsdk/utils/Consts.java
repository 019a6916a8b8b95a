/*
 * Holds integer codes for download states, download errors and network types, plus the event names
 * sent to usage collection, with each integer group in its own hex range.
 */
package com.tordalia.downloadsdk.utils;

public class Consts {

    //下载状态
    public static final int NONE = 0x1000;
    /**
     * State codes are not in declaration order (RESTART is 0x1006, FINISH 0x1007, ERROR 0x1008),
     * so compare them only for equality.
     */
    public static final int START = 0x1001;
    public static final int PROGRESS = 0x1002;
    public static final int PAUSE = 0x1003;
    public static final int RESUME = 0x1004;
    public static final int CANCEL = 0x1005;
    public static final int ERROR = 0x1008;
    public static final int FINISH = 0x1007;
    public static final int RESTART = 0x1006;
    public static final int WAIT = 0x1009;
    public static final int DESTROY = 0x1010;


    //下载错误码
    public static final int ERROR_NETMOBLIE = 0x4000; //移动网络不下载
    /**
     * Error codes sit in the 0x4000 range, so they never equal a state value, and ERROR_OTHER
     * leaves 0x4006 to 0x4008 unassigned.
     */
    public static final int ERROR_NET_RETRY_OUT = 0x4001; //网络重连超时
    public static final int ERROR_SRORAGE_LOW = 0x4002; //设备剩余空间不足
    public static final int ERROR_FILE_CHECK_ERROR = 0x4003; //文件校验失败
    public static final int ERROR_GROUP_SIZE_ERROR = 0x4004; //组下载文件数目不足
    public static final int ERROR_GROUP_FILE_DULPLICATE = 0x4005; //组下载文件存在重复文件
    public static final int ERROR_OTHER = 0x4009; //其他错误

    //网络状态
    public static final int NETWORK_WIFI = 0x0001;
    /**
     * Network types take 1 to 3, below both other ranges.
     */
    public static final int NETWORK_MOBILE = 0x0002;
    public static final int NETWORK_NONETWORK = 0x0003;



    //FOR USAGE
    public static final String USAGE_EVENT_START = "downLoad_Begin";        //下载开始
    public static final String USAGE_EVENT_WAIT = "downLoad_Waiting";        //下载等待
    public static final String USAGE_EVENT_PROCESS = "downLoad_Process";        //下载进度
    public static final String USAGE_EVENT_ERROR = "downLoad_Error";        //下载出错
    public static final String USAGE_EVENT_PAUSE = "downLoad_Paused";        //下载停止
    public static final String USAGE_EVENT_CANCEL = "downLoad_Cancel";        //下载取消
    public static final String USAGE_EVENT_FINISH = "downLoad_Succeed";        //下载完成

}
