/*
 * Names of the event table, its columns and one index, kept package-private so that SQL and
 * ContentValues keys stay identical wherever this package uses them.
 */
package com.cyvozo.track.event.data;

/**
 * description：数据库表字段及索引
 */
class DbTableParams {
    static final String TABLE_TRACKER_EVENTS = "TrackerEvents";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_JSON_DATA = "data";
    static final String COLUMN_TIMESTAMP = "time";
    static final String COLUMN_COUNTER = "counter";
    static final String COLUMN_TRACK_TYPE = "tt";
    static final String INDEX_TRACKER_EVENTS_TIME_COUNTER = "index_tracker_events_time_counter";
}
