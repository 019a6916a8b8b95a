package com.norrotia.pushsdk.callback;

import android.content.Context;

/**
 * Contract for one push channel; start may be called again after the first start.
 */
public interface PushClient {

    void initialize(Context context);// 初始化

    void start();// 启动或者再次启动

    void register();// 注册

    void unRegister();// 取消注册

    void bindAlias(String alias);// 推送绑定别名

    void unbindAlias(String alias);// 推送解绑定别名

    void deleteAlias(String alias);// 删除别名接口

    void bindTag(String tag, String m);// 推送绑定标签

    void unbindTag(String tag, String m);// 推送解绑定标签

    String getDeviceToken();// 获取设备识别码
}
