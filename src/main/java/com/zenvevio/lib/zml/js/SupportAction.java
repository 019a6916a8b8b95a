/*
 * Names the action strings shared by the JS bridge, plus the "broadcast==" prefix and its length.
 * JS_ACTIONS gathers a subset of these names into one array.
 */
package com.zenvevio.lib.zml.js;

public class SupportAction {

    /**
     * Holds the 11 names from getAppVersion through allSupportHandlers, each matching an ACTION_
     * constant below; the four constants from viewAppear onward are not in this array.
     */
    public static final String[] JS_ACTIONS = {"getAppVersion", "getAppInfo", "getCurrentOS",
            "setTitle", "sharePage", "toast", "pageCanShare", "getNetType", "isSupport", "localtrack", "allSupportHandlers"};//目前支持action行为
    public static final String ACTION_BROADCAST = "broadcast=="; //  广播协议前缀
    /**
     * Works out to 11 (nine letters of "broadcast" plus "=="), which is the index where the text
     * after the prefix begins.
     */
    public static final int ACTION_BROADCAST_LENGTH = ACTION_BROADCAST.length();
    public static final String ACTION_FETCH_APP_VERISON = "getAppVersion"; //  获取APP的version
    public static final String ACTION_FETCH_APP_INFO = "getAppInfo";//  格式 {"appVersion":"","appId":"","sessionId":"","userId":"","deviceId":""}
    public static final String ACTION_FETCH_APP_OS = "getCurrentOS";//  格式 {"os":"","osVersion":"","osLanguage":"","screenWidth":0,"screenHeight":0,"deviceManufacturer":"","deviceModel":""}
    public static final String ACTION_RESET_TITLE = "setTitle";//  修改title
    public static final String ACTION_SHARE_PAGE = "sharePage";//  分享页面
    public static final String ACTION_SHOW_TOAST = "toast"; //  显示toast
    public static final String ACTION_PAGE_SHAREABLE = "pageCanShare";  //    表示该页面是否可分享
    public static final String ACTION_FETCH_APP_NETTYPE = "getNetType"; //   获取网络类型
    public static final String ACTION_IS_SUPPORT = "isSupport";
    public static final String ACTION_ALL_SUPPORT_HANDLES = "allSupportHandlers";  //  获取支持的所有handles 数组集合
    public static final String ACTION_H5_CALL_NATIVE_TRACK = "localtrack";//h5调用原生 统计
    /**
     * This and the next three names are not listed in JS_ACTIONS.
     */
    public static final String ACTION_JS_VIEWAPPEAR = "viewAppear";//页面可见
    public static final String ACTION_JS_VIEWDISAPPEAR = "viewDisappear";//页面不可见
    public static final String ACTION_JS_PAGESHARE_CONTENT = "sharePageCallJs";//   分享页面的内容
    public static final String ACTION_JS_PAGESHAREABLE = "pageCanShareCallJs";//   页面是否可分享

}
