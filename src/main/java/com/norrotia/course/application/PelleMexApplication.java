/*
 * Application subclass that records itself as a static singleton and installs MultiDex. Only after
 * the stored privacy agreement is accepted does it run the heavier setup: app context, InitUtil
 * setup, the analytics agent and user info in the main process only, while InitUtil.initByProcess
 * runs in every process. StartupConfig and StartupTasks start whether or not consent was given.
 * onLogOutEvent is an EventBus subscriber method on the main thread: a LoginExpiredEvent logs an
 * analytics event, clears the activity stack and the stored user data, then calls logout.
 */
package com.norrotia.course.application;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import anet.channel.util.Utils;

import vendor.sdk.app.support.AppAttacher;
import vendor.sdk.app.support.StartupConfig;
import vendor.sdk.app.support.StartupTasks;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.norrotia.base.InitBaseApplication;
import com.norrotia.base.application.BaseApplication;
import com.norrotia.base.event.LoginExpiredEvent;
import com.norrotia.base.utils.ActivityStackUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.util.InitUtil;
import com.norrotia.libprotocol.common.AgentConstant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PelleMexApplication extends BaseApplication {

    private static PelleMexApplication instance;
    public static IWXAPI wxApi;
    public static boolean appReady = true;


    public static void initAgent(Application application) {
        AgentConstant.init(application);
    }


    /**
     * Exact match with the package name, so a process whose name differs in any way, such as a
     * suffix, counts as non-main.
     */
    private boolean isMainProcess(String processName) {
        return processName.equals("com.norrotia.course");
    }

    public static final PelleMexApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppAttacher.attach(this);
        // MultiDex.install has to run here, before any class from a secondary dex file is loaded.
        MultiDex.install(base);
    }

    public synchronized void initActivities() {
        // An exception from any of the three steps is printed and swallowed, so the steps after it
        // are skipped and the caller never sees the failure.
        try {
            AgentConstant.onEventNormal("lgo-0002", AgentConstant.generateParam("type", Integer.valueOf(2)));
            ActivityStackUtils.clearStack(ActivityTracker.getContext());
            PellemexDaoAppLib.instance().clearAllUserData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppAttacher.attach(this);
        instance = this;
        SelectedValues.init(this, "1001", "1004");
        if(AppPrefs.isPrivacyAgreementOk()) {
            String processName = Utils.getProcessName(this, android.os.Process.myPid());
            if (isMainProcess(processName)) {
                InitBaseApplication.setAppContext(this);
                InitUtil.initApplication(this);
                initAgent(this);
                InitUtil.initUserInfo2();
            }
            // Runs in the main and secondary processes alike, after the main-process setup when
            // both apply.
            InitUtil.initByProcess(processName, this, false);
        }
        StartupConfig.init("");
        StartupTasks.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LoginExpiredEvent event) {
        if (event != null) {
            initActivities();
            logout();
        }
    }

    /**
     * Set once the pay password was changed through the find-password screen (integral part).
     */
    private boolean payPasswordUpdated;

    public void setPayPasswordUpdated(boolean payPasswordUpdated) {
        this.payPasswordUpdated = payPasswordUpdated;
    }
}
