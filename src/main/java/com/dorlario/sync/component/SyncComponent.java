/*
 * Starts the sync component by asking BestProvider for a sync config, then applies that config
 * once to the shared OkHttpClient that DorlarioProvider supplies. initComponent goes through
 * handleComponent with the init action, and that sends the request. The callback passes the parsed
 * data, or null on failure, to initSyncComponentConfig. The static sIsInited flag lets only the
 * first such call apply settings: it may start HttpDnsHelper, turns the track header list into an
 * array, and calls hookOkHttpClient. hookOkHttpClient uses reflection to replace the client's dns
 * and to append interceptors that are not already there.
 */
package com.dorlario.sync.component;

import com.cyvozo.track.event.net.RpcInfoInterceptor;
import com.dorlario.best.BestCallBack;
import com.dorlario.best.BestParams;
import com.dorlario.best.BestProvider;
import com.dorlario.best.response.DorlarioSyncConfigData;
import com.dorlario.dai.DaiLog;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.engine.spi.IDorlarioComponent;
import com.dorlario.kit.net.DorlarioHeaderInterceptor;
import com.dorlario.sync.downgrade.DnsDowngradeInterceptor;
import com.dorlario.sync.httpdns.HttpDnsHelper;
import com.dorlario.sync.log.SyncLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.Util;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Sync组件初始化逻辑
 *
 */

public class SyncComponent implements IDorlarioComponent {

    /**
     * Static, so it is shared by all instances. It is set by the first initSyncComponentConfig
     * call, so later callbacks return early and apply nothing.
     */
    private static volatile boolean sIsInited = false;

    @Override
    public void initComponent() {
        // This string must match the one checked in handleComponent, or no config request is sent.
        handleComponent("action_init_sync_component");
    }

    @Override
    public void handleComponent(String action) {
        SyncLog.coreLog(new DaiLog().setTaskId(50102)
                .setParams("action", action));
        // Any other action is only logged and changes nothing.
        if ("action_init_sync_component".equals(action)) {
            SyncLog.coreLog(new DaiLog().setTaskId(70101));
            requestSyncConfigFromBest();
        }
    }

    @Override
    public void handleComponent(String action, long code) {
        // Only logs the action and code; no state is read or changed.
        SyncLog.coreLog(new DaiLog().setTaskId(70102)
                .setParams("action", action)
                .setParams("code", code));
    }

    @Override
    public String componentName() {
        return "SyncSDK";
    }

    @Override
    public String componentVersion() {
        return "3.4.6.7";
    }

    @Override
    public int componentVersionCode() {
        return 3467;
    }

    private synchronized void requestSyncConfigFromBest() {
        SyncLog.coreLog(new DaiLog().setTaskId(70103)
                .setInfo("requestSyncConfigFromBest"));
        // The method returns once the request is handed off; the result comes later through the
        // callback below.
        BestProvider.getDorlarioSyncConfig(new BestParams(new BestCallBack() {
            @Override
            public void onSuccess(Object data) {
                SyncLog.coreLog(new DaiLog().setTaskId(70104)
                        .setInfo("onSuccess"));
                // Success data of any other type is logged but applies nothing, and sIsInited
                // stays false, so a later callback can still initialize.
                if (data instanceof DorlarioSyncConfigData) {
                    SyncLog.coreLog(new DaiLog().setTaskId(70106)
                            .setInfo(data.toString()));
                    initSyncComponentConfig((DorlarioSyncConfigData) data);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                SyncLog.errorLog(new DaiLog().setTaskId(70105)
                .setParams("errCode", errCode)
                .setParams("errMsg", errMsg));
                // A failure still initializes, with null, so the header and RPC interceptors are
                // added with no track list, no DNS swap and no downgrade.
                initSyncComponentConfig(null);
            }
        }));
    }

    private synchronized void initSyncComponentConfig(DorlarioSyncConfigData config) {
        if (sIsInited) {
            SyncLog.coreLog(new DaiLog().setTaskId(70107)
                    .setInfo("initSyncComponentConfig, reInit, return"));
            return;
        }
        // The flag is set before the work, so if anything below throws, the component still counts
        // as initialized and no retry happens.
        sIsInited = true;
        try {
            DorlarioSyncConfigData.DnsDowngrade dnsDowngrade = null;
            boolean httpDnsEnable = false;
            String[] rpcTracks = null;
            if (null != config) {
                DorlarioSyncConfigData.HttpDns httpDns = config.getHttpDns();
                if (null != httpDns) {
                    httpDnsEnable = httpDns.isHttpDnsEnable();
                    // The host list is copied into a new ArrayList; if getPreResolveHosts returns
                    // null, that constructor throws, the catch logs it and hookOkHttpClient is not
                    // reached.
                    initHttpDns(httpDnsEnable, httpDns.getAccountId(), new ArrayList<>(httpDns.getPreResolveHosts()));
                }

                List<String> trackRpcHeader = config.getTrackRpcHeader();
                // An empty or null list leaves rpcTracks null; a list ["a", "b"] becomes a
                // two-element array in the same order.
                if (null != trackRpcHeader && trackRpcHeader.size() > 0) {
                    String[] rpcProjects = new String[trackRpcHeader.size()];
                    rpcTracks = trackRpcHeader.toArray(rpcProjects);
                }

                dnsDowngrade = config.getDnsDowngrade();
            }
            // Also runs when config is null, then with DNS off, null tracks and no downgrade
            // setting.
            hookOkHttpClient(httpDnsEnable, rpcTracks, dnsDowngrade);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            SyncLog.errorLog(new DaiLog().setInfo(SyncLog.errorLogDetails(throwable)));
        }
    }

    private void initHttpDns(boolean httpDnsEnable, String accountId, ArrayList<String> preResolveHosts) {
        // When disabled, HttpDnsHelper is not initialized, even though the account and hosts were
        // read.
        if (httpDnsEnable) {
            SyncLog.coreLog(new DaiLog().setTaskId(70108)
                    .setInfo("initHttpDns"));
            HttpDnsHelper.getInstance().init(DorlarioProvider.getEnv().application(), accountId, preResolveHosts);
        }
    }

    /**
     * hook Dorlario 内部okHttpClient
     * @param httpDnsEnable httpDns开关，true 替换DNS， false 不替换
     * @param trackRpcHeader 对于RPC进行统计的项目
     */
    private void hookOkHttpClient(boolean httpDnsEnable, String[] trackRpcHeader, DorlarioSyncConfigData.DnsDowngrade dnsDowngrade) {
        SyncLog.coreLog(new DaiLog().setTaskId(70109)
                .setInfo("hookOkHttpClient"));
        // Changes are made in place on this one client instance, so every caller that shares it
        // sees them.
        OkHttpClient okHttpClient = DorlarioProvider.getEnv().okHttpClient();
        try {
            // Writing accessFlags on a Field object changes the modifiers that set() checks; if
            // this lookup fails, the catch logs it and nothing below changes.
            Field flags = Field.class.getDeclaredField("accessFlags"); //Field的accessFlags属性
            flags.setAccessible(true);

            if (httpDnsEnable) {
                //替换DNS
                Field dns = OkHttpClient.class.getDeclaredField("dns");
                dns.setAccessible(true);
                // FINAL is cleared just long enough to write the field, then set again, so the
                // modifiers read as before.
                flags.setInt(dns, dns.getModifiers() & ~Modifier.FINAL);
                dns.set(okHttpClient, HttpDnsHelper.getInstance());
                flags.setInt(dns, dns.getModifiers() | Modifier.FINAL);
            }

            Field interceptors = OkHttpClient.class.getDeclaredField("interceptors");
            interceptors.setAccessible(true);
            // FINAL stays cleared until the list is written at the end; an exception in between
            // leaves it cleared.
            flags.setInt(interceptors, interceptors.getModifiers() & ~Modifier.FINAL);

            // The scan works on a copy. The field is then replaced as a whole with the result of
            // Util.immutableList, so the list read here is never mutated.
            List<Interceptor> interceptorList = (List<Interceptor>) interceptors.get(okHttpClient);
            List<Interceptor> newList = new ArrayList<>(interceptorList);
            boolean headerIn = false;
            boolean rpcInfoIn = false;
            boolean dnsDowngradeIn = false;
            // The loop only records which of the three types are present, so repeated runs add no
            // duplicates.
            for (Interceptor interceptor : newList) {
                if (interceptor instanceof DorlarioHeaderInterceptor) {
                    headerIn = true;
                    continue;
                }
                if (interceptor instanceof RpcInfoInterceptor) {
                    rpcInfoIn = true;
                    continue;
                }
                if (interceptor instanceof DnsDowngradeInterceptor) {
                    dnsDowngradeIn = true;
                }
            }
            if (!headerIn) {
                // New interceptors go after the existing ones, in the order header, RPC info, then
                // DNS downgrade.
                newList.add(new DorlarioHeaderInterceptor());
            }
            if (!rpcInfoIn) {
                // The track array passed here may be null when the config had no track list.
                newList.add(new RpcInfoInterceptor(trackRpcHeader));
            }
            // Added only when the config supplied a downgrade setting and none is already
            // installed.
            if (!dnsDowngradeIn && null != dnsDowngrade) {
                newList.add(new DnsDowngradeInterceptor(dnsDowngrade));
            }
            // The field gets a new immutable list; the old list object is left as it was.
            interceptors.set(okHttpClient, Util.immutableList(newList));

            flags.setInt(interceptors, interceptors.getModifiers() | Modifier.FINAL);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            SyncLog.errorLog(new DaiLog().setInfo(SyncLog.errorLogDetails(throwable)));
        }
    }

}
