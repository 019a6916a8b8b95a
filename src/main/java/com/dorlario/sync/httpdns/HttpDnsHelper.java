/*
 * Resolves host names for OkHttp through the Alibaba Cloud HttpDns service, with a per-host IP
 * override table and a fallback to system DNS. One shared instance comes from getInstance. Until
 * init has run, lookup goes straight to Dns.SYSTEM and getIp returns null. lookup tries the
 * override table first, then HttpDns, then system DNS. urlHostToIp and getDnsZmlUrl use the same
 * service to put a resolved IP in place of the host in a URL string.
 */
package com.dorlario.sync.httpdns;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * HttpDns 辅助处理
 */
public class HttpDnsHelper implements Dns {

  public static final String TAG = "HttpDnsHelper";

  /**
   * 单例模式-双重锁校验
   */
  private static volatile HttpDnsHelper httpDnsHelper = null;

  /**
   * 阿里云 httpdns SDK 提供的服务
   */
  private HttpDnsService mHttpDns;

  /**
   * 是否使用 IP 白名单
   */
  public static boolean useWhiteHost = true;

  /**
   * 绕过httpDns，直接连接 当前host的真实IP
   */
  private final ConcurrentHashMap<String, String> mWhiteHost = new ConcurrentHashMap<>();

  /**
   * 是否初始化
   */
  private volatile boolean isInited = false;

  /**
   * 阿里云 httpdns 的 accountID, 为了安全请妥善保管，请勿将ID频繁写在代码中
   */
  private final String ALIYUN_HTTPDNS_DEFAULT_ACCOUNTID = "YOUR_HTTPDNS_ACCOUNT_ID";

  /**
   * 默认预解析的 host
   */
  private String[] defaultPreResolveHosts = new String[]{
      "image.sample-edu.example",
      "chat-slides-bucket.storage.example",
      "chat-lessons-bucket.storage.example",
      "x-chat-test.sample-edu.example",
      "chat.uat.sample-ops.example",
      "chat.sample-edu.example",
      "core.sample-edu.example",
      "core-test.sample-edu.example",
      "core.uat.sample-ops.example",
      "app-gateway-test.sample-edu.example",
      "app-gateway.uat.sample-ops.example",
      "app-gateway.sample-edu.example",
      "appapi-test.sample-edu.example",
      "app.uat.sample-ops.example",
      "appapi.sample-edu.example",
      "pad-vip-h5.test.sample-ops.example",
      "pad-vip-h5.uat.sample-ops.example",
      "pad-vip-h5.sample-brand.example",
      "upload-test.sample-edu.example",
      "upload.uat.sample-ops.example",
      "upload.sample-edu.example",
      "kids-h5.uat.sample-ops.example",
      "kids-h5.sample-kids.example",
      "test.hdkj.sample-edu.example",
      "hdkj.uat.sample-ops.example",
      "rs.hdkj.sample-edu.example",
      "observer-ward.sample-edu.example",
      "web-data.sample-edu.example",
      "airecorder-lessons-bucket.storage.example",
      "doc.sample-edu.example",
      "rs-ws.hdkj.sample-edu.example",
      "web-data-ws.sample-edu.example",
      "hdkj-ws.sample-edu.example",
      "hdkj.sample-edu.example",
      "i.sample-edu.example"
  };

  /**
   * getAllByName only checks the format of an IP literal and makes no DNS query, so HttpDns
   * answers and override IPs can be passed straight in.
   */
  private List<InetAddress> getInetAddresses(String hostname) throws UnknownHostException {
    return Arrays.asList(InetAddress.getAllByName(hostname));
  }


  private HttpDnsHelper() {
  }

  /**
   * 获取单例
   */
  public static HttpDnsHelper getInstance() {
    // Double-checked locking: the outer check skips the lock once the instance exists, and the
    // volatile field makes other threads see a fully constructed instance.
    if (null == httpDnsHelper) {
      synchronized (HttpDnsHelper.class) {
        if (null == httpDnsHelper) {
          httpDnsHelper = new HttpDnsHelper();
        }
      }
    }
    return httpDnsHelper;
  }

  /**
   * 根据URL获取HOST,添加 IP域名白名单，可以绕过HttpDns
   */
  public void addSocketWhiteHost(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    try {
      URL mUrl = new URL(url);
      String host = mUrl.getHost();

      int dotIndex = host.indexOf(".");
      if (dotIndex < 0) {
        return;
      }
      String whiteHost = host.substring(0, dotIndex);
      if (TextUtils.isEmpty(whiteHost)) {
        return;
      }

      addWhiteHost(host, whiteHost.replaceAll("-", "."));

    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
  }

  /**
   * 添加IP域名白名单, 如果该域名不适合使用HttpDns, 就需要加入这个映射表..
   */
  public void addWhiteHost(String host, String whiteHost) {
    mWhiteHost.put(host, whiteHost);
  }

  @Nullable
  public String getDnsZmlUrl(String url) {
    // If the URL cannot be parsed, the host stays empty and urlHostToIp returns the URL unchanged.
    String urlHost = "";
    try {
      urlHost = new URL(url).getHost();
    } catch (Throwable throwable) {
    }
    return urlHostToIp(url, urlHost);
  }

  public HttpDnsService getHttpDns() {
    return mHttpDns;
  }

  /**
   * 获取domain对应的IP
   */
  @Nullable
  public String getIp(String domainName) {
    if (null == mHttpDns) {
      return null;
    }
    // Callers treat a null or empty result as unresolved: they keep the host name or fall back to
    // system DNS.
    return mHttpDns.getIpByHostAsync(domainName);
  }

  /**
   * 初始化 HttpDns 服务，并设置预解析的域名
   */
  public void init(Context context, String accountId, ArrayList<String> preResolveHosts) {
    // isInited is set before the service is created, so a second call has no effect, even with a
    // different account id or host list.
    if (isInited) {
      return;
    }
    isInited = true;

    /**
     * 创建就提前把 account Id赋上
     */
    mHttpDns = HttpDns.getService(context, TextUtils.isEmpty(accountId) ? ALIYUN_HTTPDNS_DEFAULT_ACCOUNTID : accountId);

    mHttpDns.setHTTPSRequestEnabled(true);
    mHttpDns.enableIPv6(true);

    /**
     * 设置预解析的域名群
     */
    if (null != preResolveHosts && preResolveHosts.size() > 0) {
      // Re-resolving after a network change is turned on only together with a non-empty
      // pre-resolve list.
      mHttpDns.setPreResolveHosts(preResolveHosts);
      mHttpDns.setPreResolveAfterNetworkChanged(true);
    }
  }

  /**
   * 通过 HttpDns 服务获取 IP
   */
  @Override
  public List<InetAddress> lookup(String hostname) throws UnknownHostException {
    if (mHttpDns == null) {
      return Dns.SYSTEM.lookup(hostname);
    }
    // The override table is consulted only while useWhiteHost is true. Its value for the host is
    // an IP string, which is returned as the address without asking HttpDns.
    if (!mWhiteHost.isEmpty() && useWhiteHost) {
      String ip = mWhiteHost.get(hostname);

      if (!TextUtils.isEmpty(ip)) {
        return getInetAddresses(ip);
      }
    }

    // 通过异步解析接口获取 IP
    String ipByHostAsync = mHttpDns.getIpByHostAsync(hostname);

    if (!TextUtils.isEmpty(ipByHostAsync)) {
      return getInetAddresses(ipByHostAsync);
    } else {
      // 如果没有从HTTPDNS获取到，则走Local DNS解析
      return Dns.SYSTEM.lookup(hostname);
    }
  }

  /**
   * 将 URL 中的域名替换为 HttpDns 解析出的 IP
   */
  public String urlHostToIp(String url, String hostName) {

    if (!TextUtils.isEmpty(hostName)) {
      String ip = getIp(hostName);
      if (!TextUtils.isEmpty(ip)) {
        return url.replaceFirst(hostName, ip);
      }
    }
    return url;
  }
}
