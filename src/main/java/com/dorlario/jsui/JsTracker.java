/*
 * Reports UI actions as tracking events. track turns a JSON payload into a map, stamps a version
 * key on it and sends it to ZMTrackAgent.onEvent under one of the event IDs below. It does this
 * only when the tracker config returns a non-empty device ID.
 */
package com.dorlario.jsui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvozo.track.event.ZMTrackAgent;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.utils.NetworkHelper;

import java.util.HashMap;
import java.util.Map;

class JsTracker {

    static final String TRACK_EVENT_ID_ADD_ANIMATION = "jsuikit_add_animation";
    static final String TRACK_EVENT_ID_BUTTON_ACTION_CALLBACK = "jsuikit_button_action_callback";

    static final String TRACK_EVENT_ID_CLEAR_ALL = "jsuikit_clear_all";
    static final String TRACK_EVENT_ID_CREATE_VIEW = "jsuikit_create_view";
    static final String TRACK_EVENT_ID_GET_SYSTEM_STATUS = "jsuikit_get_system_status";
    static final String TRACK_EVENT_ID_GET_VIEW = "jsuikit_get_view";
    static final String TRACK_EVENT_ID_GET_WEBVIEW_FRAME = "jsuikit_get_webview_frame";
    static final String TRACK_EVENT_ID_REMOVE_VIEW = "jsuikit_remove_view";
    static final String TRACK_EVENT_ID_UPDATE_VIEW = "jsuikit_update_view";
    static final String TRACK_EVENT_ID_VIEW_EVENT_CALLBACK = "jsuikit_view_event_callback";


    static String getNetworkInfo() {
        return NetworkHelper.networkType();
    }

    static void track(Gson gson, String trackEventID, String jsData) {
        if (!TextUtils.isEmpty(ZMTrackerConfig.getInstance().trackDeviceId())) {
            JsLog.d("JsTracker", "trackEvent");
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(jsData)) {
                try {
                    // Because the map type is raw, Gson fills values as Double, Boolean, nested
                    // maps and so on, not only String. A body that is literal null gives null,
                    // which is replaced by an empty map.
                    map = gson.fromJson(jsData, HashMap.class);
                    if (map == null) {
                        map = new HashMap<>();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse error, such as an array or plain text, leaves the empty map from
                    // above, so the raw text is stored whole under h5_data.
                    map.put("h5_data", jsData);
                }
            } else {
                map.put("h5_data", "null or empty");
            }
            // Put last, so it overwrites any jsui_v key the payload carried.
            map.put("jsui_v", "3.4.6.7");
            ZMTrackAgent.onEvent(trackEventID, map);
        }
    }
}
