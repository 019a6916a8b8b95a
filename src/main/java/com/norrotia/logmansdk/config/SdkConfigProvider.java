package com.norrotia.logmansdk.config;

import java.util.HashMap;
import java.util.Map;

import com.norrotia.logmansdk.model.UploadRecord;

import okhttp3.OkHttpClient;

/**
 * 提供 SDK 所需的接口地址、认证信息等配置
 *
 * <p>
 * 接入方需实现此接口，并通过
 * {@link com.norrotia.logmansdk.LogManager#setConfigProvider(SdkConfigProvider)}
 * 设置生效。
 *
 * <h3>示例</h3>
 * <pre>{@code
 * LogManager.getInstance().setConfigProvider(new SdkConfigProvider() {
 *     {@literal @}Override
 *     public String getHostUrl() {
 *         return "https://api.example.com/";
 *     }
 *
 *     {@literal @}Override
 *     public String getToken() {
 *         return userToken;
 *     }
 *
 *     {@literal @}Override
 *     public String getUserId() {
 *         return userId;
 *     }
 * });
 * }</pre>
 */
public interface SdkConfigProvider {

    /**
     * 返回 API 服务根地址，须以 "/" 结尾
     */
    String getHostUrl();

    /** 是否在灰度环境 */
    boolean isIngray();

    /** 返回当前用户的认证 Token */
    String getToken();

    /** 是否在课堂 */
    boolean isInClass();

    /** 返回当前用户 ID */
    String getUserId();

    /**
     * 获取带签名的请求参数
     *
     * @param params 业务参数
     * @return 包含签名字段的完整参数
     */
    Map<String, Object> getSignParames(Map<String, Object> params);

    /**
     * 上报日志记录
     *
     * @param record 日志记录
     */
    void reportRecord(UploadRecord record);

    /**
     * 埋点统计
     *
     * @param type   事件类型
     * @param params 事件参数
     */
    void collectUsage(String type, HashMap<String, Object> params);

    /**
     * 返回 OkHttpClient 实例
     *
     * @return OkHttpClient 实例
     */
    OkHttpClient getOkHttpClient();
}
