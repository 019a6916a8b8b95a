/*
 * Builds tracking events from page enter and exit, RPC, APM, device, session and free-form
 * key/value calls, and hands them to DataRepositoryWrapper as normal events or as quick events.
 * Map-based calls go through combineNormalEvent or combineQuickEvent. These move reserved keys off
 * the map onto the event in a fixed order, then serialize the leftover keys, with phone numbers
 * masked, as the event parameter string. Static state is shared by all calls: the last entered
 * page, the session id and three counters, which updateSessionId resets together. trackPageEnter
 * must run on a page object before trackPageExit, because exit measures duration from the createAt
 * that enter stamps.
 */
package com.cyvozo.track.event;

import android.text.TextUtils;

import com.cyvozo.track.event.model.ZMTrackerPage;
import com.cyvozo.track.event.model.ZMTrackerRpc;
import com.cyvozo.track.event.net.ServerTimestampManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Package-private holder of static methods and static state only; nothing here is per instance.
 */
class TrackAction {
    private static final String TAG = "TrackAction";
    /**
     * Client time taken at the last updateSessionId call; it stays 0 until that method first runs.
     */
    private static AtomicLong sessionId = new AtomicLong(0);
    /**
     * Starts at 0 but is set to 1 by updateSessionId, so after the first session starts, indices
     * handed out begin at 1.
     */
    private static AtomicInteger sessionEventIdx = new AtomicInteger(0);
    /**
     * Starts at 1 and is reset to 1 by updateSessionId. trackApmEvent does not touch it; callers
     * read or advance it through the accessors below.
     */
    private static AtomicInteger apmEventIdx = new AtomicInteger(1);
    private static AtomicInteger trackerEventIdx = new AtomicInteger(0);
    /**
     * Set only by trackPageEnter and never cleared by trackPageExit, so the page getters keep
     * reporting the last entered page after it exits.
     */
    private static ZMTrackerPage currentActivityPage;
    /**
     * Matches a mainland mobile number inside text. The groups are: a non-digit or start, an
     * optional +86, a 1 plus two digits, an optional dash, four digits, and an optional dash with
     * four digits, ending in a non-digit or end. The digit guards on both sides keep it from
     * matching inside longer digit runs.
     */
    private static final String PATTERN = "(\\D|^)(\\+86)?(1\\d{2})([-]?)(\\d{4})([-]?\\d{4})(\\D|$)";
    /**
     * Keeps the boundary characters, the +86 prefix, the dashes and the last four digits, and
     * masks the rest. For example, "13812345678" becomes "*******5678", because groups that did
     * not match contribute nothing.
     */
    private static final String REPLACE = "$1$2***$4****$6$7";
    /**
     * Largest $common_ext string, in characters, that checkExtField will parse. Longer values are
     * discarded, though the key is still removed from the map.
     */
    private static final int EXT_MAX_LENGTH = 102400;
    /**
     * Largest number of entries a parsed $common_ext map may have. A map with 11 entries is
     * dropped whole, not trimmed.
     */
    private static final int EXT_MAX_KEY_COUNT = 10;
    
    
    /**
     * Returns the uuid stamped by the last trackPageEnter, or "" if no page has been entered yet.
     */
    static String currentPageUUID() {
        
        if (currentActivityPage != null) {
            return currentActivityPage.uuid;
        }
        
        return "";
    }
    
    /**
     * Returns the id of the last entered page, or "" before any enter.
     */
    static String currentPageId() {
        
        if (currentActivityPage != null) {
            return currentActivityPage.id;
        }
        
        return "";
    }
    
    /**
     * Builds a type-3 event from a page whose refer fields and duration were filled by
     * trackPageEnter and trackPageExit, then caches it as a normal event. A null page throws
     * inside the try and is only printed.
     */
    static void trackPage(ZMTrackerPage page) {
    
        ZLog.d(TAG, "trackPage: page = " + page);
    
        try {
            TrackEvent event = new TrackEvent(3);
        
            // The namespace is set only when non-empty, so an empty one leaves whatever default
            // TrackEvent carries.
            if (!TextUtils.isEmpty(page.nameSpace)) {
                event.setNameSpace(page.nameSpace);
            }
        
            event.setPageId(page.id);
            event.setPageName(page.name);
            event.setReferPageId(page.referId);
            event.setReferPageName(page.referName);
            event.setPageTime(page.duration);
            event.setPageParam(page.pageParam);
        
            DataRepositoryWrapper.cacheNormalEvents(event);
        
        } catch (Exception e) {
        
            e.printStackTrace();
        }
    }
    
    /**
     * Stamps the page with a fresh uuid, the previous page as referrer and the current client
     * time. It then makes this page the referrer for the next enter.
     */
    static void trackPageEnter(ZMTrackerPage page) {
        
        if (page == null) {
            
            return;
        }
        
        page.uuid       = UUID.randomUUID().toString();
        // The refer fields must be read before lastId and lastName are overwritten two lines down;
        // swapping the order would make every page refer to itself.
        page.referId    = ZMTrackerPage.lastId;
        page.referName  = ZMTrackerPage.lastName;
        page.createAt   = ServerTimestampManager.getInstance().getClientTime();
        
        ZMTrackerPage.lastId        = page.id;
        ZMTrackerPage.lastName      = page.name;
        // Stores the result of page.copy() rather than the caller's object, so the getters read
        // from this stored value.
        currentActivityPage         = page.copy();
    }
    
    static void trackPageExit(ZMTrackerPage page) {
        
        if (page == null) {
            
            return;
        }
        
        // Divides the time elapsed since createAt by 1000. createAt must have been set by
        // trackPageEnter; otherwise it holds whatever the object started with.
        page.duration = (ServerTimestampManager.getInstance().getClientTime() - page.createAt) / 1000;
        
        // A result below 1 is raised to 1, so every exit reports a duration of at least 1. For
        // example, an elapsed 800 divides to 0 and is reported as 1.
        if (page.duration < 1) {
            
            page.duration = 1;
        }
        
        // The page's duration and refer fields are now all set, so trackPage receives a fully
        // populated copy.
        trackPage(page.copy());
    }
    
    /**
     * Wraps an RPC record in a type-6 event, copying every field verbatim with no checks, and
     * caches it as a normal event. A null record is ignored.
     */
    static void trackRpcEvent(ZMTrackerRpc rpcEvent) {
        
        if (rpcEvent == null) {
            
            return;
        }
        
        try {
            
            TrackEvent event = new TrackEvent(6);
    
            event.setStartTime(rpcEvent.startTime);
            event.setExecTime(rpcEvent.execTime);
            event.setException(rpcEvent.exception);
            event.setMessage(rpcEvent.message);
            event.setCode(rpcEvent.code);
            event.setInvokeId(rpcEvent.invokeId);
            event.setProtocol(rpcEvent.protocol);
            event.setQuery(rpcEvent.query);
            event.setRequestModel(rpcEvent.requestModel);
            event.setResponseModel(rpcEvent.responseModel);
    
            DataRepositoryWrapper.cacheNormalEvents(event);
    
        } catch (Exception e) {
    
            e.printStackTrace();
        }
    }
    
    /**
     * Caches a type-2 event holding only an id and a raw parameter string. If either is null or
     * empty, nothing is recorded. The string is stored as given, without phone masking.
     */
    static void trackApmEvent(String eventID, String para) {
    
        try {
        
            if (TextUtils.isEmpty(eventID) || TextUtils.isEmpty(para)) {
            
                return;
            }
        
            TrackEvent event = new TrackEvent(2);
        
            event.setEventId(eventID);
            event.setEventPara(para);
        
            DataRepositoryWrapper.cacheNormalEvents(event);
        
        } catch (Exception e) {
        
            e.printStackTrace();
        }
    }
    
    /**
     * Builds a type-4 device event from the shared ZMTrackerConst.commonArgs map and caches it as
     * a normal event. Missing keys pass through as whatever the map returns.
     */
    static void onEventDevice() {
    
        try {
            TrackEvent event = new TrackEvent(4);
        
            event.setOs(ZMTrackerConst.commonArgs.get("$os"));
            event.setOsVersion(ZMTrackerConst.commonArgs.get("$os_version"));
            event.setOsLanguage(ZMTrackerConst.commonArgs.get("$os_language"));
        
            int width   = 0;
            int height  = 0;
        
            // Width is parsed first. If it fails, height is never attempted, so both stay 0. If
            // only height fails, width keeps its parsed value and height is 0.
            try {
                width = Integer.parseInt(ZMTrackerConst.commonArgs.get("$screen_width"));
                height = Integer.parseInt(ZMTrackerConst.commonArgs.get("$screen_height"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        
            event.setScreenWidth(width);
            event.setScreenHeight(height);
            event.setDeviceManufacturer(ZMTrackerConst.commonArgs.get("$device_manufacturer"));
            event.setDeviceModel(ZMTrackerConst.commonArgs.get("$device_model"));
        
            DataRepositoryWrapper.cacheNormalEvents(event);
        
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Caches a session event that the caller has already built. Failures are printed and not
     * rethrown.
     */
    static void onEventSession(TrackEvent event) {
    
        try {
            DataRepositoryWrapper.cacheNormalEvents(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Decimal text of the session id, "0" before the first updateSessionId.
     */
    static String getSessionId() {
        return sessionId.toString();
    }
    
    static int getCounter() {
        return sessionEventIdx.get();
    }
    
    /**
     * Returns the value before incrementing. Right after updateSessionId, the first call returns 1
     * and leaves the counter at 2.
     */
    static int addAndGetSessionEventIdx() {
        return sessionEventIdx.getAndIncrement();
    }
    
    static int getApmCounter() {
        return apmEventIdx.get();
    }
    
    /**
     * Also returns the value before incrementing. Each call hands out a distinct index, even
     * across threads, because the counter is atomic.
     */
    static int getAndIncrementApmEventIdx() {
        return apmEventIdx.getAndIncrement();
    }
    
    /**
     * Starts a new session. The id becomes the current client time, and all three counters restart
     * at 1, so indices from the previous session are reused.
     */
    static void updateSessionId() {
        sessionId.set(ServerTimestampManager.getInstance().getClientTime());
        sessionEventIdx.set(1);
        apmEventIdx.set(1);
        trackerEventIdx.set(1);
    }
    
    /**
     * Entry point for one named event with no track id, event type 0 and value 1. immeSend picks
     * the quick-event path over the normal one.
     */
    static void track(String eventNS, String eventId, HashMap<String, String> params, boolean immeSend) {
        
        ZLog.d(TAG, "track: eventNS = " + eventNS + ", eventId = " + eventId + ", shouldSendImmediate = " + immeSend);
        
        if (immeSend) {
            trackEventSingleQuick(null, eventNS, eventId, params, 0, 1);
        } else {
            trackEventSingle(null, eventNS, eventId, params, 0, 1);
        }
    }
    
    /**
     * With no map, builds the event straight from the arguments. With a map, writes the arguments
     * into the caller's own map under reserved keys and then parses that map, so the caller later
     * sees these additions and the removals made while parsing.
     */
    static void trackEventSingleQuick(String trackId, String eventNS, String eventId, HashMap<String, String> params, int eventType, long value) {
        
        ZLog.d(TAG, "trackEventSingleQuick: trackId = " + trackId + ", eventNS = " + eventNS + ", eventId = " + eventId + ", value = " + value);
        
        try {
            TrackEventQuick eventQuick = null;
            
            if (params == null) {
                
                eventQuick = combineQuickEvent(trackId, eventNS, eventId, eventType, value);
                
            } else {
                
                // These puts overwrite any same-named keys the caller supplied. A null trackId is
                // stored as a null value, so the map builder still finds the key and passes null
                // to setTrackId.
                params.put("track_id", trackId);
                params.put("event_namespace", eventNS);
                params.put("event_id", eventId);
                params.put("event_type", String.valueOf(eventType));
                params.put("event_value", String.valueOf(value));
                
                eventQuick = combineQuickEvent(params);
            }
            
            // A null result means the event was rejected: no id or message, the storage threshold
            // was exceeded, or building threw. Nothing is cached in that case.
            if (eventQuick != null) {
                DataRepositoryWrapper.cacheQuickEvents(eventQuick);
            }
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
            // By this point the map may already be partly consumed by the builder, so the logged
            // contents can lack the reserved keys.
            if (params != null) {
                ZLog.d(TAG, "trackEventSingleQuick: map" + params.toString());
            }
        }
    }
    
    /**
     * Same flow as trackEventSingleQuick, but it builds a TrackEvent and caches it as a normal
     * event.
     */
    static void trackEventSingle(String trackId, String eventNS, String eventId, HashMap<String, String> params, int eventType, long value) {
        
        ZLog.d(TAG, "trackEventSingle: trackId = " + trackId + ", eventNS = " + eventNS + ", eventId = " + eventId + ", value = " + value);
        
        try {
            TrackEvent event = null;
            
            if (params == null) {
                
                event = combineNormalEvent(trackId, eventNS, eventId, eventType, value);
                
            } else {
                
                params.put("track_id", trackId);
                params.put("event_namespace", eventNS);
                params.put("event_id", eventId);
                params.put("event_type", String.valueOf(eventType));
                params.put("event_value", String.valueOf(value));
                
                event = combineNormalEvent(params);
            }
            
            if (event != null) {
                DataRepositoryWrapper.cacheNormalEvents(event);
            }
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
            if (params != null) {
                ZLog.d(TAG, "trackEventSingle: map" + params.toString());
            }
        }
    }
    
    /**
     * Hands the raw H5 parameter string and callback to DataRepositoryWrapper unparsed. When the
     * string is empty, nothing happens and the callback is never invoked.
     */
    static void trackEventForH5(String paras, ZMTrackAgent.EventForH5Callback callback) {
        
        ZLog.d(TAG, "trackEventForH5");
        
        if (TextUtils.isEmpty(paras)) {
            return;
        }
        
        DataRepositoryWrapper.trackEventForH5(paras, callback);
    }
    
    /**
     * Rejects an empty eventId, and also rejects every event while belowMemThreshold reports
     * false. Track id and namespace are set only when non-empty. eventType is stored only when it
     * is 0 or 1, so passing 2 leaves the TrackEvent default. The value is always stored.
     */
    private static TrackEvent combineNormalEvent(String trackId, String eventNS, String eventId, int eventType, long value) {
        
        if (TextUtils.isEmpty(eventId)) {
            
            ZLog.d(TAG, "combineNormalEvent, no map, eventId is null.");
            
            return null;
        }
        
        if (!DataRepositoryWrapper.belowMemThreshold()) {
            ZLog.d(TAG, "combineNormalEvent, DbFile size is too large.");
            return null;
        }
        
        ZLog.d(TAG, "combineNormalEvent, no map, trackId = " + trackId + ", eventNS = " + eventNS + ", eventId = " + eventId
                + ", type = " + eventType + ", value = " + value);
        
        try {
            
            TrackEvent event = new TrackEvent(2);
            
            event.setEventId(eventId);
            
            if (!TextUtils.isEmpty(trackId)) {
                event.setTrackId(trackId);
            }
            
            if (!TextUtils.isEmpty(eventNS)) {
                event.setNameSpace(eventNS);
            }
            
            if (eventType == 0 || eventType == 1) {
                event.setEventType(eventType);
            }
            
            event.setEventValue(value);
            
            ZLog.d(TAG, "combineNormalEvent, no map, " + event);
            
            return event;
            
        } catch (Exception e) {
            e.printStackTrace();
            ZLog.d(TAG, "combineNormalEvent, no map, eventId failed.");
        }
        
        return null;
    }
    
    /**
     * Mirrors the argument-based combineNormalEvent step for step, building a TrackEventQuick
     * instead. Both must be kept alike so the two paths treat arguments the same.
     */
    private static TrackEventQuick combineQuickEvent(String trackId, String eventNS, String eventId, int eventType, long value) {
        
        if (TextUtils.isEmpty(eventId)) {
            
            ZLog.d(TAG, "combineQuickEvent, no map, eventId is null.");
            
            return null;
        }
        
        if (!DataRepositoryWrapper.belowMemThreshold()) {
            ZLog.d(TAG, "combineQuickEvent, DbFile size is too large.");
            return null;
        }
        
        ZLog.d(TAG, "combineQuickEvent, no map, trackId = " + trackId + ", eventNS = " + eventNS + ", eventId = " + eventId
                + ", type = " + eventType + ", value = " + value);
        
        try {
            
            TrackEventQuick eventQuick = new TrackEventQuick(2);
            
            eventQuick.setEventId(eventId);
            
            if (!TextUtils.isEmpty(trackId)) {
                eventQuick.setTrackId(trackId);
            }
            
            if (!TextUtils.isEmpty(eventNS)) {
                eventQuick.setNameSpace(eventNS);
            }
            
            if (eventType == 0 || eventType == 1) {
                eventQuick.setEventType(eventType);
            }
            
            eventQuick.setEventValue(value);
            
            ZLog.d(TAG, "combineQuickEvent, no map, " + eventQuick);
            
            return eventQuick;
            
        } catch (Exception e) {
            e.printStackTrace();
            ZLog.d(TAG, "combineQuickEvent, no map, eventId failed.");
        }
        
        return null;
    }
    
    /**
     * Turns one key/value map into a normal event by removing each reserved key as it is copied
     * onto the event. Every step after the checks consumes the map, so callers must not expect it
     * intact afterward. It returns null for a null or empty map, when over the storage threshold,
     * or when neither an id nor a message is present.
     */
    private static TrackEvent combineNormalEvent(HashMap<String, String> map) {
        
        ZLog.d(TAG, "combineNormalEvent, single.");
        
        if (map == null || map.size() < 1) {
            
            ZLog.d(TAG, "combineNormalEvent, single, map is empty.");
            
            return null;
        }
        
        if (!DataRepositoryWrapper.belowMemThreshold()) {
            ZLog.d(TAG, "combineNormalEvent, single, DbFile size is too large.");
            return null;
        }
        
        try {
            
            // A key that is present but holds an empty value passes this check but fails the next
            // one. For example, {"event_id": ""} gets past here and is rejected just below.
            if (!map.containsKey("event_id") && !map.containsKey("message")) {
                
                ZLog.d(TAG, "combineNormalEvent, single, map contains neither event nor log: " + map.toString());
                
                return null;
            }
            
            // When both message and event_id are non-empty, the log branch wins, because
            // isLogEvent is tested first further down.
            boolean isLogEvent = !TextUtils.isEmpty(map.get("message"));
            boolean isNormalEvent = !TextUtils.isEmpty(map.get("event_id"));
            
            if (!isLogEvent && !isNormalEvent) {
                
                ZLog.d(TAG, "combineNormalEvent, single, eventType is neither event nor log: " + map.toString());
                
                return null;
            }
            
            TrackEvent event = new TrackEvent(2);
            
            String trackId = "";
            
            if (map.containsKey("track_id")) {
                trackId = map.get("track_id");
                event.setTrackId(trackId);
                map.remove("track_id");
            }
            
            String nameSpace = "";
            
            if (map.containsKey("event_namespace")) {
                nameSpace = map.get("event_namespace");
                event.setNameSpace(nameSpace);
                map.remove("event_namespace");
            }
            
            // sdk_version is consumed here, before checkMediaField runs, so the media helper never
            // sees it on this path.
            if (map.containsKey("sdk_version")) {
                String sdkVersion = map.get("sdk_version");
                event.setSdkVersion(sdkVersion);
                map.remove("sdk_version");
            }
            
            String pageId = "";
            
            if (map.containsKey("page_id")) {
                pageId = map.get("page_id");
                event.setPageId(pageId);
                map.remove("page_id");
            }
            
            if (map.containsKey("$lesson_type")) {
                String lessonType = map.get("$lesson_type");
                event.setLessonType(lessonType);
                map.remove("$lesson_type");
            }
            
            // Ext and media keys must be removed before the event fields, because checkEventField
            // serializes whatever is left as the parameter string. checkEventField also runs after
            // checkMediaField, so an event_type or event_value in the map overrides what m_time
            // set. The map paths from trackEventSingle always carry both, "0" and the value.
            checkExtField(map, event);
            checkMediaField(map, event);
            
            if (isLogEvent) {
                checkLogField(map, event);
            } else {
                checkEventField(map, event);
            }
            
            ZLog.d(TAG, "combineNormalEvent, single, " + event);
            
            return event;
            
        } catch (Exception e) {
            e.printStackTrace();
            ZLog.d(TAG, "combineNormalEvent, single, event: " + map.toString());
        }
        
        return null;
    }
    
    /**
     * Mirrors the map-based combineNormalEvent step for step, using TrackEventQuick and the Quick
     * helpers. The two must be changed together, or the normal and quick paths will treat the same
     * map differently.
     */
    private static TrackEventQuick combineQuickEvent(HashMap<String, String> map) {
    
        ZLog.d(TAG, "combineQuickEvent, single.");
    
        if (map == null || map.size() < 1) {
        
            ZLog.d(TAG, "combineQuickEvent, single, map is empty.");
        
            return null;
        }
    
        if (!DataRepositoryWrapper.belowMemThreshold()) {
            ZLog.d(TAG, "combineQuickEvent, single, DbFile size is too large.");
            return null;
        }
    
        try {
        
            if (!map.containsKey("event_id") && !map.containsKey("message")) {
            
                ZLog.d(TAG, "combineQuickEvent, single, map contains neither event nor log: " + map.toString());
            
                return null;
            }
        
            boolean isLogEvent = !TextUtils.isEmpty(map.get("message"));
            boolean isNormalEvent = !TextUtils.isEmpty(map.get("event_id"));
        
            if (!isLogEvent && !isNormalEvent) {
            
                ZLog.d(TAG, "combineQuickEvent, single, eventType is neither event nor log: " + map.toString());
            
                return null;
            }
        
            TrackEventQuick eventQuick = new TrackEventQuick(2);
        
            String trackId = "";
        
            if (map.containsKey("track_id")) {
                trackId = map.get("track_id");
                eventQuick.setTrackId(trackId);
                map.remove("track_id");
            }
        
            String nameSpace = "";
        
            if (map.containsKey("event_namespace")) {
                nameSpace = map.get("event_namespace");
                eventQuick.setNameSpace(nameSpace);
                map.remove("event_namespace");
            }
        
            if (map.containsKey("sdk_version")) {
                String sdkVersion = map.get("sdk_version");
                eventQuick.setSdkVersion(sdkVersion);
                map.remove("sdk_version");
            }
        
            String pageId = "";
        
            if (map.containsKey("page_id")) {
                pageId = map.get("page_id");
                eventQuick.setPageId(pageId);
                map.remove("page_id");
            }
        
            if (map.containsKey("$lesson_type")) {
                String lessonType = map.get("$lesson_type");
                eventQuick.setLessonType(lessonType);
                map.remove("$lesson_type");
            }
        
            checkExtFieldQuick(map, eventQuick);
            checkMediaFieldQuick(map, eventQuick);
        
            if (isLogEvent) {
                checkLogFieldQuick(map, eventQuick);
            } else {
                checkEventFieldQuick(map, eventQuick);
            }
        
            ZLog.d(TAG, "combineQuickEvent, single, " + eventQuick);
        
            return eventQuick;
        
        } catch (Exception e) {
        
            e.printStackTrace();
            ZLog.d(TAG, "combineQuickEvent, single, event: " + map.toString());
        }
    
        return null;
    }
    
    /**
     * Consumes event_id, event_type and event_value, then serializes every remaining key as the
     * event parameter string. An unparseable event_type such as "abc" falls back to 0 and is
     * stored as type 0. A parsed "7" is not stored, but the key is still removed.
     */
    private static void checkEventField(HashMap<String, String> params, TrackEvent event) {
        
        if (params == null || params.size() <= 0) {
            
            return;
        }
        
        if (!params.containsKey("event_id")) {
            
            return;
        }
        
        event.setEventId(params.get("event_id"));
        
        params.remove("event_id");
        
        String eventType = params.get("event_type");
        
        if (!TextUtils.isEmpty(eventType)) {
            
            int type = 0;
            
            try {
                
                type = Integer.parseInt(eventType);
                
            } catch (Exception e) {
                
                e.printStackTrace();
            }
            
            // 事件类型合法才加入事件参数
            if (type == 0 || type == 1) {
                event.setEventType(type);
            }
            
            params.remove("event_type");
        }
        
        String eventValue = params.get("event_value");
        
        if (!TextUtils.isEmpty(eventValue)) {
            
            // The default of 1 applies only when parsing fails; for example, "x" yields 1. An
            // absent or empty event_value leaves the event's value untouched.
            long value = 1;
            
            try {
                value = Long.parseLong(eventValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            event.setEventValue(value);
            
            params.remove("event_value");
        }
        
        // Leftover keys are serialized only if any remain; otherwise eventPara is never set.
        // Masking runs on the serialized text, so numbers in both keys and values are masked.
        if (params.size() > 0) {
            String para = ZMTrackerConfig.getInstance().objToString(params);
            para = phoneNumberEncrypt(para);
            event.setEventPara(para);
        }
    }
    
    /**
     * Quick-event twin of checkEventField, with the same parsing defaults and the same
     * serialization of leftover keys.
     */
    private static void checkEventFieldQuick(HashMap<String, String> params, TrackEventQuick eventQuick) {
    
        if (params == null || params.size() <= 0) {
        
            return;
        }
    
        if (!params.containsKey("event_id")) {
        
            return;
        }
    
        eventQuick.setEventId(params.get("event_id"));
    
        params.remove("event_id");
    
        String eventType = params.get("event_type");
    
        if (!TextUtils.isEmpty(eventType)) {
        
            int type = 0;
        
            try {
                type = Integer.parseInt(eventType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        
            // 事件类型合法才加入事件参数
            if (type == 0 || type == 1) {
                eventQuick.setEventType(type);
            }
        
            params.remove("event_type");
        }
    
        String eventValue = params.get("event_value");
    
        if (!TextUtils.isEmpty(eventValue)) {
        
            long value = 1;
        
            try {
                value = Long.parseLong(eventValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        
            eventQuick.setEventValue(value);
        
            params.remove("event_value");
        }
    
        if (params.size() > 0) {
            String para = ZMTrackerConfig.getInstance().objToString(params);
            para = phoneNumberEncrypt(para);
            eventQuick.setEventPara(para);
        }
    }
    
    /**
     * Switches the event's track type from the constructor's 2 to 5 and copies the message plus
     * the optional level, code, stack and log type. Keys left over after this are not serialized,
     * so they do not reach the event.
     */
    private static void checkLogField(HashMap<String, String> params, TrackEvent trackEvent) {
        
        if (params == null || params.size() <= 0) {
            
            return;
        }
        
        if (!params.containsKey("message")) {
            
            return;
        }
        
        trackEvent.setTrackType(5);
        
        trackEvent.setMessage(params.get("message"));
        params.remove("message");
        
        if (params.containsKey("level")) {
            
            trackEvent.setLevel(params.get("level"));
            
            params.remove("level");
        }
        
        if (params.containsKey("code")) {
            
            trackEvent.setCode(params.get("code"));
            
            params.remove("code");
        }
        
        if (params.containsKey("$log_stack")) {
            
            trackEvent.setStack(params.get("$log_stack"));
            
            params.remove("$log_stack");
        }
        
        if (params.containsKey("$log_type")) {
            
            // A missing, empty or non-numeric $log_type becomes 0 through safeConvertToInt, so it
            // never throws here.
            int logType = safeConvertToInt(params.get("$log_type"));
            trackEvent.setLogType(logType);
            
            params.remove("$log_type");
        }
    }
    
    /**
     * Quick-event twin of checkLogField; it also sets track type 5 and drops leftover keys.
     */
    private static void checkLogFieldQuick(HashMap<String, String> params, TrackEventQuick trackEventQuick) {
    
        if (params == null || params.size() <= 0) {
        
            return;
        }
    
        if (!params.containsKey("message")) {
        
            return;
        }
    
        trackEventQuick.setTrackType(5);
    
        trackEventQuick.setMessage(params.get("message"));
        params.remove("message");
    
        if (params.containsKey("level")) {
        
            trackEventQuick.setLevel(params.get("level"));
        
            params.remove("level");
        }
    
        if (params.containsKey("code")) {
        
            trackEventQuick.setCode(params.get("code"));
        
            params.remove("code");
        }
    
        if (params.containsKey("$log_stack")) {
        
            trackEventQuick.setStack(params.get("$log_stack"));
        
            params.remove("$log_stack");
        }
    
        if (params.containsKey("$log_type")) {
        
            int logType = safeConvertToInt(params.get("$log_type"));
            trackEventQuick.setLogType(logType);
        
            params.remove("$log_type");
        }
    }
    
    /**
     * Parses $common_ext into the event's ext map only when it is non-empty, at most
     * EXT_MAX_LENGTH characters, and yields no more than EXT_MAX_KEY_COUNT entries. Catching
     * Throwable also covers errors raised by the parser.
     */
    private static void checkExtField(HashMap<String, String> params, TrackEvent trackEvent) {
        
        if (params == null || params.size() <= 0) {
            
            return;
        }
        
        if (!params.containsKey("$common_ext")) {
            
            return;
        }
        
        String extValue = params.get("$common_ext");
        
        if (!TextUtils.isEmpty(extValue) && extValue.length() <= EXT_MAX_LENGTH) {
    
            try {
                HashMap<String, String> extMap = InternalTrack.transStringToMap(extValue);
        
                if (extMap != null && extMap.size() <= EXT_MAX_KEY_COUNT) {
                    trackEvent.setExtMap(extMap);
                }
        
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        
        // The key is removed even when the value was rejected, so an oversized ext never leaks
        // into the serialized parameter string.
        params.remove("$common_ext");
    }
    
    /**
     * Quick-event twin of checkExtField, with the same length and key-count limits.
     */
    private static void checkExtFieldQuick(HashMap<String, String> params, TrackEventQuick trackEventQuick) {
    
        if (params == null || params.size() <= 0) {
        
            return;
        }
    
        if (!params.containsKey("$common_ext")) {
        
            return;
        }
    
        String extValue = params.get("$common_ext");
    
        if (!TextUtils.isEmpty(extValue) && extValue.length() <= EXT_MAX_LENGTH) {
        
            try {
                HashMap<String, String> extMap = InternalTrack.transStringToMap(extValue);
            
                if (extMap != null && extMap.size() <= EXT_MAX_KEY_COUNT) {
                    trackEventQuick.setExtMap(extMap);
                }
            
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    
        params.remove("$common_ext");
    }
    
    /**
     * Copies the optional media keys onto the event and removes each one, so none of them end up
     * in the parameter string.
     */
    private static void checkMediaField(HashMap<String, String> params, TrackEvent event) {
    
        if (params != null && params.size() > 0) {
        
            if (params.containsKey("lesson_uid")) {
                String classId = params.get("lesson_uid");
                event.setLessonUid(classId);
                params.remove("lesson_uid");
            }
    
            if (params.containsKey("room_id")) {
                String channelUid = params.get("room_id");
                event.setRoomId(channelUid);
                params.remove("room_id");
            }
    
            if (params.containsKey("media_id")) {
                String mediaUid = params.get("media_id");
                event.setMediaUid(mediaUid);
                params.remove("media_id");
            }
    
            if (params.containsKey("channel_name")) {
                String channelName = params.get("channel_name");
                event.setChannelName(channelName);
                params.remove("channel_name");
            }
    
            if (params.containsKey("sdk_version")) {
                String sdkVersion = params.get("sdk_version");
                event.setSdkVersion(sdkVersion);
                params.remove("sdk_version");
            }
    
            // m_time forces event type 1 and replaces the event value. A non-numeric m_time
            // becomes 0 through safeConvertToLong, not the default of 1 used for event_value.
            if (params.containsKey("m_time")) {
    
                long value = safeConvertToLong(params.get("m_time"));
        
                event.setEventValue(value);
                event.setEventType(1);
        
                params.remove("m_time");
            }
    
            if (params.containsKey("room_session_id")) {
                String sessionUid = params.get("room_session_id");
                event.setRoomSessionID(sessionUid);
                params.remove("room_session_id");
            }
        }
    }
    
    /**
     * Quick-event twin of checkMediaField, including the m_time override of type and value.
     */
    private static void checkMediaFieldQuick(HashMap<String, String> params, TrackEventQuick eventQuick) {
    
        if (params != null && params.size() > 0) {
        
            if (params.containsKey("lesson_uid")) {
                String classId = params.get("lesson_uid");
                eventQuick.setLessonUid(classId);
                params.remove("lesson_uid");
            }
        
            if (params.containsKey("room_id")) {
                String channelUid = params.get("room_id");
                eventQuick.setRoomId(channelUid);
                params.remove("room_id");
            }
        
            if (params.containsKey("media_id")) {
                String mediaUid = params.get("media_id");
                eventQuick.setMediaUid(mediaUid);
                params.remove("media_id");
            }
        
            if (params.containsKey("channel_name")) {
                String channelName = params.get("channel_name");
                eventQuick.setChannelName(channelName);
                params.remove("channel_name");
            }
        
            if (params.containsKey("sdk_version")) {
                String sdkVersion = params.get("sdk_version");
                eventQuick.setSdkVersion(sdkVersion);
                params.remove("sdk_version");
            }
        
            if (params.containsKey("m_time")) {
            
                long value = safeConvertToLong(params.get("m_time"));
            
                eventQuick.setEventValue(value);
                eventQuick.setEventType(1);
            
                params.remove("m_time");
            }
        
            if (params.containsKey("room_session_id")) {
                String sessionUid = params.get("room_session_id");
                eventQuick.setRoomSessionID(sessionUid);
                params.remove("room_session_id");
            }
        }
    }
    
    /**
     * Returns null or empty input unchanged. Otherwise it masks every phone number matched by
     * PATTERN, and on a regex failure it returns the input unmasked.
     */
    private static String phoneNumberEncrypt(String paraString) {
        
        if (!TextUtils.isEmpty(paraString)) {
            
            try {
                
                // For example, "tel:138-1234-5678," becomes "tel:***-****-5678,": the boundary
                // characters and dashes survive, and only the leading seven digits are starred.
                return paraString.replaceAll(PATTERN, REPLACE);
                
            } catch (Exception e) {
                
                e.printStackTrace();
            }
        }
        
        return paraString;
    }
    
    /**
     * Returns 0 for null, empty, non-numeric or out-of-range text, because parseInt throws in each
     * case and the exception is caught.
     */
    private static int safeConvertToInt(String value) {
        
        int result = 0;
        
        try {
            
            result = Integer.parseInt(value);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * Long version of safeConvertToInt; it also yields 0 on any parse failure.
     */
    private static long safeConvertToLong(String value) {
        
        long result = 0;
        
        try {
            
            result = Long.parseLong(value);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * Reads the tracker counter without changing it. It starts at 0 and becomes 1 once
     * updateSessionId runs.
     */
    static int getTrackerEventCounter() {
        return trackerEventIdx.get();
    }
    
    /**
     * Returns the current tracker index and then advances it, atomically across threads.
     */
    static int getAndIncrementTrackerEventIdx() {
        return trackerEventIdx.getAndIncrement();
    }
    
    /**
     * Builds every map independently, skips the ones the builder rejects, and caches the survivors
     * in a single call. If none survive, nothing is cached. Each map in the list is consumed by
     * the builder.
     */
    static void trackEventBatch(List<HashMap<String, String>> params) {
        
        ZLog.d(TAG, "trackEventBatch");
        
        if (params == null || params.size() < 1) {
            
            ZLog.d(TAG, "trackEventBatch, list is empty.");
            
            return;
        }
        
        try {
    
            ArrayList<TrackEvent> events = new ArrayList<>();
    
            for (HashMap<String, String> hashMap : params) {
        
                TrackEvent event = combineNormalEvent(hashMap);
        
                if (event != null) {
                    events.add(event);
                }
            }
    
            ZLog.d(TAG, "trackEventBatch, list.size = " + params.size() + ", eventList.size = " + events.size());
    
            if (events.size() > 0) {
        
                // Caching happens only after the loop, so an exception thrown during building
                // discards the whole batch rather than part of it.
                DataRepositoryWrapper.cacheNormalEvents(events);
            }
        
        } catch (Exception e) {
        
            e.printStackTrace();
        
            // Dumps every map only when debug logging is on. The maps may already be partly
            // consumed at this point.
            if (ZLog.isDebug()) {
            
                int size = params.size();
            
                for (int i = 0; i < size; i++) {
                
                    if (params.get(i) != null) {
                        ZLog.d(TAG, "trackEventBatch, i = " + i + ", map: " + params.get(i).toString());
                    }
                }
            }
        }
    }
    
    /**
     * Quick-event version of trackEventBatch. It uses combineQuickEvent, caches the survivors
     * together through cacheQuickEvents, and has the same all-or-nothing behaviour on exceptions.
     */
    static void trackEventBatchImme(List<HashMap<String, String>> params) {
    
        ZLog.d(TAG, "trackEventBatchImme");
    
        if (params == null || params.size() < 1) {
        
            ZLog.d(TAG, "trackEventBatchImme, list is empty.");
        
            return;
        }
    
        try {
        
            ArrayList<TrackEventQuick> events = new ArrayList<>();
        
            for (HashMap<String, String> hashMap : params) {
            
                TrackEventQuick event = combineQuickEvent(hashMap);
            
                if (event != null) {
                    events.add(event);
                }
            }
        
            ZLog.d(TAG, "trackEventBatchImme, list.size = " + params.size() + ", eventQuickList.size = " + events.size());
        
            if (events.size() > 0) {
            
                DataRepositoryWrapper.cacheQuickEvents(events);
            }
        
        } catch (Exception e) {
        
            e.printStackTrace();
        
            if (ZLog.isDebug()) {
            
                int size = params.size();
            
                for (int i = 0; i < size; i++) {
                
                    if (params.get(i) != null) {
                        ZLog.d(TAG, "trackEventBatchImme, i = " + i + ", map: " + params.get(i).toString());
                    }
                }
            }
        }
    }
}
