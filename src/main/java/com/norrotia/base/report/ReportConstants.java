/*
 * Maps each report event name to a numeric code and back; ReportCache names cache directories by
 * the code and labels uploaded batches by the name.
 */
package com.norrotia.base.report;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报类型定义
 */

public class ReportConstants {

    //用户设备信息上报
    public static final String DEVICE_INFO_EVENT = "live_user_device_info";
    //卡顿上报
    public static final String LAG_EVENT = "live_user_lag";
    //课件获取上报
    public static final String COURSEWARE_ACCESS_EVENT = "courseware_access";
    //拉流上报
    public static final String PULL_LIVE_STREAM_EVENT = "pull_live_stream";

    /**
     * The static block fills both maps with mirrored pairs, so for each of the four names
     * getEventName(getEventCode(name)) returns that name.
     */
    private static Map<String, Integer> eventCodes = new HashMap<>();
    private static SparseArray<String> eventNames = new SparseArray<>();

    static {
        eventCodes.put(DEVICE_INFO_EVENT, EventType.DEVICE_INFO);
        eventCodes.put(LAG_EVENT, EventType.LAG);
        eventCodes.put(COURSEWARE_ACCESS_EVENT, EventType.COURSEWARE_ACCESS);
        eventCodes.put(PULL_LIVE_STREAM_EVENT, EventType.PULL_LIVE_STREAM);

        eventNames.put(EventType.DEVICE_INFO, DEVICE_INFO_EVENT);
        eventNames.put(EventType.LAG, LAG_EVENT);
        eventNames.put(EventType.COURSEWARE_ACCESS, COURSEWARE_ACCESS_EVENT);
        eventNames.put(EventType.PULL_LIVE_STREAM, PULL_LIVE_STREAM_EVENT);
    }

    /**
     * A name with no entry yields -1, and so does null, since HashMap accepts null keys; for
     * example, "live_user_lag" gives 2.
     */
    public static Integer getEventCode(String eventName) {
        return eventCodes.get(eventName) == null ? -1 : eventCodes.get(eventName);
    }

    /**
     * An absent code such as -1 returns null; a null argument fails when it is unboxed to the int
     * key.
     */
    public static String getEventName(Integer eventCode) {
        return eventNames.get(eventCode);
    }

    /**
     * These codes are written as cache directory names and parsed back on upload, so a changed
     * value no longer matches directories already on disk.
     */
    public static class EventType {
        public static final int DEVICE_INFO = 1;
        public static final int LAG = 2;
        public static final int COURSEWARE_ACCESS = 3;
        public static final int PULL_LIVE_STREAM = 4;
    }

    /**
     * 动作类型
     */
    public static class ActionType {
        public static final String LOGIN = "LOGIN";
        public static final String CONNECT = "CONNECT";
        public static final String PULL = "PULL";
    }

    public static class PlayerType {
        public static final String MASTER = "MASTER";

        public static final String SLAVE = "SLAVE";
        public static final String SLAVE_FIRST = "SLAVE_FIRST";
        public static final String SLAVE_SECOND = "SLAVE_SECOND";
        public static final String LOCALHOST = "LOCALHOST";
        public static final String RETRY_LOAD = "RETRY_LOAD";


        public static final String PLAYER_SUFFIX = "_PLAYER";
    }

}
