/*
 * Room database that keeps the TrackEvent, TrackEventQuick and ApmEvent tables in one file,
 * exposed as a lazily built process-wide singleton. The singleton uses the context held by
 * ZMTrackerConfig, so that config needs its context before the first getInstance call. Besides
 * handing out the three DAOs, it lets callers attach a Runnable to a named table's changes. It
 * also reports the file size through a cached value that is refreshed on a background thread.
 */
package com.cyvozo.track.event.db;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyvozo.track.event.ApmEvent;
import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.TrackEvent;
import com.cyvozo.track.event.TrackEventQuick;
import com.cyvozo.track.event.ZMTrackerConfig;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

/**
 * With destructive fallback enabled in getInstance, moving to a version that has no migration
 * drops and recreates the tables, losing stored events.
 */
@Database(entities = {TrackEvent.class, TrackEventQuick.class, ApmEvent.class}, exportSchema = false, version = 14)
public abstract class TrackDatabase extends RoomDatabase {
    private static final String DB_FILENAME = "trackevent.db";
    // volatile so the double-checked locking in getInstance publishes a fully built instance to
    // other threads.
    private static volatile TrackDatabase INSTANCE;
    private static final Object sLock = new Object();


    public static TrackDatabase getInstance() {
        if (INSTANCE == null) {
            synchronized (sLock) {
                if (INSTANCE == null) {
                    // enableMultiInstanceInvalidation lets writes from another instance of this
                    // database file reach the invalidation observers.
                    INSTANCE = Room.databaseBuilder(ZMTrackerConfig.getInstance().getContext().getApplicationContext(), TrackDatabase.class, DB_FILENAME)
                            .fallbackToDestructiveMigration()
                            .enableMultiInstanceInvalidation()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 数据库文件
     */
    private File mDatabaseFile = null;

    // Synchronized so concurrent callers resolve the path once. The path stays null while the
    // config has no context and is retried on the next call.
    private synchronized void initDbFile() {
        if (mDatabaseFile == null) {
            Context context = ZMTrackerConfig.getInstance().getContext();
            if (context != null) {
                mDatabaseFile = context.getDatabasePath(DB_FILENAME);
            }
        }
    }

    /**
     * 给表添加观察者
     */
    public void addObserver(final String listenerTable, final Runnable listener) {
        // A null or empty table name registers nothing.
        if (TextUtils.isEmpty(listenerTable)) {
            return;
        }

        InvalidationTracker.Observer observer = new InvalidationTracker.Observer(listenerTable) {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
                if (tables == null) {
                    return;
                }
                //调用此回调，可能对应一个或者多个表格
                try {
                    Iterator<String> iterator = tables.iterator();
                    while (iterator.hasNext()) {
                        String t = iterator.next();
                        if (!TextUtils.isEmpty(t)) {
                            // Stops scanning as soon as the watched table is found, so the
                            // listener runs at most once per notification.
                            if (t.equals(listenerTable)) {
                                if (listener != null) {
                                    listener.run();
                                }
                                return;
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }
        };
        // Registers on the singleton's tracker. Room rejects a table name that is not in the
        // schema.
        getInstance().getInvalidationTracker().addObserver(observer);
    }

    // -1 means the size has not been read yet.
    private long mLastDbLength = -1;
    private final Runnable mUpdateLengthRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDatabaseFile != null) {
                mLastDbLength = mDatabaseFile.length();
            }
        }
    };

    // Returns the cached size and then schedules a refresh, so the value lags by one call. The
    // first call returns -1, and a later call returns the length read by the earlier refresh.
    public long getDbFileLength() {
        if (mDatabaseFile == null) {
            initDbFile();
        }
        ThreadManager.getInstance().execute(mUpdateLengthRunnable);
        return mLastDbLength;
    }

    public abstract TrackEventDao getTrackEventDao();

    public abstract TrackEventQuickDao getTrackEventQuickDao();

    public abstract TrackApmDao getTrackApmDao();

}
