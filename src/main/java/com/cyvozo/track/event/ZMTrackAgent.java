/*
 * Static entry points for recording tracking events. Every method first checks
 * ZMTrackerConfig.sIsInit and returns without doing anything until initConfig has set it;
 * otherwise it forwards to TrackAction. The immediate forms (isImmediate true or the Imme
 * overloads) go to trackEventSingleQuick or track(..., true), and the others go to
 * trackEventSingle or track(..., false). In the trackEventSingle calls, the fifth argument is 0
 * for value events and 1 for time events. The constants are property keys, server codes, role
 * names and level strings for callers.
 */
package com.cyvozo.track.event;

import java.util.HashMap;
import java.util.List;

public class ZMTrackAgent {

    /**
     * Property-name constants for callers building params maps; no method in this class reads
     * them.
     */
    public static final String LOG_TRACK_TYPE = "$log_type";
    public static final String LOG_TRACK_STACK = "$log_stack";
    public static final String LOG_FIELD_CODE = "code";
    public static final String LOG_FIELD_LEVEL = "level";
    public static final String LOG_FIELD_MESSAGE = "message";
    public static final String PAGE_ID = "page_id";
    public static final String TRACK_ID = "track_id";
    public static final String LESSON_TYPE = "$lesson_type";
    public static final String SDK_VERSION = "sdk_version";
    public static final String EXT = "$common_ext";
    /**
     * Server environment codes taken by ZMTrackerConfig.init and configServerUrl. Any other int
     * gets the same URL as SERVER_FAT, but isFAT() is then false.
     */
    public static final int SERVER_FAT = 0;
    public static final int SERVER_UAT = 1;
    public static final int SERVER_PRD = 2;
    public static final String EVENT_NAMESPACE = "event_namespace";
    public static final String EVENT_TYPE = "event_type";
    public static final String EVENT_VALUE = "event_value";
    public static final String EVENT_ID = "event_id";

    /**
     * Callback for onEventForH5. It is never invoked while the tracker is not initialized, because
     * onEventForH5 returns before reaching TrackAction.
     */
    public interface EventForH5Callback {
        void onResult(int res);
    }

    /**
     * Property keys for media-session events; like the keys above, they exist only for callers.
     */
    public static final String MEDIA_UID = "media_id";
    public static final String MEDIA_ROOM_SESSION_ID = "room_session_id";
    public static final String MEDIA_ROOM_ID = "room_id";
    public static final String MEDIA_CHN_NAME = "channel_name";
    public static final String MEDIA_TIME = "m_time";
    public static final String MEDIA_LESSON_UID = "lesson_uid";

    /**
     * Role names for ZMTrackerConfig.setRole. ROLE_USER_NONE is the empty string, the same value
     * userLogout writes into the shared role entry.
     */
    public static final String ROLE_USER_STUDENT = "student";
    public static final String ROLE_USER_PARENT = "parent";
    public static final String ROLE_USER_TEACHER = "teacher";
    public static final String ROLE_USER_WATCHER = "watcher";
    public static final String ROLE_USER_OTHER = "other";
    public static final String ROLE_USER_NONE = "";

    public static final String TRACK_LOG_LEVEL_ERROR = "ERROR";
    public static final String TRACK_LOG_LEVEL_WARN = "WARN";
    public static final String TRACK_LOG_LEVEL_INFO = "INFO";

    /**
     * FAIL is -1; no other result values are defined here.
     */
    public interface IUploadCallback {
        int FAIL = -1;
        void onResult(int uploadResult);
    }

    /**
     * Full-form value event: isImmediate picks the quick path, otherwise the normal path. Flag 0
     * marks eventValue as a plain value. Example: onEventValue(ns, type, code, p, 3, false)
     * reaches trackEventSingle(ns, type, code, p, 0, 3).
     */
    public static void onEventValue(String eventNamespace, String eventType, String code, HashMap<String, String> params, int eventValue, boolean isImmediate) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        if (isImmediate) {
            TrackAction.trackEventSingleQuick(eventNamespace, eventType, code, params, 0, eventValue);
        } else {
            TrackAction.trackEventSingle(eventNamespace, eventType, code, params, 0, eventValue);
        }
    }

    /**
     * Same routing as onEventValue, but with flag 1, so eventValue goes down as a time. The Long
     * is forwarded as given, with no null check here.
     */
    public static void onEventTime(String eventNamespace, String eventType, String code, HashMap<String, String> params, Long eventValue, boolean isImmediate) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        if (isImmediate) {
            TrackAction.trackEventSingleQuick(eventNamespace, eventType, code, params, 1, eventValue);
        } else {
            TrackAction.trackEventSingle(eventNamespace, eventType, code, params, 1, eventValue);
        }
    }

    /**
     * Plain event with namespace: it is sent through the same single-event path with flag 0 and a
     * fixed value of 1L.
     */
    public static void onEvent(String eventNamespace, String eventType, String code, HashMap<String, String> properties, boolean isImmediate) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        if (isImmediate) {
            TrackAction.trackEventSingleQuick(eventNamespace, eventType, code, properties, 0, 1L);
        } else {
            TrackAction.trackEventSingle(eventNamespace, eventType, code, properties, 0, 1L);
        }
    }

    /**
     * Passes the JSON string straight to TrackAction without parsing it here. When the tracker is
     * not initialized, callback.onResult is never called, so callers must not wait on it.
     */
    public static void onEventForH5(String eventJson, EventForH5Callback callback) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.trackEventForH5(eventJson, callback);
    }


    /**
     * The short overloads below use TrackAction.track rather than trackEventSingle. They pass null
     * for whatever they omit (eventType, params), with false for the normal forms and true for the
     * Imme forms.
     */
    public static void onEvent(String eventType, String code) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.track(eventType, code, null, false);
    }

    /**
     * Code-only form: both eventType and params reach track as null.
     */
    public static void onEvent(String code) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.track(null, code, null, false);
    }

    /**
     * Immediate counterpart of onEvent(eventType, code): same arguments, last flag true.
     */
    public static void onEventImme(String eventType, String code) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.track(eventType, code,null, true);
    }

    public static void onEventImme(String code) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.track(null, code,null, true);
    }

    public static void onEvent(String code, HashMap<String, String> params) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.track(null, code, params, false);
    }

    public static void onEventImme(String code, HashMap<String, String> params) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.track(null, code, params, true);
    }

    public static void onEvent(String eventType, String code, HashMap<String, String> params) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.track(eventType, code, params, false);
    }

    public static void onEventImme(String eventType, String code, HashMap<String, String> params) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.track(eventType, code, params,true);
    }


    /**
     * The short value and time forms pass null for both namespace and eventType. Value uses flag 0
     * and time uses flag 1, and the Imme variants go to trackEventSingleQuick.
     */
    public static void onEventValue(String code, HashMap<String, String> params, int eventValue) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.trackEventSingle(null, null, code, params, 0, eventValue);
    }

    public static void onEventValueImme(String code, HashMap<String, String> params, int eventValue) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.trackEventSingleQuick(null, null, code,params, 0, eventValue);
    }

    /**
     * The Long time is passed through unchanged; a null here is not checked.
     */
    public static void onEventTime(String code, HashMap<String, String> params, Long time) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.trackEventSingle(null, null, code, params, 1, time);
    }

    public static void onEventTimeImme(String code, HashMap<String, String> params, Long time) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.trackEventSingleQuick(null, null, code, params, 1, time);
    }

    /**
     * Unlike the full form, namespace is always null here, so only eventType and code identify the
     * event.
     */
    public static void onEventValue(String eventType, String code, HashMap<String, String> params, int eventValue) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.trackEventSingle(null, eventType, code, params, 0, eventValue);
    }

    public static void onEventValueImme(String eventType, String code, HashMap<String, String> params, int eventValue) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.trackEventSingleQuick(null, eventType, code, params, 0, eventValue);
    }

    public static void onEventTime(String eventType, String code, HashMap<String, String> params, Long time) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.trackEventSingle(null, eventType, code, params, 1, time);
    }

    public static void onEventTimeImme(String eventType, String code, HashMap<String, String> params, Long time) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        TrackAction.trackEventSingleQuick(null, eventType, code, params, 1, time);
    }

    /**
     * Each map in events is one event. firstImme picks trackEventBatchImme over trackEventBatch
     * for the whole list, which is handed over with no null or empty check here.
     */
    public static void onEventBatch(List<HashMap<String, String>> events, boolean firstImme) {
        if (!ZMTrackerConfig.sIsInit) {
            return;
        }
        if (firstImme) {
            TrackAction.trackEventBatchImme(events);
        } else {
            TrackAction.trackEventBatch(events);
        }
    }
}
