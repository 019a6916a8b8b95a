/*
 * Resolves hosts to IPs for OkHttp through the HttpDns service, falling back to system DNS. A
 * lazily created singleton configures the service from the ApiClient context and registers hosts
 * for pre-resolution. lookup, resolveIp and replaceHostWithIp all ask that same service for an
 * address. When no context is available the service stays null and each method degrades: lookup
 * uses system DNS, resolveIp returns an empty string and replaceHostWithIp returns its input.
 */
package com.norrotia.base.http.ukhttp.net.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.norrotia.base.http.client.ApiClient;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 阿里HttpDns服务
 */

public class HttpDnsHelper2 implements Dns {

    private static final String HOST_2 = "";

    public static final String HOST_3 = "";

    private static final String HOST_4 = "";

    private static final String HOST_5 = "";

    public static final String HOST_6 = "";

    private static final String HOST_7 = "";

    private static final String HOST_8 = "";

    public static final String HOST_9 = "";

    public static final String HOST_10 = "";

    public static final String HOST_11 = "";

    public static final String HOST_12 = "";

    private static final String HOST_13 = "";

    // 账号id
    private static final String ACCOUNT_ID = "";

    public static final String HOST_1 = "";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile HttpDnsHelper2 instance = null;

    /**
     * Null when the constructor found no context. Because the singleton is built only once, it
     * then stays null for the life of the process.
     */
    private HttpDnsService httpDnsService;

    /**
     * Holds the exact string last passed to resolveAndRemember, which is a full URL rather than a
     * bare host. It is null until that method is first called.
     */
    private String currentHost;

    private HttpDnsHelper2() {
        Context context = getContext();
        if (context != null) {
            httpDnsService = HttpDns.getService(context, ACCOUNT_ID);
            // 设置是否允许过期IP
            httpDnsService.setHTTPSRequestEnabled(true);
            httpDnsService.setExpiredIPEnabled(true);
            List<String> hosts = new ArrayList<>(Arrays.asList(HOST_2, HOST_3, HOST_4, HOST_5));
            // Registers these hosts with the service so it can resolve them before their first
            // use.
            httpDnsService.setPreResolveHosts(hosts);
        }
    }

    /**
     * 静态单例方法
     */
    public static HttpDnsHelper2 getInstance() {
        if (instance == null) {
            synchronized (HttpDnsHelper2.class) {
                if (instance == null) {
                    instance = new HttpDnsHelper2();
                }
            }
        }
        return instance;
    }

    private Context getContext() {
        return ApiClient.getInstance().getContext();
    }

    public String getCurrentHost() {
        return currentHost;
    }

    public String resolveAndRemember(String urlString) {
        currentHost = urlString;
        return resolveIpForUrl(urlString);
    }

    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        String ip = null;
        if (httpDnsService != null) {
            // An empty or null result sends the lookup to system DNS below.
            ip = httpDnsService.getIpByHostAsync(hostname);
        }
        if (!TextUtils.isEmpty(ip)) {
            try {
                // getAllByName on an IP literal parses it without a DNS query, so this yields a
                // single address.
                return Arrays.asList(InetAddress.getAllByName(ip));
            } catch (Exception e) {
                // A parse failure yields an empty list rather than an UnknownHostException.
                return new ArrayList<>();
            }
        } else {
            // 如果ip获取为空，就用原本的方案走一遍
            return Dns.SYSTEM.lookup(hostname);
        }
    }

    /**
     * 解析url中的host
     *
     * @param urlString 待解析的url
     * @return 解析到的IP；url无效或服务不可用时返回空字符串
     */
    public String resolveIpForUrl(String urlString) {
        URL url = null;
        try {
            // If the URL is malformed, url stays null and resolveIp returns an empty string.
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return resolveIp(url);
    }

    /**
     * 预解析域名
     */
    public void preResolveHosts() {
        // The resolved IPs are discarded; only the service queries matter here.
        resolveIpForUrl(HOST_3);
        resolveIpForUrl(HOST_4);
        resolveIpForUrl(HOST_5);
        resolveIpForUrl(HOST_1);
    }

    /**
     * 解析url中的host
     *
     * @param url 待解析的url
     * @return 解析到的IP；url为空或服务不可用时返回空字符串
     */
    public String resolveIp(URL url) {
        if (url != null) {
            String host = url.getHost();
            if (httpDnsService != null) {
                return httpDnsService.getIpByHostAsync(host);
            }
        }
        return "";
    }

    /**
     * 替换url中的host到IP
     */
    public String replaceHostWithIp(String urlString) {
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return urlString;
        }
        // getHost excludes the port and any user info, so only the bare host is looked up.
        String host = url.getHost();
        if (httpDnsService != null) {
            String ip = httpDnsService.getIpByHostAsync(host);
            if (TextUtils.isEmpty(ip)) {
                return urlString;
            } else {
                // replaceFirst treats the host as a regular expression and replaces its first
                // match. Scheme, port, path and query are kept; only the host text becomes the IP.
                return urlString.replaceFirst(host, ip);
            }
        }
        return urlString;
    }
}
