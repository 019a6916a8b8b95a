/*
 * Exposes the tracker event table through content URIs backed by TrackerEventDbHelper. Only the
 * table URI is served by insert, bulkInsert, delete and query. The per-row URI is recognised only
 * by getType, and update changes nothing. The mIsDbWritable flag is shared by every operation. It
 * turns false when opening the writable database, or running a query or delete, throws
 * SQLiteException. From then on, reads return null and writes return 0 or the URI unchanged. Each
 * completed write notifies observers of the table URI.
 */
package com.cyvozo.track.event.data;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.track.event.ZLog;

public class TrackerEventContentProvider extends ContentProvider {
    private static final String TAG = "TrackerEventCp";
    /**
     * Both the matcher and URI_EVENTS are built from this string, so a content URI reaches these
     * handlers only if it uses the same authority.
     */
    public static final String AUTHORITY = "com.cyvozo.track.event.db.provider";
    private static final int CODE_EVENTS_DIR = 1001;  // 表的所有数据
    private static final int CODE_EVENTS_ITEM = 1002;  // 表的单行数据
    private TrackerEventDbHelper mDbHelper;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private ContentResolver mContentResolver;
    /**
     * Starts true and is set to false on SQLiteException; nothing in this class sets it back to
     * true.
     */
    private boolean mIsDbWritable = true;

    static {
        MATCHER.addURI(AUTHORITY, DbTableParams.TABLE_TRACKER_EVENTS, CODE_EVENTS_DIR);
        // The * wildcard matches any single path segment, numeric or not, so TrackerEvents/abc
        // also counts as an item URI.
        MATCHER.addURI(AUTHORITY, DbTableParams.TABLE_TRACKER_EVENTS + "/*", CODE_EVENTS_ITEM);
    }

    public static final Uri URI_EVENTS = Uri.parse("content://" + AUTHORITY + "/" + DbTableParams.TABLE_TRACKER_EVENTS);

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        // An empty array or a disabled database returns 0 before any logging and before the
        // database is opened.
        if (!mIsDbWritable || values.length < 1) {
            return 0;
        }
        ZLog.d(TAG, "bulkInsert: values.length = " + values.length);
        try {
            switch (MATCHER.match(uri)) {
                case CODE_EVENTS_DIR:
                    SQLiteDatabase db;
                    try {
                        db = mDbHelper.getWritableDatabase();
                    } catch (SQLiteException exception) {
                        mIsDbWritable = false;
                        exception.printStackTrace();
                        return 0;
                    }
                    int count = 0;
                    try {
                        // All rows go into one transaction, and setTransactionSuccessful is
                        // reached only if the loop finishes. If something throws midway,
                        // endTransaction rolls back the whole batch and the outer catch returns 0
                        // without notifying observers.
                        db.beginTransaction();
                        for (ContentValues value : values) {
                            // A value missing any of the four required columns is skipped silently
                            // instead of failing the batch.
                            if (value.containsKey(DbTableParams.COLUMN_JSON_DATA)
                                    && value.containsKey(DbTableParams.COLUMN_TIMESTAMP)
                                    && value.containsKey(DbTableParams.COLUMN_COUNTER)
                                    && value.containsKey(DbTableParams.COLUMN_TRACK_TYPE)) {
                                // With CONFLICT_IGNORE, a conflicting row yields -1 instead of an
                                // exception, so only positive row ids are counted: three values
                                // with one conflict return 2.
                                long rowId = db.insertWithOnConflict(DbTableParams.TABLE_TRACKER_EVENTS,
                                        DbTableParams.COLUMN_ID,
                                        value,
                                        SQLiteDatabase.CONFLICT_IGNORE);
                                if (rowId > 0) {
                                    count++;
                                }
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    mContentResolver.notifyChange(uri, null);
                    ZLog.d(TAG, "bulkInsert: count = " + count);
                    return count;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // selection and selectionArgs pass straight to SQLiteDatabase.delete, so a null selection
        // removes every row.
        if (!mIsDbWritable) {
            return 0;
        }
        ZLog.d(TAG, "delete: selection = " + selection);
        int counts = 0;
        try {
            switch (MATCHER.match(uri)) {
                case CODE_EVENTS_DIR:
                    try {
                        SQLiteDatabase db = mDbHelper.getWritableDatabase();
                        counts = db.delete(DbTableParams.TABLE_TRACKER_EVENTS, selection, selectionArgs);
                        // Observers are notified even when no row matched.
                        mContentResolver.notifyChange(uri, null);
                        ZLog.d(TAG, "delete: counts = " + counts);
                    } catch (SQLiteException exception) {
                        mIsDbWritable = false;
                        exception.printStackTrace();
                    }
                    break;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return counts;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Unlike the other methods, an unknown URI throws here instead of getting a neutral return
        // value.
        switch (MATCHER.match(uri)) {
            case CODE_EVENTS_DIR:
                return "vnd.android.cursor.dir/" + AUTHORITY + "." + DbTableParams.TABLE_TRACKER_EVENTS;
            case CODE_EVENTS_ITEM:
                return "vnd.android.cursor.item/" + AUTHORITY + "." + DbTableParams.TABLE_TRACKER_EVENTS;
        }
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // The URI comes back without an appended id on these early exits, and also when a required
        // column is missing or an exception is caught.
        if (!mIsDbWritable || values == null || values.size() == 0) {
            return uri;
        }
        ZLog.d(TAG, "insert: values.size = " + values.size());
        try {
            switch (MATCHER.match(uri)) {
                case CODE_EVENTS_DIR:
                    SQLiteDatabase db;
                    try {
                        db = mDbHelper.getWritableDatabase();
                    } catch (SQLiteException exception) {
                        mIsDbWritable = false;
                        exception.printStackTrace();
                        return uri;
                    }
                    if (values.containsKey(DbTableParams.COLUMN_JSON_DATA)
                            && values.containsKey(DbTableParams.COLUMN_TIMESTAMP)
                            && values.containsKey(DbTableParams.COLUMN_COUNTER)
                            && values.containsKey(DbTableParams.COLUMN_TRACK_TYPE)) {
                        long d = db.insertWithOnConflict(DbTableParams.TABLE_TRACKER_EVENTS, DbTableParams.COLUMN_ID, values, SQLiteDatabase.CONFLICT_IGNORE);
                        mContentResolver.notifyChange(uri, null);
                        ZLog.d(TAG, "insert: d = " + d);
                        // The id returned by insertWithOnConflict is appended, so a new row 42
                        // yields the table URI followed by /42.
                        uri = ContentUris.withAppendedId(uri, d);
                    }
                    break;

            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        // getContext can be null, in which case the resolver and helper stay unset; returning true
        // reports the provider as loaded either way.
        Context context = getContext();
        if (context != null) {
            mContentResolver = context.getContentResolver();
            mDbHelper = new TrackerEventDbHelper(context);
        }
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if (!mIsDbWritable) {
            return null;
        }
        ZLog.d(TAG, "query: selection = " + selection);
        Cursor cursor = null;
        try {
            // Only the table URI is queried, with grouping and having always null. The read goes
            // through the writable database, so a failing query can also clear the writable flag.
            if (MATCHER.match(uri) == CODE_EVENTS_DIR) {
                try {
                    SQLiteDatabase db = mDbHelper.getWritableDatabase();
                    cursor = db.query(DbTableParams.TABLE_TRACKER_EVENTS,
                            projection,
                            selection,
                            selectionArgs,
                            null,
                            null,
                            sortOrder);
                    // Registering the notification URI links the cursor to the notifyChange calls
                    // made by the write methods. The caller owns the returned cursor and must
                    // close it.
                    cursor.setNotificationUri(mContentResolver, uri);
                } catch (SQLiteException exception) {
                    mIsDbWritable = false;
                    exception.printStackTrace();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Updates are not supported: no row is changed and 0 is always returned.
        return 0;
    }
}
