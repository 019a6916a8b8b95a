/*
 * Process-wide singleton that connects the push SDK to the host app. init sets up the Umeng common
 * SDK, then creates and initializes an UmengPushClient; the getters later expose the application,
 * its context and that client. The callback held here is copied once by the client during
 * initialize and read again by PushMessages on every dispatch. A callback set after init therefore
 * reaches dispatched messages, but not the client's register-status or notification hooks.
 */
package com.norrotia.pushsdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.umeng.commonsdk.UMConfigure;

/**
 * @Description: 推送初始化与管理
 */
public class PushManager {
    private Application application;
    /**
     * Set only when init receives a non-null application; volatile so isInitialized and getContext
     * can read it without taking the init lock.
     */
    private volatile boolean initialized = false;
    /**
     * Starts as an EmptyPushCallback, so dispatches have a target before setCallback is called.
     */
    private com.norrotia.pushsdk.callback.PushCallback callback = new com.norrotia.pushsdk.callback.EmptyPushCallback();
    /**
     * Stays null until init runs.
     */
    private UmengPushClient pushClient = null;

    /**
     * Returns null if init has not run yet.
     */
    public static UmengPushClient getPushClient() {
        return getInstance().pushClient;
    }

    public static final PushManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private static class SingletonHolder {
        static final PushManager INSTANCE = new PushManager();

    }

    /**
     * If application is null, initialized stays false, so a later call repeats the whole setup and
     * creates a new client.
     */
    public synchronized void init(Application application, String appKey, String appMessageSecret, String channelName, boolean debug) {
        if (!initialized) {
            if (application != null) {
                initialized = true;
                this.application = application;
            }
            // The common SDK is configured before the push client is created and initialized.
            UMConfigure.init(application, appKey, channelName, UMConfigure.DEVICE_TYPE_PHONE, appMessageSecret);
            pushClient = new UmengPushClient();
            pushClient.setInAppMsgDebugMode(debug);
            pushClient.initialize(application);
        }
    }

    /**
     * Returns null until an init call with a non-null application has completed.
     */
    public Context getContext() {
        if (initialized) {
            return application.getApplicationContext();
        } else {
            return null;
        }
    }

    public com.norrotia.pushsdk.callback.PushCallback getCallback() {
        return callback;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Application getApplication() {
        if (application != null) {
            return application;
        } else {
            return null;
        }
    }

    public void setCallback(@NonNull com.norrotia.pushsdk.callback.PushCallback callback) {
        this.callback = callback;
    }
}
