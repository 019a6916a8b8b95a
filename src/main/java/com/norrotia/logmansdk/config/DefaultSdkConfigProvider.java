package com.norrotia.logmansdk.config;

import java.util.HashMap;
import java.util.Map;

import com.norrotia.logmansdk.model.UploadRecord;

import okhttp3.OkHttpClient;

/**
 * 默认的 SDK 配置提供者
 *
 * <p>
 * 使用预定义的默认配置
 */
public class DefaultSdkConfigProvider implements SdkConfigProvider {

    /**
     * 返回空 Token
     *
     * @return null
     */
    @Override
    public String getToken() {
        return null;
    }

    /** 不在课堂 */
    public boolean isInClass(){
        return false;
    }

    /** 返回空用户 ID */
    @Override
    public String getUserId() {
        return null;
    }

    /** 不在灰度环境 */
    public boolean isIngray(){
        return false;
    }

    /**
     * 返回默认的 API 地址
     *
     * @return API 地址
     */
    @Override
    public String getHostUrl() {
        // LogWriter also uses this URL whenever a provider returns an empty or non-https host.
        return "https://api.example/";
    }

    /**
     * 空操作，不做签名
     *
     * @param params 原始参数
     * @return null
     */
    @Override
    public Map<String, Object> getSignParames(Map<String, Object> params) {
        // Returns null, not the given params. Callers that add fields to the signed map need a
        // provider that returns a map.
        return null;
    }

    /**
     * 空操作，不上报
     *
     * @param record 日志记录
     */
    @Override
    public void reportRecord(UploadRecord record) {}

    /**
     * 空操作，不统计
     *
     * @param type   事件类型
     * @param params 事件参数
     */
    @Override
    public void collectUsage(String type, HashMap<String, Object> params) {}

    /**
     * 返回 null（不提供 OkHttpClient）
     *
     * @return null
     */
    @Override
    public OkHttpClient getOkHttpClient() {
        return null;
    }
}
