/*
 * Contract the host implements to give the SDK request values (channel, version, pid, token, host
 * URL), parameter signing, an optional OkHttpClient and the gray flag. HttpUtil reads channel,
 * version, pid, token and the client; ChannelGrayApp reads isIngray.
 */
package com.norrotia.channelgraysdk.callbacks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * desc:公共方法集合
 */

public interface ProxyPubFunctions {

    /**
     * 收取统计数据
     *
     * @param event
     * @param params
     */
    public abstract void collectUsage(String event, HashMap<String, Object> params);


    public abstract String getHostUrl();

    /**
     * 获取版本号
     *
     * @return
     */
    public abstract String getVersion();

    /**
     * 获取渠道号
     *
     * @return
     */
    public abstract String getChannel();

    public abstract String getToken();

    public abstract String getPid();


    public abstract boolean isInClass();

    /**
     * Must return true for ChannelGrayApp.startCheckService to start the service.
     */
    public abstract boolean isIngray();

    public abstract Map<String,Object> getSignParames(Map<String,Object> params);


    /**
     * Returning null makes HttpUtil build its own client with 10-second timeouts.
     */
    public abstract OkHttpClient getOkHttpClient();
}
