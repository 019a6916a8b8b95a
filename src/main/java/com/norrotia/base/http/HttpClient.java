/*
 * Contract for a configurable HTTP client: callers set a client builder, base URL and headers,
 * call build, then fetch the client or create service interfaces. Generic methods let an
 * implementation return its own client and builder types, and setters return the client for
 * chaining.
 */
package com.norrotia.base.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface HttpClient {
    /**
     * 释放客户端
     */
    void release();

    /**
     * 构建
     *
     * @return HttpClient
     */
    HttpClient build();

    /**
     * 获取客户端对象，每次build后都需要重新获取
     */
    <C> C getClient();

    /**
     * 重新设置客户端构建配置
     */
    <C> HttpClient setClientBuilder(C clientBuilder);

    /**
     * 获取客户端构建器
     */
    <C> C getClientBuilder();

    /**
     * 创建Retrofit
     */
    <S> S createRetrofit(@NonNull String baseUrl);

    /**
     * 设置baseUrl
     */
    HttpClient setBaseUrl(@Nullable String baseUrl);

    /**
     * 获取baseUrl
     */
    String getBaseUrl();

    /**
     * 创建接口服务
     */
    <T> T createService(@NonNull Class<T> service);

    /**
     * 设置Header
     */
    HttpClient setHeaders(Map<String, Object> headers);
}
