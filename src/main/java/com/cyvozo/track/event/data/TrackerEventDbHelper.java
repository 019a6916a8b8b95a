/*
 * Creates and upgrades the on-device SQLite database that stores tracking events in a single
 * TrackerEvents table with an autoincrement _id, a text data column and integer time, counter and
 * tt columns. SQLiteOpenHelper calls onCreate the first time the database file is opened, and
 * onUpgrade when the stored version is lower than DATABASE_VERSION. Both run the same table and
 * index statements, but the upgrade path drops the table first, so every stored event is discarded
 * whenever the version is raised.
 */
package com.cyvozo.track.event.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvozo.track.event.ZLog;

/**
 * 埋点数据的数据库的Helper
 */

class TrackerEventDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "TrackEventDbHelper";

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "trackerevent-new";

    private static final String CREATE_TABLE_TRACKER_EVENTS =
            String.format(
                    "CREATE TABLE IF NOT EXISTS %s "
                            + "(%s INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "%s TEXT NOT NULL, "
                            + "%s INTEGER NOT NULL, "
                            + "%s INTEGER NOT NULL, "
                            + "%s INTEGER NOT NULL)",

                    "TrackerEvents",

                    "_id",
                    "data",
                    "time",
                    "counter",
                    "tt"
                    );

    /**
     * The unique index on (time, counter) makes the database reject a second row with the same
     * timestamp and counter pair. The %S conversion writes the index name in upper case, and
     * SQLite treats identifiers without regard to case.
     */
    private static final String CREATE_INDEX_TRACKER_EVENTS_TIME_COUNTER =
            String.format(
                    "CREATE UNIQUE INDEX IF NOT EXISTS %S "
                            + "ON %s (%s, %s)",
                    "index_tracker_events_time_counter",
                    "TrackerEvents",
                    "time",
                    "counter");

    private static final String DROP_TABLE_TRACKER_EVENT =
            String.format("DROP TABLE IF EXISTS %s", "TrackerEvents");

    TrackerEventDbHelper(Context context) {
        // Passing null as the cursor factory makes queries use the default SQLite cursor.
        super(context,
                DATABASE_NAME,
                null,
                DATABASE_VERSION
        );
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ZLog.d(TAG, "onCreate: CREATE_TABLE_TRACKER_EVENTS: " + CREATE_TABLE_TRACKER_EVENTS);
        ZLog.d(TAG, "onCreate: CREATE_INDEX_TRACKER_EVENTS_TIME_COUNTER: " + CREATE_INDEX_TRACKER_EVENTS_TIME_COUNTER);
        // The table is created before the index because the index statement refers to it.
        db.execSQL(CREATE_TABLE_TRACKER_EVENTS);
        db.execSQL(CREATE_INDEX_TRACKER_EVENTS_TIME_COUNTER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old table is dropped before it is recreated, so no rows are carried across versions.
        db.execSQL(DROP_TABLE_TRACKER_EVENT);
        db.execSQL(CREATE_TABLE_TRACKER_EVENTS);
        db.execSQL(CREATE_INDEX_TRACKER_EVENTS_TIME_COUNTER);
    }
}
