/*
 * Tracks the app session and feeds internal events to TrackAction. trackLaunch registers a state
 * listener and opens a session; each later foreground or background change then runs through
 * switchAppForeground. Going to the background emits a session event carrying the start time and
 * duration. Static helpers forward APM and RPC data, expose TrackAction counters, and convert ext
 * maps to and from JSON with one shared Gson.
 */
package com.cyvozo.track.event;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvozo.track.event.apm.ApmAgent;
import com.cyvozo.track.event.apm.performance.CommonPerformanceBean;
import com.cyvozo.track.event.config.ConfigManager;
import com.cyvozo.track.event.model.ZMTrackerRpc;
import com.cyvozo.track.event.net.ServerTimestampManager;

import java.util.HashMap;

// 事件采集.
// 内部专用.
public class InternalTrack {
    private static final String APM_EVENT_ID_COMMON_PERFORMANCE = "apm_common_performance"; // APM对外公参埋点

    /**
     * Shared by transMapToString and transStringToMap, which TrackEvent's ext setters call on
     * every conversion.
     */
    private static Gson sGson = new Gson();

    public static int getAndIncrementApmEventIdx() {
        return TrackAction.getAndIncrementApmEventIdx();
    }

    public static int getAndIncrementTrackerEventCounter() {
        return TrackAction.getAndIncrementTrackerEventIdx();
    }

    /**
     * Set only inside synchronized sessionStart and cleared by sessionStop; while it is true,
     * further sessionStart calls keep the current session id.
     */
    private volatile boolean isStarted = false;

    public static void sendLogBack(final String eventId, final int counter) {
        ZMLogan.internalSend(eventId, counter);
    }

    /**
     * On foreground the session opens before the time sync, config refresh and APM notice. On
     * background the session event is built before the APM agent is told. Both paths end by
     * passing the state to DataRepositoryWrapper.
     */
    void switchAppForeground(boolean isForeground) {
        if (isForeground) {
            sessionStart();
            ServerTimestampManager.getInstance().syncTimeFromServer();
            ConfigManager.updateTrackerConfig();
            ApmAgent.apmOnForeground();
        } else {
            sessionStop();
            ApmAgent.apmOnBackground();
        }
        DataRepositoryWrapper.switchSession(isForeground);
    }

    void trackLaunch() {
        AppBackgroundManager.getInstance().setAppStateListener(mStateChangeListener);
        sessionStart();
        TrackAction.onEventDevice();
    }

    /**
     * ---------------------------------------------------
     * APM对外公参埋点事件
     * ---------------------------------------------------
     */
    public static void trackApmCommonPerformance(CommonPerformanceBean bean) {
        // A serialization exception is printed and leaves obj null, so a failed or empty result
        // sends no APM event.
        String obj = null;
        try {
            obj = ZMTrackerConfig.getInstance().objToString(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(obj)) {
            TrackAction.trackApmEvent(APM_EVENT_ID_COMMON_PERFORMANCE, obj);
        }
    }

    public static void trackRpc(ZMTrackerRpc rpc) {
        TrackAction.trackRpcEvent(rpc);
    }

    private synchronized void sessionStart() {
        if (!isStarted) {
            isStarted = true;
            TrackAction.updateSessionId();
        }
    }

    /**
     * sessionStart is the session id read as a decimal number plus the server time difference.
     * sessionTime is the whole seconds since then by client time: id 1000000, difference 500 and
     * client time 1030900 give 1000500 and 30. A non-numeric id makes Long.parseLong throw.
     */
    private void sessionStop() {
        isStarted = false;
        // 1: 会话事件
        TrackEvent event = new TrackEvent(1);
        long sessionStart = Long.parseLong(TrackAction.getSessionId()) + ServerTimestampManager.getInstance().getTimeDiff();
        event.setSessionStart(sessionStart);
        int sessionTime = (int) ((ServerTimestampManager.getInstance().getClientTime() - sessionStart) / 1000);
        event.setSessionTime(sessionTime);
        TrackAction.onEventSession(event);
    }

    /**
     * Null input or a Gson failure both yield an empty string, never null.
     */
    static String transMapToString(HashMap<String, String> args) {
        if (args != null) {
            try {
                return sGson.toJson(args);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Returns null for null or empty input and when parsing fails.
     */
    static HashMap<String, String> transStringToMap(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return sGson.fromJson(str, HashMap.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 监听前后台切换事件.
    private AppBackgroundManager.IAppStateChangeListener mStateChangeListener = new AppBackgroundManager.IAppStateChangeListener() {

        // Passes the front flag from AppBackgroundManager straight to switchAppForeground.
        @Override
        public void onAppStateChanged(boolean front) {
            switchAppForeground(front);
        }
    };

}
