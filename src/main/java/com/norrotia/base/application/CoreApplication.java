/*
 * Keeps the signed-in session for the whole process in static fields, which instance setters write
 * and static getters read. This lets any class read the session without holding the application
 * object. Protect-eyes mode and the paying-user flag are also stored in SharedPrefsUtils, and
 * changes can be broadcast as EventBus events. logout resets the login fields, logs the tracker
 * out and pauses all downloads. exitApp finishes each activity in the activities list and then
 * kills the process.
 */
package com.norrotia.base.application;

import android.app.Activity;
import android.os.Process;

import com.liulishuo.filedownloader.FileDownloader;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.norrotia.base.bases.UBaseApplication;
import com.norrotia.base.event.FlagEvent;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;

public class CoreApplication extends UBaseApplication {

    private static String mobile;
    private static String sessionId, token, appId;
    private static boolean agreed;
    private static int state, appVersionCode;
    private static long userId;
    private static boolean payUser;
    /**
     * Created in onCreate, so it is null before then; exitApp checks for that.
     */
    public LinkedList<Activity> activities;

    private void initActivities() {
        activities = new LinkedList<>();
    }

    public static int getAppVersionCode() {
        return appVersionCode;
    }

    public static String getMobile() {
        return mobile;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getToken() {
        return token;
    }

    public static int getState() {
        return state;
    }

    public static boolean isProtectEyesMode() {
        boolean mode = false;
        // Returns false without reading preferences until ActivityTracker has a context, so early
        // callers get the default.
        if (ActivityTracker.getContext() != null) {
            mode = SharedPrefsUtils.getBoolean("PROTECT_EYES_MODE", false);
        }
        return mode;
    }

    public static long getUserId2() {
        return userId;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isAgreed() {
        return agreed;
    }

    public static boolean hasMobile() {
        return !StringUtils.isEmpty(mobile);
    }

    public void setUserId2(long s) {
        userId = s;
    }

    public void setAppId(String s) {
        appId = s;
    }

    public void setToken(String s) {
        token = s;
        mobile = s;
    }

    public void setSessionId(String s) {
        sessionId = s;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initActivities();
    }


    public static void setProtectEyesMode(boolean isProtect, boolean isPostMsg) {
        SharedPrefsUtils.setBoolean("PROTECT_EYES_MODE", isProtect);
        if(isPostMsg){
            EventBus.getDefault().post(new FlagEvent(isProtect));
        }

    }

    public static void logoutTracker() {
        ZMTrackerConfig.getInstance().userLogout();
    }

    /**
     * True if either the in-memory flag or the stored per-user key is set; for userId 42 the key
     * is "PAY_USER_42", so a stored true still counts after setPayUser(false).
     */
    public static boolean isPayUser() {
        boolean v = SharedPrefsUtils.getBoolean("PAY_USER_" + userId, false);
        return payUser || v;
    }

    public static void setTrackingUser(String userId) {
        ZMTrackerConfig.getInstance()
                .setUserId(userId)
                .setRole("student");
    }

    public void setMobile(String s) {
        mobile = s;
    }

    public void setState(int st) {
        state = st;
    }

    /**
     * Only true is written to preferences, under the current userId, so the user id must be set
     * first for the flag to land under the right key.
     */
    public static void setPayUser(boolean b) {
        if (b) {
            SharedPrefsUtils.setBoolean("PAY_USER_" + userId, b);
        }
        payUser = b;
    }

    public void setAgreed(boolean b) {
        agreed = b;
    }

    public void setAppVersionCode(int val) {
        appVersionCode = val;
    }

    public void exitApp() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
            activities.clear();
        }
        // Runs whether or not the activities list exists, ending the process after any listed
        // activities are finished.
        Process.killProcess(Process.myPid());
    }

    /**
     * 粗放的操作，清空上一次的登录成功的信息
     */
    public void logout() {
        // sessionId, appId and stored PAY_USER_ keys are left as they are; with userId now 0,
        // isPayUser reads "PAY_USER_0" plus the cleared flag.
        token = "";
        userId = 0;
        mobile = "";
        state = 0;
        payUser = false;
        logoutTracker();
        FileDownloader.getImpl().pauseAll();
    }

    public static void postEvent(MessageType messageType, Object data) {
        EventBus.getDefault().post(new MessageEvent(messageType, data));
    }

    public static void postEvent(MessageType messageType, boolean data) {
        // Passes the arguments to MessageEvent in the opposite order to the Object overload, which
        // selects MessageEvent's constructor that takes a boolean.
        EventBus.getDefault().post(new MessageEvent(data, messageType));
    }

    public static void postNormalLoginEvent(Object data) {
        EventBus.getDefault().post(new MessageEvent(MessageType.NormalLoginEvent, data));
    }

}
