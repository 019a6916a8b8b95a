/*
 * Fetches a JSON configuration over HTTP from one of three fixed endpoints chosen by an
 * environment code, and turns the body into an object of the caller's class with Gson.
 * requestApolloConfig builds the URL with getApolloUrl, adds the app name as a path segment and
 * the version and device id as query parameters, and sends the request with caching disabled. It
 * then hands a 200 response body to convertJsonToBean. Every failure path returns null: no
 * network, a null client, an I/O error, a non-200 response, an empty body, or a parse error.
 */
package com.cyvozo.track.event.apm;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.utils.NetworkHelper;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 阿波罗管理类，负责从远程拉取配置数据。
 */

public class ApolloManager {
    private static final String TAG = "ApolloManager";

    private static final String QUERY_PARA_VERSION = "version";
    private static final String QUERY_PARA_DEVICE_ID = "deviceId";

    /**
     * Endpoint per environment; getApolloUrl maps codes 0, 1 and 2 to these three.
     */
    private static final String APOLLO_URL_FAT = "https://i-test.sdkconfig.example/setting/sdk/config";
    private static final String APOLLO_URL_UAT = "https://i.uat.sdkconfig.example/setting/sdk/config";
    private static final String APOLLO_URL_PRO = "https://i.sdkconfig.example/setting/sdk/config";

    /**
     * Created on the first conversion and then reused for every later call.
     */
    private static Gson sGson;

    /**
     * Apollo环境类型(研发环境)
     */
    public static final int APOLLO_ENV_FAT = 0;
    /**
     * Apollo环境类型(生产环境)
     */
    public static final int APOLLO_ENV_PRO = 2;
    /**
     * Apollo环境类型(测试环境)
     */
    public static final int APOLLO_ENV_UAT = 1;


    /**
     * 将json字符串反序列化成Java模型对象
     *
     * @param jsonStr  apollo配置json字符串
     * @param beanType 目标java模型对象Class
     * @param <T>      apollo配置类型泛型
     *
     * @return 反序列化后的配置对象
     */
    private static <T> T convertJsonToBean(String jsonStr, Class<T> beanType) {
        // A parse exception is printed and turned into a null result.
        if (sGson == null) {
            sGson = new Gson();
        }
        try {
            return sGson.fromJson(jsonStr, beanType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取Apollo配置数据
     *
     * @param beanType        目标数据bean的Class类型
     * @param okHttpClient    网络请求client
     * @param apolloEnvType   apollo环境类型
     * @param appName         应用名称
     * @param appVersion      应用版本号
     * @param deviceId        设备id
     * @param <T>             apollo配置json类型
     *
     * @return apollo配置Java模型
     */
    public static <T> T requestApolloConfig(Class<T> beanType,
                                            OkHttpClient okHttpClient, int apolloEnvType, String appName, String appVersion,
                                            String deviceId) {
        // The outer catch turns any other throwable into a null result.
        try {
            ZLog.d(TAG, "requestApolloConfig: ");
            if (!NetworkHelper.isNetworkConnected()) {
                ZLog.d(TAG, "requestApolloConfig: internet is disable.");
                return null;
            }
            if (okHttpClient == null) {
                ZLog.d(TAG, "requestApolloConfig: okHttp client is null.");
                return null;
            }
            Response response;
            try {
                HttpUrl apolloUrl = HttpUrl.parse(getApolloUrl(apolloEnvType));
                if (apolloUrl == null) {
                    ZLog.d(TAG, "requestApolloConfig: http url is null.");
                    return null;
                }
                // Example: app "demo", version "1.0" and device "d1" give the base URL plus
                // /demo?version=1.0&deviceId=d1.
                HttpUrl httpUrl = apolloUrl.newBuilder().addPathSegment(appName)
                        .addQueryParameter(QUERY_PARA_VERSION, appVersion)
                        .addQueryParameter(QUERY_PARA_DEVICE_ID, deviceId)
                        .build();
                // no-cache sends the request to the server instead of accepting a stored response
                // without checking.
                CacheControl cacheControl = new CacheControl.Builder()
                        .noCache()
                        .build();
                Request request = new Request.Builder().url(httpUrl)
                        .cacheControl(cacheControl)
                        .build();
                ZLog.d(TAG, "requestApolloConfig: request = " + request.toString());
                // Runs the request synchronously, blocking the calling thread until the response
                // arrives.
                response = okHttpClient.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            String resultJson = null;
            try {
                // A non-200 code or a missing body leaves resultJson null, so the method returns
                // null.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        resultJson = response.body().string();
                    }
                }
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    // Closes the response on every path, including after the body has been read or
                    // an exception was thrown.
                    response.close();
                } catch (Exception ignored) {
                }
            }

            ZLog.d(TAG, "requestApolloConfig: resultJson = " + resultJson);
            if (!TextUtils.isEmpty(resultJson)) {
                T configBean = convertJsonToBean(resultJson, beanType);
                ZLog.d(TAG, "requestApolloConfig: configBean = " + configBean);
                return configBean;
            }
            return null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Unknown codes keep the first default: code 5 returns the same URL as code 0.
     */
    public static String getApolloUrl(int apolloEnvType) {
        String url = APOLLO_URL_FAT;
        switch (apolloEnvType) {
            case ApolloManager.APOLLO_ENV_FAT:
                url = APOLLO_URL_FAT;
                break;
            case ApolloManager.APOLLO_ENV_UAT:
                url = APOLLO_URL_UAT;
                break;
            case ApolloManager.APOLLO_ENV_PRO:
                url = APOLLO_URL_PRO;
                break;
        }
        return url;
    }

}
