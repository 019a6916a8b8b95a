/*
 * Reads and writes stored tracking events through the ContentResolver at
 * TrackerEventContentProvider.URI_EVENTS rather than opening the database directly, so every
 * operation goes through that provider. The resolver is taken once, at construction, from the
 * context held by ZMTrackerConfig, so that context must be set before the first TrackerSource is
 * built. The insert methods map a TrackerEvent's JSON, timestamp, counter and track type onto the
 * data, time, counter and tt columns. queryEvents maps those columns back and also returns the row
 * _id, which deleteEvents takes to remove specific rows. Failures are printed and reported as 0 or
 * null instead of being thrown to the caller.
 */
package com.cyvozo.track.event.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrackerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * ITrackerSource的实现，通过ContentResolver读写埋点数据
 */

class TrackerSource implements ITrackerSource {

    private static final String TAG = "TrackerSource";

    private ContentResolver mContentResolver;

    public TrackerSource() {
        mContentResolver = ZMTrackerConfig.getInstance().getContext().getContentResolver();
    }

    /**
     * A null selection deletes every row. The result is the number of rows the provider reports as
     * deleted, or 0 if the call throws.
     */
    @Override
    public int clearAllEvents() {
        int count = 0;
        try {
            count = mContentResolver.delete(
                    TrackerEventContentProvider.URI_EVENTS,
                    null, null);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return count;
    }

    /**
     * Builds an "_id in (...)" clause with one ? per non-null id and passes the ids as arguments
     * rather than writing them into the SQL. For example, [5, null, 9] gives "_id in (?,?)" with
     * args ["5","9"]. The result is the number of rows deleted, and it is 0 for a null, empty or
     * all-null array or a failed delete.
     */
    @Override
    public int deleteEvents(Long[] mIdArray) {
        int count = 0;

        if (mIdArray != null && mIdArray.length >= 1) {
            try {
                ArrayList<String> args = new ArrayList<>(mIdArray.length);
                StringBuilder where = new StringBuilder();
                where.append("_id");
                where.append(" in (");
                for (int i = 0; i < mIdArray.length; i++) {
                    if (mIdArray[i] != null) {
                        // 只在已有占位符时加分隔符，跳过的null不会留下多余的逗号
                        if (args.size() > 0) {
                            where.append(",");
                        }
                        where.append('?');
                        args.add(mIdArray[i].toString());
                    }
                }
                where.append(")");
                // An array holding only nulls leaves "_id in ()" and no arguments, so no delete is
                // sent.
                if (args.size() > 0) {
                    String[] argsArray = new String[args.size()];
                    args.toArray(argsArray);
                    count = mContentResolver.delete(
                            TrackerEventContentProvider.URI_EVENTS,
                            where.toString(),
                            argsArray
                    );
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }

        return count;
    }

    @Override
    public int getEventsCount() {
        int count = 0;
        Cursor cursor = null;

        try {
            // Projecting COUNT(*) makes the provider return a single row whose only column is the
            // count.
            String[] projection = new String[1];
            projection[0] = "COUNT(*)";
            cursor = mContentResolver.query(
                    TrackerEventContentProvider.URI_EVENTS,
                    projection,
                    null,
                    null,
                    null
            );
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
                ZLog.d(TAG, "getEventsCount: count = " + count);
            }
        } catch (Throwable tr) {
            // The cursor is closed and set to null here so that the finally block does not close
            // it a second time. The rethrow is caught immediately, so every failure ends in a
            // printed trace and a result of 0.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
                cursor = null;
            }
            try {
                throw tr;
            } catch (Throwable tr2) {
                tr2.printStackTrace();
                return 0;
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {

                }
            }
        }

        return count;
    }

    @Override
    public int insertEvent(TrackerEvent event) {
        // The new row id is parsed from the last path segment of the Uri the provider returns and
        // is narrowed to int. The result is 0 when the event is null, its JSON is empty, the
        // provider returns null or the insert throws.
        int id = 0;

        if (event == null) {
            ZLog.d(TAG, "insertEvent: event is null");
            return id;
        }
        String jsonData = event.getJsonData();
        if (TextUtils.isEmpty(jsonData)) {
            ZLog.d(TAG, "insertEvent: jsonData is null");
            return id;
        }

        try {
            ContentValues values = new ContentValues();
            values.put("data", jsonData);
            values.put("time", event.getTimeStamp());
            values.put("counter", event.getCounter());
            values.put("tt", event.getTrackType());
            ZLog.d(TAG, "insertEvent: " + values.toString());

            Uri uri = mContentResolver.insert(
                    TrackerEventContentProvider.URI_EVENTS,
                    values);

            if (uri != null) {
                id = (int) ContentUris.parseId(uri);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        return id;
    }

    /**
     * Events with empty JSON are skipped without notice, so the returned row count can be smaller
     * than list.size(). A null element throws inside the try, and the exception is caught, so
     * nothing is inserted and the method returns 0.
     */
    @Override
    public int insertEvents(List<TrackerEvent> list) {
        int result = 0;
        if (list == null || list.size() < 1) {
            ZLog.d(TAG, "insertEvents: list is null");
            return result;
        }
        try {
            ArrayList<ContentValues> valueList = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                TrackerEvent event = list.get(i);
                String jsonData = event.getJsonData();
                if (!TextUtils.isEmpty(jsonData)) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("data", jsonData);
                    contentValues.put("time", event.getTimeStamp());
                    contentValues.put("counter", event.getCounter());
                    contentValues.put("tt", event.getTrackType());

                    valueList.add(contentValues);
                }
            }
            // If every event was skipped, an empty array is still passed to bulkInsert.
            ContentValues[] values = valueList.toArray(new ContentValues[0]);
            ZLog.d(TAG, "insertEvents: values.length = " + values.length);
            result = mContentResolver.bulkInsert(
                    TrackerEventContentProvider.URI_EVENTS,
                    values
            );
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return result;
    }

    @Override
    public List<TrackerEvent> queryEvents(int maxCount) {
        List<TrackerEvent> list = null;
        Cursor cursor = null;
        // The LIMIT is appended to the sort clause, so rows come back ordered by lowest counter
        // first and are capped at maxCount. For example, 50 gives "counter asc LIMIT 50".
        String sortOrder = "counter asc LIMIT " + maxCount;
        try {
            Uri uri = TrackerEventContentProvider.URI_EVENTS;
            cursor = mContentResolver.query(
                    uri,
                    null,
                    null,
                    null,
                    sortOrder
            );

            // A null cursor leaves list null, while a query that matches no rows returns an empty
            // list.
            if (cursor != null) {
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Each row is read in its own try. A column that is missing makes
                    // getColumnIndex return -1 and the read throw, which drops only that row.
                    try {
                        TrackerEvent event = new TrackerEvent();
                        Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                        String data = cursor.getString(cursor.getColumnIndex("data"));
                        long time = cursor.getLong(cursor.getColumnIndex("time"));
                        int counter = cursor.getInt(cursor.getColumnIndex("counter"));
                        int tt = cursor.getInt(cursor.getColumnIndex("tt"));

                        event.setId(id);
                        event.setJsonData(data);
                        event.setTimeStamp(time);
                        event.setCounter(counter);
                        event.setTrackType(tt);
                        list.add(event);

                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                }
            }
        } catch (Throwable tr) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {

                }
                cursor = null;
            }
            try {
                // As in getEventsCount, the rethrow is caught immediately, so a failed query
                // returns null after the cursor is closed.
                throw tr;
            } catch (Throwable tr2) {
                tr2.printStackTrace();
                return null;
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return list;
    }

    @Override
    public void setEventsCounterInDbObserver(Handler handler, final Runnable runnable) {
        // Passing true also notifies for Uris below URI_EVENTS. The runnable runs on the handler's
        // thread after each change, and any exception it throws is swallowed. Every call registers
        // one more observer.
        mContentResolver.registerContentObserver(
                TrackerEventContentProvider.URI_EVENTS,
                true,
                new ContentObserver(handler) {
                    @Override
                    public void onChange(boolean selfChange) {
                        try {
                            if (runnable != null) {
                                runnable.run();
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
        );
    }


}
