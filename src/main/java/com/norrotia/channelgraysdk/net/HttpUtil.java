/*
 * Synchronous HTTP helpers on OkHttp. execute blocks the calling thread, so these must run off the
 * main thread. request sends parameters as a query string, post sends them as a JSON body with an
 * access_token query parameter, and postJson sends raw JSON. request and post use the host's
 * OkHttpClient when the SDK is initialised and the callback supplies one, and otherwise build a
 * client with 10-second timeouts. Both return null for a non-2xx status or an IOException.
 * getBasePrams gathers the common parameters from the callback and the device.
 */
package com.norrotia.channelgraysdk.net;

import android.os.Build;
import android.text.TextUtils;

import com.norrotia.channelgraysdk.ChannelGrayApp;
import com.norrotia.channelgraysdk.utils.GsonUtil;
import com.norrotia.channelgraysdk.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具类
 */
public class HttpUtil {

    /**
     * Delegates to request with GET, so every parameter becomes a query parameter.
     */
    public static String get(String url, Map<String, Object> params) {
        return request("GET", url, params);
    }

    /**
     * Channel, version and pid are added only when non-empty. All three are read in one try, so an
     * exception in getChannel leaves version and pid unset as well. operateSys and
     * operateSysVersion are always added, operateSys as manufacturer, a colon, then model.
     */
    public static Map<String, Object> getBasePrams() {
        Map<String, Object> basePrams = new HashMap<>();
        String channel = null;
        String version = null;
        String pid = null;
        try {
            channel = ChannelGrayApp.instance().getProxyPubFunctions().getChannel();
            version = ChannelGrayApp.instance().getProxyPubFunctions().getVersion();
            pid = ChannelGrayApp.instance().getProxyPubFunctions().getPid();
        } catch (Exception ex) {
        }
        if (!TextUtils.isEmpty(channel)) {
            basePrams.put("cltChannel", channel);
        }
        if (!TextUtils.isEmpty(version)) {
            basePrams.put("cltVersion", version);
        }
        if (!TextUtils.isEmpty(pid)) {
            basePrams.put("pid", pid);
        }
        basePrams.put("operateSys",Utils.getManufacturer()+":"+Utils.getModel());
        basePrams.put("operateSysVersion",Build.VERSION.RELEASE);
        return basePrams;
    }

    public static String post(String url, Map<String, Object> params) {
        try {
            // The parameter map is serialized to JSON by GsonUtil and sent as the body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.toJson(params));
            String result = null;
            // The token is concatenated as is, so a null token becomes the literal text null in
            // the query.
            url = url + "?access_token=" + ChannelGrayApp.instance().getProxyPubFunctions().getToken();
            Request request = new Request.Builder().url(url).post(body).build();
            // Uses the host client only when the SDK is initialised and the callback is non-null.
            // Any other case yields null and the fallback below.
            OkHttpClient client = ChannelGrayApp.instance().isInit()? ChannelGrayApp.instance().getProxyPubFunctions()!=null?ChannelGrayApp.instance().getProxyPubFunctions().getOkHttpClient():null:null;
            if (client==null){
                // Each fallback call builds a fresh client with 10-second connect, read and write
                // timeouts.
                client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build();
            }
            Response response = client.newCall(request).execute();
            try {
                // A non-2xx status leaves result null. The finally block closes the response even
                // if reading the body throws.
                if (response.isSuccessful()) {
                    result = response.body().string();
                }
            } finally {
                response.close();
            }
            return result;
        } catch (IOException ex) {

        }
        // Reached only after an IOException, which is swallowed, so callers cannot tell a failure
        // from a non-2xx response.
        return null;
    }

    /**
     * post json
     *
     * @param url
     * @param json
     * @return
     */
    public static String postJson(String url, String json) {
        // Unlike post and request, this ignores the host client and uses a default OkHttpClient.
        // It returns the body for any status code, error responses included.
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        String result = null;
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            result = response.body().string();
        } catch (IOException ex) {
            return null;
        }
        return result;
    }


    /**
     * A null method or url throws RuntimeException, and HttpUrl.get throws on a malformed URL.
     * Values pass through String.valueOf, so a null value is sent as "null". For example, url
     * ".../sync" with {pid=7} becomes ".../sync?pid=7", with keys and values encoded by
     * addQueryParameter.
     */
    public static String request(String postOrGet, String url, Map<String, Object> params) {
        if (postOrGet == null) {
            throw new RuntimeException("请求方法不能为空");
        }
        if (url == null) {
            throw new RuntimeException("url不能为空");
        }
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while ((iterator.hasNext())) {
                Map.Entry<String, Object> entry = iterator.next();
                httpUrl.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder()
                .url(httpUrl.build())
                .method(postOrGet, "GET".equals(postOrGet) ? null : new FormBody.Builder().build())
                .build();
        String result = null;
        try {
            OkHttpClient client = ChannelGrayApp.instance().isInit()? ChannelGrayApp.instance().getProxyPubFunctions()!=null?ChannelGrayApp.instance().getProxyPubFunctions().getOkHttpClient():null:null;
            if (client==null){
                client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build();
            }
            // Blocks until the response arrives or a timeout raises IOException.
            Response response = client.newCall(request).execute();
            try {
                if (response.isSuccessful()) {
                    result = response.body().string();
                }
            } finally {
                response.close();
            }
            return result;
        } catch (IOException ex) {

        }
        // Reached only after an IOException, which is swallowed.
        return null;
    }
}
