/*
 * Read-only source of the values the engine needs from its host app: server hosts, a shared
 * OkHttpClient, the Android Application, user identity and grade, device and app version data, and
 * the player zip file with its MD5 and version. Each value has its own accessor, and extDate looks
 * up any further data by key.
 */
package com.dorlario.engine.spi;

import android.app.Application;

import okhttp3.OkHttpClient;

// 提供者接口，内部初始化参数
public interface IDorlarioEnv {
    String bizHost();

    int bizHostType();

    OkHttpClient okHttpClient();

    Application application();

    // appId
    String appId();

    // user id
    String userId();

    // user token
    String userToken();

    // apiVersion
    String apiVersion();

    String role();

    String trackChannel();

    String bestHost();

    String deviceId();

    // 根据key 获取扩展数据
    String extDate(String key);

    String zmlPlayerZipFile();

    String zmlPlayerZipMD5();

    String zmlPlayerZipVersion();

    String netWork();

    String userName();

    String userAvatar();

    // 用户等级
    String userGrade();

    String deviceInfo();

    int appVersionCode();

    String appVersionName();

    String loadDefaultDnsConfig();

    int X5CoreVersion();
}
