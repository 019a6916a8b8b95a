/*
 * OkHttp interceptor that retries a failed request once against a backup host when the first
 * attempt throws UnknownHostException or SocketTimeoutException. The DnsDowngrade config given to
 * the constructor turns retrying on or off and maps main hosts to backup hosts. intercept checks
 * that config through a fixed sequence of guards. Each guard logs its own task id and rethrows the
 * original exception. Only when all guards pass does it rewrite the host and proceed again, then
 * log the result and send a dns-downgrade tracking event.
 */
package com.dorlario.sync.downgrade;

import android.text.TextUtils;

import com.cyvozo.track.event.utils.NetworkHelper;
import com.dorlario.best.BestConfig;
import com.dorlario.best.response.DorlarioSyncConfigData;
import com.dorlario.dai.DaiLog;
import com.dorlario.kit.track.DorlarioTrackAgent;
import com.dorlario.sync.log.SyncLog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DnsDowngradeInterceptor implements Interceptor {
    /**
     * May be null; intercept then logs 70201 and rethrows every failure, so nothing is retried
     * until a config is supplied.
     */
    private final DorlarioSyncConfigData.DnsDowngrade mDnsDowngrade;
    private static final String TYPE_SOCKET_TIMEOUT = "SocketTimeout";
    private static final String TYPE_UNKNOWN_HOST = "UnknownHost";

    public DnsDowngradeInterceptor(DorlarioSyncConfigData.DnsDowngrade dnsDowngrade){
        mDnsDowngrade = dnsDowngrade;
    }

    /**
     * Returns the backup of the first entry whose main host equals host exactly, or host itself
     * when none matches; intercept treats an unchanged result as no backup. For example, with main
     * api.a.example and backup api.b.example, a request to api.a.example yields api.b.example,
     * while api.c.example comes back unchanged.
     */
    private String domainDowngrade(String host, List<DorlarioSyncConfigData.DnsDowngrade.DomainBackups> domainBackups){
        for (DorlarioSyncConfigData.DnsDowngrade.DomainBackups item: domainBackups) {
            if (host.equals(item.getMain())){
                return item.getBackup();
            }
        }
        return host;
    }

    /**
     * Reports one retry: the original URL, the rewritten URL, the retry's HTTP status code and
     * which of the two exception types triggered it.
     */
    private void trackEvent(String requestUrl, String downgradeUrl, int downgradeCode, String errType){
        HashMap<String, String> params = new HashMap<>();
        params.put("dns_version", "3.4.6.7");
        params.put("requestUrl", requestUrl);
        params.put("downgrade_requestUrl", downgradeUrl);
        params.put("downgrade_code", String.valueOf(downgradeCode));
        params.put("error_type", errType);
        DorlarioTrackAgent.track("", "dns-downgrade", params);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // UnknownHostException 当DNS解析失败时抛出这个异常；
        // SocketTimeoutException 设置连接超时和读取超时等等
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            if (null == mDnsDowngrade){
                SyncLog.linkLog(new DaiLog().setTaskId(70201)
                        .setInfo("DnsDowngradeInterceptor, intercept: not init."));
                throw e;
            }
            if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
                if (!mDnsDowngrade.isDnsDowngradeEnable()){
                    SyncLog.linkLog(new DaiLog().setTaskId(70204)
                            .setInfo("DnsDowngradeInterceptor, intercept, dnsDowngrade not enable."));
                    throw e;
                }
                String itSelf = BestConfig.INSTANCE.BEST_HOST();
                // Matches by substring on the whole URL string, so a request whose URL contains
                // the configured host anywhere is rethrown without a retry.
                if (!TextUtils.isEmpty(itSelf) && request.url().toString().contains(itSelf)){
                    SyncLog.linkLog(new DaiLog().setTaskId(70202)
                            .setInfo("DnsDowngradeInterceptor, intercept: it's itself."));
                    throw e;
                }
                if (!NetworkHelper.isNetworkConnected()) {
                    SyncLog.linkLog(new DaiLog().setTaskId(70203)
                            .setInfo("DnsDowngradeInterceptor, UnknownHostException|SocketTimeoutException, network is not connected"));
                    throw e;
                }
                String type = e instanceof SocketTimeoutException ? TYPE_SOCKET_TIMEOUT : TYPE_UNKNOWN_HOST;
                DaiLog logInfo = new DaiLog().setTaskId(70205)
                        .setParams("type", type)
                        .setParams("requestUrl", request.url())
                        .setParams("headers", request.headers())
                        .setInfo("DnsDowngradeInterceptor, UnknownHostException|SocketTimeoutException");
                SyncLog.linkLog(logInfo);
                List<DorlarioSyncConfigData.DnsDowngrade.DomainBackups> domainBackups = mDnsDowngrade.getDomainBackups();
                if (null == domainBackups || domainBackups.size() < 1){
                    SyncLog.linkLog(new DaiLog().setTaskId(70206)
                            .setInfo("DnsDowngradeInterceptor, UnknownHostException|SocketTimeoutException, type:"
                                    + type + ", there are no domain backup name."));
                    throw e;
                }

                String mainDomain = request.url().host();
                String backupDomain = domainDowngrade(mainDomain, domainBackups);
                // An empty backup, or one equal to the main host, leaves no alternative, and
                // retrying would only repeat the failed request.
                if (TextUtils.isEmpty(backupDomain) || mainDomain.equals(backupDomain)) {
                    SyncLog.linkLog(new DaiLog().setTaskId(70207)
                            .setInfo("DnsDowngradeInterceptor, UnknownHostException|SocketTimeoutException, type:"
                                    + type + ", backup hostname never use, return."));
                    throw e;
                }
                // Only the host changes; scheme, port, path and query are kept by the URL builder,
                // and headers and body by the request builder.
                HttpUrl url = request.url();
                HttpUrl httpUrl = url.newBuilder()
                        .host(backupDomain)
                        .build();
                Request newRequest = request.newBuilder().url(httpUrl).build();
                // Reuses the log object built for 70205, re-tagged as 70208 and given the main and
                // backup hostnames plus the rewritten URL and headers.
                SyncLog.linkLog(logInfo.setTaskId(70208)
                        .setParams("mainHostname", mainDomain)
                        .setParams("backupHostname", backupDomain)
                        .setParams("backupUrl", newRequest.url())
                        .setParams("backupHeaders", newRequest.headers())
                        .setInfo("DnsDowngradeInterceptor, UnknownHostException|SocketTimeoutException,backup hostname retry..."));

                // If this second call throws, its exception leaves the catch block unhandled, and
                // neither the 70209 log nor the tracking event is produced.
                response =  chain.proceed(newRequest);
                // Any status code counts as the retry's result, error codes included, and that
                // response is returned to the caller.
                int responseCode = response.code();
                SyncLog.linkLog(new DaiLog().setTaskId(70209)
                        .setParams("responseCode", responseCode)
                        .setInfo("DnsDowngradeInterceptor, UnknownHostException|SocketTimeoutException,responseCode"));

                //dai_part 打点
                trackEvent(request.url().toString(), httpUrl.toString(), responseCode, type);

            } else {
                e.printStackTrace();
                throw e;
            }
        }
        return response;
    }

}
