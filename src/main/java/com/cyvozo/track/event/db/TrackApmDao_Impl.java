/*
 * Implements TrackApmDao on Room for the ApmEvent table: batch insert, delete by id list, delete
 * all, row count and a limited read. Each write runs inside a transaction that is marked
 * successful only after its statement returns. If the statement throws, endTransaction rolls the
 * write back. Reads rebuild one ApmEvent per row from the columns id, data, time, counter and tt,
 * which are the same columns the insert binds in that order. Apart from the database handle, the
 * class keeps only two statements built once in the constructor.
 */
package com.cyvozo.track.event.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvozo.track.event.ApmEvent;

import java.util.ArrayList;
import java.util.List;

public final class TrackApmDao_Impl implements TrackApmDao {
    /**
     * Every method runs its transactions and queries through this handle.
     */
    private final RoomDatabase __db;

    /**
     * Built once and reused for every batch insert. Room acquires and releases its compiled
     * statement internally.
     */
    private final EntityInsertionAdapter<ApmEvent> __insertionAdapterOfApmEvent;

    /**
     * Shared compiled DELETE. deleteAll must release it after each use so later calls can reuse
     * it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public TrackApmDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfApmEvent = new EntityInsertionAdapter<ApmEvent>(__db) {
            @Override
            public String createQuery() {
                // With OR IGNORE, a row that breaks a constraint is skipped instead of throwing,
                // and its slot in the returned id array is -1.
                return "INSERT OR IGNORE INTO `ApmEvent` (`id`,`data`,`time`,`counter`,`tt`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApmEvent value) {
                // A null id is bound as SQL NULL, because unboxing it for bindLong would throw
                // NullPointerException.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getJsonData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getJsonData());
                }
                // Time, counter and track type are primitives, so they are always bound as numbers
                // and never NULL.
                stmt.bindLong(3, value.getTimeStamp());
                stmt.bindLong(4, value.getCounter());
                stmt.bindLong(5, value.getTrackType());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ApmEvent";
            }
        };
    }

    @Override
    public long[] insertApmEvents(final ArrayList<ApmEvent> log) {
        // Fails fast if the thread is inside a suspending Room transaction, where this blocking
        // call is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Inserts the elements in list order and returns one row id per element. For example,
            // three events give a three-element array.
            final long[] _result = __insertionAdapterOfApmEvent.insertAndReturnIdsArray(log);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteApmEventsByIds(final Long[] ids) {
        __db.assertNotSuspendingTransaction();
        // SQLite cannot bind an array, so one ? is appended per id. For ids {4, 7, 9} the SQL
        // becomes DELETE FROM ApmEvent WHERE id in (?,?,?). An empty array gives in (), which
        // SQLite accepts and which deletes nothing.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM ApmEvent WHERE id in (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null element binds NULL, which never compares equal inside IN, so it matches no
            // row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            // Returns the number of rows actually removed, so ids that no longer exist simply
            // lower the count.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is handed out here. The finally block returns it even when the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int fetchDBRowNumber() {
        final String _sql = "SELECT count(*) FROM ApmEvent";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // count(*) without GROUP BY yields one row. The 0 branch only covers a cursor with no
            // rows.
            if(_cursor.moveToFirst()) {
                return _cursor.getInt(0);
            } else  {
                return 0;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ApmEvent> fetchApmEventsFromDB(final int size) {
        // There is no ORDER BY, so which rows come back, and in what order, is left to SQLite,
        // unlike the counter-ordered reads in the event DAOs. A negative size means no limit in
        // SQLite.
        final String _sql = "SELECT * FROM ApmEvent LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, size);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name and throw if a column is missing, so a
            // renamed column fails here instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
            final int _cursorIndexOfTrackType = CursorUtil.getColumnIndexOrThrow(_cursor, "tt");
            // The list is sized to the rows returned. With size 50 and 12 stored rows, it holds 12
            // items.
            final List<ApmEvent> _result = new ArrayList<ApmEvent>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ApmEvent _item;
                _item = new ApmEvent();
                final Long _tmpId;
                // The id is a nullable Long, so a NULL column maps to null rather than to the 0
                // that getLong would give.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpJsonData;
                // getString returns null for a NULL column, so jsonData may come back null.
                _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
                _item.setJsonData(_tmpJsonData);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                final int _tmpCounter;
                _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
                _item.setCounter(_tmpCounter);
                final int _tmpTrackType;
                _tmpTrackType = _cursor.getInt(_cursorIndexOfTrackType);
                _item.setTrackType(_tmpTrackType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
