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

import okhttp3.b0;
import okhttp3.c0;
import okhttp3.d0;
import okhttp3.s;
import okhttp3.v;
import okhttp3.x;
import okhttp3.z;

/**
 * 网络请求工具类
 */
public class HttpUtil {

    public static String get(String url, Map<String, Object> params) {
        return request("get", url, params);
    }

    /**
     * A callback that throws is swallowed, leaving the remaining values null. Null or empty
     * channel, version and pid are left out, while the two device keys are always present.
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
        // Formatted as manufacturer and model joined by a colon.
        basePrams.put("operateSys",Utils.getManufacturer()+":"+Utils.getModel());
        basePrams.put("operateSysVersion",Build.VERSION.RELEASE);
        return basePrams;
    }

    public static String post(String url, Map<String, Object> params) {
        try {
            c0 body = c0.create(x.b("application/json; charset=utf-8"), GsonUtil.toJson(params));
            String result = null;
            // Expects url without a query string, since "?" is always appended here. A null token
            // is sent as the text "null".
            url = url + "?access_token=" + ChannelGrayApp.instance().getProxyPubFunctions().getToken();
            b0 request = new b0.a().b(url).c(body).a();
            // The host client is used only after init and with a non-null callback. Otherwise a
            // new client with three 10-second settings is built on every call.
            z client = ChannelGrayApp.instance().isInit()? ChannelGrayApp.instance().getProxyPubFunctions()!=null?ChannelGrayApp.instance().getProxyPubFunctions().getOkHttpClient():null:null;
            if (client==null){
                client = new z.b()
                        .b(10, TimeUnit.SECONDS)
                        .e(10, TimeUnit.SECONDS)
                        .d(10, TimeUnit.SECONDS)
                        .a();
            }
            d0 response = client.a(request).execute();
            // result stays null unless this check on the response passes.
            if (response.z()) {
                result = response.a().string();
            }
            return result;
        } catch (IOException ex) {

        }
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
        x JSON = x.b("application/json");
        c0 body = c0.create(JSON, json);
        b0 request = new b0.a()
                .b(url)
                .c(body)
                .a();
        String result = null;
        try {
            // Always uses a fresh default client and ignores the host one. The body is returned
            // without the response check that post and request make.
            d0 response = new z().a(request).execute();
            result = response.a().string();
        } catch (IOException ex) {
            return null;
        }
        return result;
    }


    public static String request(String postOrGet, String url, Map<String, Object> params) {
        // Null method or url throws before any request is built.
        if (postOrGet == null) {
            throw new RuntimeException("请求方法不能为空");
        }
        if (url == null) {
            throw new RuntimeException("url不能为空");
        }
        v.a httpUrl = v.g(url).j();
        // A null or empty map adds nothing. Each value goes through String.valueOf, so a null
        // value becomes the text "null".
        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while ((iterator.hasNext())) {
                Map.Entry<String, Object> entry = iterator.next();
                httpUrl.b(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        b0 request = new b0.a()
                .a(httpUrl.a())
                .a(postOrGet, new s.a().a())
                .a();
        String result = null;
        try {
            // Same client choice as post: the host client when available, otherwise a new
            // 10-second client per call.
            z client = ChannelGrayApp.instance().isInit()? ChannelGrayApp.instance().getProxyPubFunctions()!=null?ChannelGrayApp.instance().getProxyPubFunctions().getOkHttpClient():null:null;
            if (client==null){
                client = new z.b()
                        .b(10, TimeUnit.SECONDS)
                        .e(10, TimeUnit.SECONDS)
                        .d(10, TimeUnit.SECONDS)
                        .a();
            }
            d0 response = client.a(request).execute();
            if (response.z()) {
                result = response.a().string();
            }
            return result;
        } catch (IOException ex) {

        }
        return null;
    }
}
