/*
 * Routes event caching, configuration and session changes to one of two stores chosen by a static
 * flag: DBStore by default, or TrackerRepository after changeDataRepository(true). On the
 * TrackerRepository path, TrackEvent and TrackEventQuick objects are rebuilt as typed beans by
 * track type, given the shared room and SDK fields, serialized to JSON and wrapped in TrackerEvent
 * rows; DBStore receives the original objects. Configuration setters write into
 * TrackerRepository's config object when one exists, otherwise into DBStore. Set the flag before
 * init, because init prepares DBStore only while the flag is false.
 */
package com.cyvozo.track.event;

import com.cyvozo.track.event.config.TrackerConfig;
import com.cyvozo.track.event.data.TrackerEvent;
import com.cyvozo.track.event.data.TrackerRepository;
import com.cyvozo.track.event.data.bean.BaseCommonEvent;
import com.cyvozo.track.event.data.bean.EventEvent;
import com.cyvozo.track.event.data.bean.LaunchEvent;
import com.cyvozo.track.event.data.bean.LogEvent;
import com.cyvozo.track.event.data.bean.PageViewEvent;
import com.cyvozo.track.event.data.bean.RpcEvent;
import com.cyvozo.track.event.data.bean.SessionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志打点上传存储类
 */
public class DataRepositoryWrapper {

    /**
     * False until changeDataRepository(true), so calls go to DBStore by default; every method
     * reads it at call time, so flipping it mid-run sends later calls to the other store while
     * events cached earlier stay where they were.
     */
    private static boolean sIsDbContentProvider;

    /**
     * Delegates the memory check to whichever store is active; no conversion is involved.
     */
    static boolean belowMemThreshold() {
        return sIsDbContentProvider ? TrackerRepository.getInstance().belowMemThreshold() : DBStore.getInstance().belowMemThreshold();
    }

    /**
     * On the repository path the single event is converted first and passed with the quick flag
     * false; if conversion fails the converter yields null, and that null is handed on to
     * cacheEvents.
     */
    static void cacheNormalEvents(TrackEvent trackEventRequest) {
        if (sIsDbContentProvider) {
            TrackerRepository.getInstance().cacheEvents(convertToTrackerEvent(trackEventRequest), false);
        } else {
            DBStore.getInstance().cacheNormalEvents(trackEventRequest);
        }
    }

    /**
     * Same as the normal variant, but the converted event is marked quick with true.
     */
    static void cacheQuickEvents(TrackEventQuick trackEventQuick) {
        if (sIsDbContentProvider) {
            TrackerRepository.getInstance().cacheEvents(convertToTrackerEvent(trackEventQuick), true);
        } else {
            DBStore.getInstance().cacheQuickEvents(trackEventQuick);
        }
    }

    /**
     * Only flips the flag; nothing is moved between stores and init is not run again.
     */
    public static void changeDataRepository(boolean isDbContentProvider) {
        sIsDbContentProvider = isDbContentProvider;
    }

    /**
     * Returns null for a null or empty list or if anything throws; otherwise returns a list
     * holding only the events that converted. Example: inputs with types 2, 9 and 5 give a list of
     * two, because type 9 converts to null and is left out.
     */
    private static List<TrackerEvent> convertNormalToTrackerEvent(List<TrackEvent> normalEvents) {
        try {
            if (normalEvents != null && normalEvents.size() > 0) {
                // Sized to the input length; elements that are left out only leave spare capacity.
                List<TrackerEvent> trackerEvents = new ArrayList<>(normalEvents.size());
                for (TrackEvent normalEvent : normalEvents) {
                    TrackerEvent event = convertToTrackerEvent(normalEvent);
                    // A null here means the element had an unknown type or failed to convert; it
                    // is skipped instead of aborting the whole batch.
                    if (event != null) {
                        trackerEvents.add(event);
                    }
                }
                return trackerEvents;
            }
        } catch (Throwable t) {
            //ignore
        }
        return null;
    }

    /**
     * Mirror of convertNormalToTrackerEvent for quick events, with the same null and skip rules.
     */
    private static List<TrackerEvent> convertQuickToTrackerEvent(List<TrackEventQuick> quickEvents) {
        try {
            if (quickEvents != null && quickEvents.size() > 0) {
                List<TrackerEvent> trackerEvents = new ArrayList<>(quickEvents.size());
                for (TrackEventQuick quickEvent : quickEvents) {
                    TrackerEvent event = convertToTrackerEvent(quickEvent);
                    if (event != null) {
                        trackerEvents.add(event);
                    }
                }
                return trackerEvents;
            }
        } catch (Throwable t) {
            //ignore
        }
        return null;
    }

    /**
     * Builds a typed bean from the track type, copies that type's fields and then the shared
     * identity fields, and serializes the bean into a TrackerEvent; any Throwable, including one
     * from a null input, yields null.
     */
    private static TrackerEvent convertToTrackerEvent(TrackEvent normalEvent) {
        try {
            BaseCommonEvent event;
            int trackType = normalEvent.getTrackType();
            // Types 1 to 6 map to session, event, page view, launch, log and RPC beans, and each
            // constructor receives the same number as its case.
            switch (trackType) {
                case 1: {
                    // Each branch assigns the bean to event before filling it, so the common block
                    // below can still reach it after the typed variable goes out of scope.
                    SessionEvent sessionEvent = new SessionEvent(1);
                    event = sessionEvent;
                    sessionEvent.setSessionStart(normalEvent.getSessionStart());
                    sessionEvent.setSessionTime(normalEvent.getSessionTime());
                    sessionEvent.setNetworkType(normalEvent.getNetworkType());
                }
                break;
                case 2: {
                    EventEvent eventEvent = new EventEvent(2);
                    event = eventEvent;
                    eventEvent.setEventId(normalEvent.getEventId());
                    eventEvent.setEventType(normalEvent.getEventType());
                    eventEvent.setEventValue(normalEvent.getEventValue());
                    eventEvent.setEventPara(normalEvent.getEventPara());
                }
                break;
                case 3: {
                    PageViewEvent pageViewEvent = new PageViewEvent(3);
                    event = pageViewEvent;
                    event.setPageId(normalEvent.getPageId());
                    pageViewEvent.setPageName(normalEvent.getPageName());
                    pageViewEvent.setReferPageId(normalEvent.getReferPageId());
                    pageViewEvent.setReferPageName(normalEvent.getReferPageName());
                    pageViewEvent.setPageParam(normalEvent.getPageParam());
                    pageViewEvent.setPageTime(normalEvent.getPageTime());
                }
                break;
                case 4: {
                    LaunchEvent launchEvent = new LaunchEvent(4);
                    event = launchEvent;
                    launchEvent.setOs(normalEvent.getOs());
                    launchEvent.setOsVersion(normalEvent.getOsVersion());
                    launchEvent.setOsLanguage(normalEvent.getOsLanguage());
                    launchEvent.setScreenWidth(normalEvent.getScreenWidth());
                    launchEvent.setScreenHeight(normalEvent.getScreenHeight());
                    launchEvent.setDeviceManufacturer(normalEvent.getDeviceManufacturer());
                    launchEvent.setDeviceModel(normalEvent.getDeviceModel());
                    launchEvent.setNetworkType(normalEvent.getNetworkType());
                }
                break;
                case 5: {
                    LogEvent logEvent = new LogEvent(5);
                    event = logEvent;
                    logEvent.setLevel(normalEvent.getLevel());
                    logEvent.setMessage(normalEvent.getMessage());
                    logEvent.setCode(normalEvent.getCode());
                }
                break;
                case 6: {
                    RpcEvent rpcEvent = new RpcEvent(6);
                    event = rpcEvent;
                    // RPC beans take ten fields, the most of any type; message and code are the
                    // same getters the log branch uses.
                    rpcEvent.setStartTime(normalEvent.getStartTime());
                    rpcEvent.setExecTime(normalEvent.getExecTime());
                    rpcEvent.setException(normalEvent.isException());
                    rpcEvent.setMessage(normalEvent.getMessage());
                    rpcEvent.setCode(normalEvent.getCode());
                    rpcEvent.setInvokeId(normalEvent.getInvokeId());
                    rpcEvent.setProtocol(normalEvent.getProtocol());
                    rpcEvent.setQuery(normalEvent.getQuery());
                    rpcEvent.setRequestModel(normalEvent.getRequestModel());
                    rpcEvent.setResponseModel(normalEvent.getResponseModel());
                }
                break;
                // Any other type leaves event null, so serialization is skipped and the method
                // returns null.
                default: {
                    event = null;
                }
            }
            // These six fields are copied for every type, after the type-specific ones.
            if (event != null) {
                event.setSdkVersion(normalEvent.getSdkVersion());
                event.setLessonUid(normalEvent.getLessonUid());
                event.setRoomId(normalEvent.getRoomId());
                event.setMediaUid(normalEvent.getMediaUid());
                event.setChannelName(normalEvent.getChannelName());
                event.setRoomSessionID(normalEvent.getRoomSessionID());
                TrackerEvent trackerEvent = new TrackerEvent();
                // The stored JSON is the serialized bean, not the source event, so only the fields
                // copied above reach storage.
                String jsonData = ZMTrackerConfig.getInstance().objToString(event);
                trackerEvent.setJsonData(jsonData);
                // Timestamp, counter and type are read back from the new bean rather than from the
                // source event, so they carry whatever the bean holds after construction and the
                // copies above.
                trackerEvent.setTimeStamp(event.getTimeStamp());
                trackerEvent.setCounter(event.getCounter());
                trackerEvent.setTrackType(event.getTrackType());
                return trackerEvent;
            }
        } catch (Throwable t) {
            //ignore
        }
        return null;
    }

    /**
     * Same conversion as the TrackEvent overload, field for field, but reading from a
     * TrackEventQuick; if the two overloads drift apart, the two event paths serialize different
     * fields.
     */
    private static TrackerEvent convertToTrackerEvent(TrackEventQuick quickEvent) {
        try {
            BaseCommonEvent event;
            int trackType = quickEvent.getTrackType();
            switch (trackType) {
                case 1: {
                    SessionEvent sessionEvent = new SessionEvent(1);
                    event = sessionEvent;
                    sessionEvent.setSessionStart(quickEvent.getSessionStart());
                    sessionEvent.setSessionTime(quickEvent.getSessionTime());
                    sessionEvent.setNetworkType(quickEvent.getNetworkType());
                }
                break;
                case 2: {
                    EventEvent eventEvent = new EventEvent(2);
                    event = eventEvent;
                    eventEvent.setEventId(quickEvent.getEventId());
                    eventEvent.setEventType(quickEvent.getEventType());
                    eventEvent.setEventValue(quickEvent.getEventValue());
                    eventEvent.setEventPara(quickEvent.getEventPara());
                }
                break;
                case 3: {
                    PageViewEvent pageViewEvent = new PageViewEvent(3);
                    event = pageViewEvent;
                    event.setPageId(quickEvent.getPageId());
                    pageViewEvent.setPageName(quickEvent.getPageName());
                    pageViewEvent.setReferPageId(quickEvent.getReferPageId());
                    pageViewEvent.setReferPageName(quickEvent.getReferPageName());
                    pageViewEvent.setPageParam(quickEvent.getPageParam());
                    pageViewEvent.setPageTime(quickEvent.getPageTime());
                }
                break;
                case 4: {
                    LaunchEvent launchEvent = new LaunchEvent(4);
                    event = launchEvent;
                    launchEvent.setOs(quickEvent.getOs());
                    launchEvent.setOsVersion(quickEvent.getOsVersion());
                    launchEvent.setOsLanguage(quickEvent.getOsLanguage());
                    launchEvent.setScreenWidth(quickEvent.getScreenWidth());
                    launchEvent.setScreenHeight(quickEvent.getScreenHeight());
                    launchEvent.setDeviceManufacturer(quickEvent.getDeviceManufacturer());
                    launchEvent.setDeviceModel(quickEvent.getDeviceModel());
                    launchEvent.setNetworkType(quickEvent.getNetworkType());
                }
                break;
                case 5: {
                    LogEvent logEvent = new LogEvent(5);
                    event = logEvent;
                    logEvent.setLevel(quickEvent.getLevel());
                    logEvent.setMessage(quickEvent.getMessage());
                    logEvent.setCode(quickEvent.getCode());
                }
                break;
                case 6: {
                    RpcEvent rpcEvent = new RpcEvent(6);
                    event = rpcEvent;
                    rpcEvent.setStartTime(quickEvent.getStartTime());
                    rpcEvent.setExecTime(quickEvent.getExecTime());
                    rpcEvent.setException(quickEvent.isException());
                    rpcEvent.setMessage(quickEvent.getMessage());
                    rpcEvent.setCode(quickEvent.getCode());
                    rpcEvent.setInvokeId(quickEvent.getInvokeId());
                    rpcEvent.setProtocol(quickEvent.getProtocol());
                    rpcEvent.setQuery(quickEvent.getQuery());
                    rpcEvent.setRequestModel(quickEvent.getRequestModel());
                    rpcEvent.setResponseModel(quickEvent.getResponseModel());
                }
                break;
                default: {
                    event = null;
                }
            }
            if (event != null) {
                event.setSdkVersion(quickEvent.getSdkVersion());
                event.setLessonUid(quickEvent.getLessonUid());
                event.setRoomId(quickEvent.getRoomId());
                event.setMediaUid(quickEvent.getMediaUid());
                event.setChannelName(quickEvent.getChannelName());
                event.setRoomSessionID(quickEvent.getRoomSessionID());
                TrackerEvent trackerEvent = new TrackerEvent();
                String jsonData = ZMTrackerConfig.getInstance().objToString(event);
                trackerEvent.setJsonData(jsonData);
                trackerEvent.setTimeStamp(event.getTimeStamp());
                trackerEvent.setCounter(event.getCounter());
                trackerEvent.setTrackType(event.getTrackType());
                return trackerEvent;
            }
        } catch (Throwable t) {
            //ignore
        }
        return null;
    }

    /**
     * Only the DBStore path is initialized here; under the repository path this does nothing, so
     * calling changeDataRepository(false) after init leaves DBStore uninitialized by this method.
     */
    static void init() {
        if (!sIsDbContentProvider) {
            DBStore.getInstance().init();
        }
    }

    /**
     * Resets the active store to its defaults; on the repository path a null config turns this
     * into a no-op.
     */
    static void restoreDefaultValue() {
        if (sIsDbContentProvider) {
            TrackerConfig config = TrackerRepository.getInstance().getTrackerConfigParams();
            if (config != null) {
                config.resetDefaultConfig();
            }
        } else {
            DBStore.getInstance().restoreDefaultValue();
        }
    }

    /**
     * As with the setters below, on the repository path the value is silently dropped when there
     * is no config yet, and it is not kept here for later.
     */
    static void setCacheQueueSize(int count) {
        if (sIsDbContentProvider) {
            TrackerConfig config = TrackerRepository.getInstance().getTrackerConfigParams();
            if (config != null) {
                config.setNormalCacheQueueSize(count);
            }
        } else {
            DBStore.getInstance().setCacheQueueSize(count);
        }
    }

    /**
     * Passes the threshold straight through; count is not range-checked on either path.
     */
    static void setClearDbErrorCount(int count) {
        if (sIsDbContentProvider) {
            TrackerConfig config = TrackerRepository.getInstance().getTrackerConfigParams();
            if (config != null) {
                config.setClearDbErrorCount(count);
            }
        } else {
            DBStore.getInstance().setClearDbErrorCount(count);
        }
    }

    /**
     * No validation happens here, so zero or negative sizes reach the store as given.
     */
    static void setCursorWindowSize(int size) {
        if (sIsDbContentProvider) {
            TrackerConfig config = TrackerRepository.getInstance().getTrackerConfigParams();
            if (config != null) {
                config.setCursorWindowSize(size);
            }
        } else {
            DBStore.getInstance().setCursorWindowSize(size);
        }
    }

    static void setDbFileSize(int size) {
        if (sIsDbContentProvider) {
            TrackerConfig config = TrackerRepository.getInstance().getTrackerConfigParams();
            if (config != null) {
                config.setDbFileSize(size);
            }
        } else {
            DBStore.getInstance().setDbFileSize(size);
        }
    }

    /**
     * On the repository path the quick queue size goes to setQuickCacheSize.
     */
    static void setQuickCacheQueueSize(int count) {
        if (sIsDbContentProvider) {
            TrackerConfig config = TrackerRepository.getInstance().getTrackerConfigParams();
            if (config != null) {
                config.setQuickCacheSize(count);
            }
        } else {
            DBStore.getInstance().setQuickCacheSize(count);
        }
    }

    static void setQuickCacheTime(int time) {
        if (sIsDbContentProvider) {
            TrackerConfig config = TrackerRepository.getInstance().getTrackerConfigParams();
            if (config != null) {
                config.setQuickCacheTime(time);
            }
        } else {
            DBStore.getInstance().setQuickCacheTime(time);
        }
    }

    static void setUploadBatchSize(int buffSize) {
        if (sIsDbContentProvider) {
            TrackerConfig config = TrackerRepository.getInstance().getTrackerConfigParams();
            if (config != null) {
                config.setUploadBuffSize(buffSize);
            }
        } else {
            DBStore.getInstance().setUploadBatchSize(buffSize);
        }
    }

    static void setUploadBuffSize(int buffSize) {
        if (sIsDbContentProvider) {
            TrackerConfig config = TrackerRepository.getInstance().getTrackerConfigParams();
            if (config != null) {
                config.setUploadBuffSize(buffSize);
            }
        } else {
            DBStore.getInstance().setUploadBuffSize(buffSize);
        }
    }

    static void setUploadNormalTimeInterval(int time) {
        if (sIsDbContentProvider) {
            TrackerConfig config = TrackerRepository.getInstance().getTrackerConfigParams();
            if (config != null) {
                config.setUploadBuffTime(time);
            }
        } else {
            DBStore.getInstance().setUploadNormalTimeInterval(time);
        }
    }

    static void setUploadQuickTimeInterval(int time) {
        if (sIsDbContentProvider) {
            TrackerConfig config = TrackerRepository.getInstance().getTrackerConfigParams();
            if (config != null) {
                config.setUploadBuffTime(time);
            }
        } else {
            DBStore.getInstance().setUploadQuickTimeInterval(time);
        }
    }

    /**
     * When up is true, the repository path calls sessionStart and the DBStore path forces its
     * count sync job; when false, they call sessionStop and uploadAllEventsAfterToBackground.
     */
    static void switchSession(boolean up) {
        if (up) {
            if (sIsDbContentProvider) {
                TrackerRepository.getInstance().sessionStart();
            } else {
                DBStore.getInstance().forceSyncDbCountJob();
            }
        } else {
            if (sIsDbContentProvider) {
                TrackerRepository.getInstance().sessionStop();
            } else {
                DBStore.getInstance().uploadAllEventsAfterToBackground();
            }
        }
    }

    /**
     * The repository path wraps the H5 callback in an upload callback that forwards only the
     * result code and tolerates a null callback; DBStore receives the callback itself.
     */
    static void trackEventForH5(final String path, final ZMTrackAgent.EventForH5Callback callback) {
        if (sIsDbContentProvider) {
            TrackerRepository.getInstance().asyncForwardJson(path, new ZMTrackAgent.IUploadCallback() {
                @Override
                public void onResult(int code) {
                    if (callback != null) {
                        callback.onResult(code);
                    }
                }
            });
        } else {
            DBStore.getInstance().uploadH5EventsDirectlyJob(path, callback);
        }
    }

    /**
     * Batch form: on the repository path the whole list is converted first, and a null or empty
     * list or a failed conversion passes null to cacheEvents.
     */
    static void cacheNormalEvents(ArrayList<TrackEvent> eventList) {
        if (sIsDbContentProvider) {
            TrackerRepository.getInstance().cacheEvents(convertNormalToTrackerEvent(eventList), false);
        } else {
            DBStore.getInstance().cacheNormalEvents(eventList);
        }
    }

    /**
     * Batch form for quick events; on the repository path the converted events are cached with the
     * quick flag true.
     */
    static void cacheQuickEvents(ArrayList<TrackEventQuick> quickEvents) {
        if (sIsDbContentProvider) {
            TrackerRepository.getInstance().cacheEvents(convertQuickToTrackerEvent(quickEvents), true);
        } else {
            DBStore.getInstance().cacheQuickEvents(quickEvents);
        }
    }
}
