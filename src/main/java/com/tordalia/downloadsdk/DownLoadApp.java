/*
 * Holds the process-wide download SDK state: the Application, the usage callback and the debug
 * flag. The first init call stores the Application and calls DownloadManger.initDownLoad with the
 * given config; later calls return false and change nothing.
 */
package com.tordalia.downloadsdk;

import android.app.Application;
import android.content.Context;

import com.tordalia.downloadsdk.callbacks.ProxyPubFunctions;
import com.tordalia.downloadsdk.downloads.DownLoadGlobalConfig;
import com.tordalia.downloadsdk.downloads.DownloadManger;
import com.tordalia.downloadsdk.mans.LogMan;

import java.util.HashMap;

/**
 * Description app入口
 * <br>
 */
public class DownLoadApp {

    /**
     * The holder class is loaded only on the first call, so the JVM's class initialization creates
     * the single instance lazily.
     */
    public static final DownLoadApp instance() {
        return SingleHolder.INSTANCE;
    }

    private static class SingleHolder {

        static final DownLoadApp INSTANCE = new DownLoadApp();
    }

    private volatile boolean isInit = false;

    private volatile Application mApplication;

    /**
     * 默认的空回调
     */
    private ProxyPubFunctions usageCallback = new ProxyPubFunctions() {
        @Override
        public void collectUsage(String action, HashMap<String, Object> maps) {
        }
    };

    /**
     * Needs a prior init; before it mApplication is null and this throws NullPointerException.
     */
    public Context getContext() {
        return this.mApplication.getApplicationContext();
    }

    public boolean init(Application application) {
        return init(application, null);
    }

    public boolean isInit() {
        return isInit;
    }

    public void setDebug(boolean isDebug) {
        LogMan.ISDEBUG = isDebug;
    }

    /**
     * Replaces the default no-op callback; passing null makes getProxyPubFunctions return null.
     */
    public void setProxyPubFunctions(ProxyPubFunctions functions) {
        this.usageCallback = functions;
    }

    public ProxyPubFunctions getProxyPubFunctions() {
        return this.usageCallback;
    }

    public boolean init(Application application, DownLoadGlobalConfig config) {
        if (!isInit) {
            this.mApplication = application;
            DownloadManger.getInstance().initDownLoad(config);
            isInit = true;
            return true;
        }
        return false;
    }
}
