/*
 * Stores TrackEvent records in a SQLite table through Room, reads them back in counter order,
 * counts them and deletes them all or by id. The constructor builds two reusable statements on the
 * shared RoomDatabase: an insertion adapter that binds every TrackEvent property to a numbered
 * parameter, and a shared delete-all statement. Each write method checks it is not inside a
 * suspending transaction, opens a transaction, does its work, marks the transaction successful and
 * ends it in a finally block, so an exception leaves the transaction unmarked and its changes roll
 * back. Reads take a pooled RoomSQLiteQuery, run it through DBUtil.query, and close the cursor and
 * release the query in finally. The insert column list and the bind indexes are matched by
 * position, while the read path maps columns by name, so adding a column means editing the insert
 * string, the bind method and the cursor mapping together.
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

import com.cyvozo.track.event.TrackEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TrackEventDao on top of one RoomDatabase passed to the constructor. It holds no row
 * data of its own, only the database handle and two statement helpers that are created once and
 * then reused by each call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackEventDao_Impl implements TrackEventDao {
  // Database handle that all transactions, statement compilation and queries in this class go
  // through. The insert adapter and the delete-all statement are built on this same handle, so
  // their work joins the transactions opened here.
  private final RoomDatabase __db;

  // Insert helper shared by insertEvent and insertMultiEvents. Its SQL uses INSERT OR IGNORE, so a
  // row that breaks a table constraint is skipped instead of raising an error. For a skipped row,
  // Android's SQLite reports -1 in place of a row id.
  private final EntityInsertionAdapter<TrackEvent> __insertionAdapterOfTrackEvent;

  // Pooled DELETE statement. deleteAll acquires it and must release it afterwards so the next call
  // can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TrackEventDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies two things: the insert SQL and a bind method that fills that
    // SQL's parameters from one TrackEvent.
    this.__insertionAdapterOfTrackEvent = new EntityInsertionAdapter<TrackEvent>(__db) {
      @Override
      public String createQuery() {
        // The column list has 65 entries and bind fills parameters 1 through 65 in the same order.
        // For example, parameter 28 goes to the ext column, and parameter 60 goes to the exception
        // column. Inserting or removing a column here shifts every later index in bind.
        return "INSERT OR IGNORE INTO `TrackEvent` (`id`,`nameSpace`,`userId`,`deviceId`,`appId`,`sessionId`,`trackType`,`trackId`,`channelId`,`tag`,`appVersion`,`trackVersion`,`sdkVersion`,`resourceType`,`role`,`expand`,`timeStamp`,`syncTime`,`counter`,`pageUUID`,`deviceName`,`model`,`systemVersion`,`roomSessionID`,`clientTransId`,`lessonType`,`parentSource`,`ext`,`sessionStart`,`sessionTime`,`os`,`osVersion`,`osLanguage`,`screenWidth`,`screenHeight`,`deviceManufacturer`,`deviceModel`,`networkType`,`eventId`,`eventType`,`eventValue`,`eventPara`,`lessonUid`,`roomId`,`channelName`,`mediaUid`,`pageId`,`pageName`,`referPageId`,`referPageName`,`pageTime`,`pageParam`,`level`,`message`,`code`,`stack`,`logType`,`startTime`,`execTime`,`exception`,`invokeId`,`protocol`,`query`,`requestModel`,`responseModel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackEvent value) {
        // A null id is bound as NULL rather than skipped, which keeps the parameter numbering of
        // the other 64 columns fixed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getNameSpace() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNameSpace());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceId());
        }
        if (value.getAppId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSessionId());
        }
        // trackType is read through a primitive getter, so it is bound without a null branch. The
        // same holds for the other plain bindLong calls in this method.
        stmt.bindLong(7, value.getTrackType());
        if (value.getTrackId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTrackId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChannelId());
        }
        if (value.getTag() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTag());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAppVersion());
        }
        if (value.getTrackVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTrackVersion());
        }
        if (value.getSdkVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSdkVersion());
        }
        if (value.getResourceType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getResourceType());
        }
        if (value.getRole() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRole());
        }
        if (value.getExpand() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExpand());
        }
        // The timeStamp, syncTime and counter columns sit at 17, 18 and 19, matching their places
        // in the column list. fetchEventsFromDB sorts on counter.
        stmt.bindLong(17, value.getTimeStamp());
        stmt.bindLong(18, value.getSyncTime());
        stmt.bindLong(19, value.getCounter());
        if (value.getPageUUID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPageUUID());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeviceName());
        }
        if (value.getModel() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getModel());
        }
        if (value.getSystemVersion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSystemVersion());
        }
        if (value.getRoomSessionID() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getRoomSessionID());
        }
        if (value.getClientTransId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getClientTransId());
        }
        if (value.getLessonType() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLessonType());
        }
        if (value.getParentSource() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getParentSource());
        }
        // The ext column is filled from getExtStr. The property name and the column name differ
        // here, and the read path pairs them again by looking up "ext" and calling setExtStr.
        if (value.getExtStr() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getExtStr());
        }
        stmt.bindLong(29, value.getSessionStart());
        stmt.bindLong(30, value.getSessionTime());
        if (value.getOs() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getOs());
        }
        if (value.getOsVersion() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOsVersion());
        }
        if (value.getOsLanguage() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getOsLanguage());
        }
        stmt.bindLong(34, value.getScreenWidth());
        stmt.bindLong(35, value.getScreenHeight());
        if (value.getDeviceManufacturer() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getDeviceManufacturer());
        }
        if (value.getDeviceModel() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getDeviceModel());
        }
        if (value.getNetworkType() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getNetworkType());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getEventId());
        }
        // eventType and eventValue are always written as integers. A missing value cannot become
        // NULL here, because the getters return primitives.
        stmt.bindLong(40, value.getEventType());
        stmt.bindLong(41, value.getEventValue());
        if (value.getEventPara() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getEventPara());
        }
        if (value.getLessonUid() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getLessonUid());
        }
        if (value.getRoomId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getRoomId());
        }
        if (value.getChannelName() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getChannelName());
        }
        if (value.getMediaUid() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getMediaUid());
        }
        if (value.getPageId() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getPageId());
        }
        if (value.getPageName() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getPageName());
        }
        if (value.getReferPageId() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getReferPageId());
        }
        if (value.getReferPageName() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getReferPageName());
        }
        stmt.bindLong(51, value.getPageTime());
        if (value.getPageParam() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getPageParam());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getLevel());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getMessage());
        }
        if (value.getCode() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getCode());
        }
        if (value.getStack() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getStack());
        }
        stmt.bindLong(57, value.getLogType());
        stmt.bindLong(58, value.getStartTime());
        stmt.bindLong(59, value.getExecTime());
        // SQLite has no boolean type, so exception is stored as the integer 1 for true and 0 for
        // false. fetchEventsFromDB turns any nonzero value back into true.
        final int _tmp;
        _tmp = value.isException() ? 1 : 0;
        stmt.bindLong(60, _tmp);
        if (value.getInvokeId() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getInvokeId());
        }
        if (value.getProtocol() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getProtocol());
        }
        if (value.getQuery() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getQuery());
        }
        if (value.getRequestModel() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getRequestModel());
        }
        if (value.getResponseModel() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getResponseModel());
        }
      }
    };
    // The statement takes no parameters, so one compiled copy can be acquired and reused by each
    // deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TrackEvent";
        return _query;
      }
    };
  }

  @Override
  public long insertEvent(final TrackEvent TrackEvent) {
    // Room check that rejects this blocking call when the current thread is inside a suspending,
    // coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTrackEvent.insertAndReturnId(TrackEvent);
      // The transaction is marked successful only after the insert returns. If insertAndReturnId
      // throws, endTransaction in finally runs without this mark and the insert rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens. It is released in finally after
    // endTransaction, so it goes back to the pool even when the delete throws.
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
  public long[] insertMultiEvents(final ArrayList<TrackEvent> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfTrackEvent.insertAndReturnIdsArray(events);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteTrackEventsByIds(final Long[] counterIds) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built for each call because the number of placeholders depends on the array
    // length. For example, three ids give "DELETE FROM TrackEvent WHERE id in (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM TrackEvent WHERE id in (");
    final int _inputSize = counterIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // This statement is compiled from the per-call SQL, not taken from a shared pool, because its
    // text changes with the array size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : counterIds) {
      // A null element is bound as NULL. In SQL, id IN (NULL) is never true, so a null element
      // matches no row, and only the non-null ids count toward the result.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction opens, so only the delete itself
    // runs inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int fetchDBRowNumber() {
    final String _sql = "SELECT count(*) FROM TrackEvent";
    // The second argument, 0, is the number of bind parameters. This query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns one row. The 0 fallback only covers a cursor that unexpectedly has
      // no first row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to Room's pool, and both steps run
      // even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrackEvent> fetchEventsFromDB(final int fetchNum) {
    final String _sql = "SELECT * FROM TrackEvent ORDER BY counter LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // fetchNum is bound as a parameter, not joined into the SQL text, so the same SQL string
    // serves every call.
    _statement.bindLong(_argIndex, fetchNum);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. This makes the mapping
      // independent of the column order that SELECT * returns. If a named column does not exist,
      // getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNameSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "nameSpace");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfTrackType = CursorUtil.getColumnIndexOrThrow(_cursor, "trackType");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfTrackVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "trackVersion");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVersion");
      final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfExpand = CursorUtil.getColumnIndexOrThrow(_cursor, "expand");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
      final int _cursorIndexOfPageUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "pageUUID");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "systemVersion");
      final int _cursorIndexOfRoomSessionID = CursorUtil.getColumnIndexOrThrow(_cursor, "roomSessionID");
      final int _cursorIndexOfClientTransId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTransId");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfParentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "parentSource");
      final int _cursorIndexOfExtStr = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSessionStart = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStart");
      final int _cursorIndexOfSessionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionTime");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfOsLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "osLanguage");
      final int _cursorIndexOfScreenWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "screenWidth");
      final int _cursorIndexOfScreenHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "screenHeight");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventValue = CursorUtil.getColumnIndexOrThrow(_cursor, "eventValue");
      final int _cursorIndexOfEventPara = CursorUtil.getColumnIndexOrThrow(_cursor, "eventPara");
      final int _cursorIndexOfLessonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonUid");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfMediaUid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUid");
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
      final int _cursorIndexOfPageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageName");
      final int _cursorIndexOfReferPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "referPageId");
      final int _cursorIndexOfReferPageName = CursorUtil.getColumnIndexOrThrow(_cursor, "referPageName");
      final int _cursorIndexOfPageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pageTime");
      final int _cursorIndexOfPageParam = CursorUtil.getColumnIndexOrThrow(_cursor, "pageParam");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfExecTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execTime");
      final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
      final int _cursorIndexOfInvokeId = CursorUtil.getColumnIndexOrThrow(_cursor, "invokeId");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
      final int _cursorIndexOfRequestModel = CursorUtil.getColumnIndexOrThrow(_cursor, "requestModel");
      final int _cursorIndexOfResponseModel = CursorUtil.getColumnIndexOrThrow(_cursor, "responseModel");
      // The list's capacity is preset to the cursor's row count, which the LIMIT caps at fetchNum.
      final List<TrackEvent> _result = new ArrayList<TrackEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackEvent _item;
        // Each row builds a fresh TrackEvent through its no-argument constructor and setters, so
        // no object is shared between list entries.
        _item = new TrackEvent();
        final Long _tmpId;
        // id is the only column checked with isNull, which keeps a NULL id as a null Long. Text
        // columns need no check because getString returns null for NULL. The primitive columns are
        // read with getInt or getLong, which on Android's SQLite cursor give 0 for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpNameSpace;
        _tmpNameSpace = _cursor.getString(_cursorIndexOfNameSpace);
        _item.setNameSpace(_tmpNameSpace);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpAppId;
        _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        _item.setAppId(_tmpAppId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final int _tmpTrackType;
        _tmpTrackType = _cursor.getInt(_cursorIndexOfTrackType);
        _item.setTrackType(_tmpTrackType);
        final String _tmpTrackId;
        _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        _item.setTrackId(_tmpTrackId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        _item.setChannelId(_tmpChannelId);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        _item.setAppVersion(_tmpAppVersion);
        final String _tmpTrackVersion;
        _tmpTrackVersion = _cursor.getString(_cursorIndexOfTrackVersion);
        _item.setTrackVersion(_tmpTrackVersion);
        final String _tmpSdkVersion;
        _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
        _item.setSdkVersion(_tmpSdkVersion);
        final String _tmpResourceType;
        _tmpResourceType = _cursor.getString(_cursorIndexOfResourceType);
        _item.setResourceType(_tmpResourceType);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final String _tmpExpand;
        _tmpExpand = _cursor.getString(_cursorIndexOfExpand);
        _item.setExpand(_tmpExpand);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        final long _tmpSyncTime;
        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _item.setSyncTime(_tmpSyncTime);
        final int _tmpCounter;
        // counter is read with getInt, so the value handed to setCounter is an int even though the
        // insert path bound it with bindLong.
        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
        _item.setCounter(_tmpCounter);
        final String _tmpPageUUID;
        _tmpPageUUID = _cursor.getString(_cursorIndexOfPageUUID);
        _item.setPageUUID(_tmpPageUUID);
        final String _tmpDeviceName;
        _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        _item.setDeviceName(_tmpDeviceName);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item.setModel(_tmpModel);
        final String _tmpSystemVersion;
        _tmpSystemVersion = _cursor.getString(_cursorIndexOfSystemVersion);
        _item.setSystemVersion(_tmpSystemVersion);
        final String _tmpRoomSessionID;
        _tmpRoomSessionID = _cursor.getString(_cursorIndexOfRoomSessionID);
        _item.setRoomSessionID(_tmpRoomSessionID);
        final String _tmpClientTransId;
        _tmpClientTransId = _cursor.getString(_cursorIndexOfClientTransId);
        _item.setClientTransId(_tmpClientTransId);
        final String _tmpLessonType;
        _tmpLessonType = _cursor.getString(_cursorIndexOfLessonType);
        _item.setLessonType(_tmpLessonType);
        final String _tmpParentSource;
        _tmpParentSource = _cursor.getString(_cursorIndexOfParentSource);
        _item.setParentSource(_tmpParentSource);
        final String _tmpExtStr;
        _tmpExtStr = _cursor.getString(_cursorIndexOfExtStr);
        _item.setExtStr(_tmpExtStr);
        final long _tmpSessionStart;
        _tmpSessionStart = _cursor.getLong(_cursorIndexOfSessionStart);
        _item.setSessionStart(_tmpSessionStart);
        final int _tmpSessionTime;
        _tmpSessionTime = _cursor.getInt(_cursorIndexOfSessionTime);
        _item.setSessionTime(_tmpSessionTime);
        final String _tmpOs;
        _tmpOs = _cursor.getString(_cursorIndexOfOs);
        _item.setOs(_tmpOs);
        final String _tmpOsVersion;
        _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        _item.setOsVersion(_tmpOsVersion);
        final String _tmpOsLanguage;
        _tmpOsLanguage = _cursor.getString(_cursorIndexOfOsLanguage);
        _item.setOsLanguage(_tmpOsLanguage);
        final int _tmpScreenWidth;
        _tmpScreenWidth = _cursor.getInt(_cursorIndexOfScreenWidth);
        _item.setScreenWidth(_tmpScreenWidth);
        final int _tmpScreenHeight;
        _tmpScreenHeight = _cursor.getInt(_cursorIndexOfScreenHeight);
        _item.setScreenHeight(_tmpScreenHeight);
        final String _tmpDeviceManufacturer;
        _tmpDeviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        _item.setDeviceManufacturer(_tmpDeviceManufacturer);
        final String _tmpDeviceModel;
        _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        _item.setDeviceModel(_tmpDeviceModel);
        final String _tmpNetworkType;
        _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
        _item.setNetworkType(_tmpNetworkType);
        final String _tmpEventId;
        _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        _item.setEventId(_tmpEventId);
        final int _tmpEventType;
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        _item.setEventType(_tmpEventType);
        final long _tmpEventValue;
        _tmpEventValue = _cursor.getLong(_cursorIndexOfEventValue);
        _item.setEventValue(_tmpEventValue);
        final String _tmpEventPara;
        _tmpEventPara = _cursor.getString(_cursorIndexOfEventPara);
        _item.setEventPara(_tmpEventPara);
        final String _tmpLessonUid;
        _tmpLessonUid = _cursor.getString(_cursorIndexOfLessonUid);
        _item.setLessonUid(_tmpLessonUid);
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        _item.setRoomId(_tmpRoomId);
        final String _tmpChannelName;
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        _item.setChannelName(_tmpChannelName);
        final String _tmpMediaUid;
        _tmpMediaUid = _cursor.getString(_cursorIndexOfMediaUid);
        _item.setMediaUid(_tmpMediaUid);
        final String _tmpPageId;
        _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
        _item.setPageId(_tmpPageId);
        final String _tmpPageName;
        _tmpPageName = _cursor.getString(_cursorIndexOfPageName);
        _item.setPageName(_tmpPageName);
        final String _tmpReferPageId;
        _tmpReferPageId = _cursor.getString(_cursorIndexOfReferPageId);
        _item.setReferPageId(_tmpReferPageId);
        final String _tmpReferPageName;
        _tmpReferPageName = _cursor.getString(_cursorIndexOfReferPageName);
        _item.setReferPageName(_tmpReferPageName);
        final long _tmpPageTime;
        _tmpPageTime = _cursor.getLong(_cursorIndexOfPageTime);
        _item.setPageTime(_tmpPageTime);
        final String _tmpPageParam;
        _tmpPageParam = _cursor.getString(_cursorIndexOfPageParam);
        _item.setPageParam(_tmpPageParam);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpStack;
        _tmpStack = _cursor.getString(_cursorIndexOfStack);
        _item.setStack(_tmpStack);
        final int _tmpLogType;
        _tmpLogType = _cursor.getInt(_cursorIndexOfLogType);
        _item.setLogType(_tmpLogType);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpExecTime;
        _tmpExecTime = _cursor.getLong(_cursorIndexOfExecTime);
        _item.setExecTime(_tmpExecTime);
        final boolean _tmpException;
        final int _tmp;
        // Reverses the 1/0 encoding used in bind: any nonzero stored value becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfException);
        _tmpException = _tmp != 0;
        _item.setException(_tmpException);
        final String _tmpInvokeId;
        _tmpInvokeId = _cursor.getString(_cursorIndexOfInvokeId);
        _item.setInvokeId(_tmpInvokeId);
        final String _tmpProtocol;
        _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
        _item.setProtocol(_tmpProtocol);
        final String _tmpQuery;
        _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
        _item.setQuery(_tmpQuery);
        final String _tmpRequestModel;
        _tmpRequestModel = _cursor.getString(_cursorIndexOfRequestModel);
        _item.setRequestModel(_tmpRequestModel);
        final String _tmpResponseModel;
        _tmpResponseModel = _cursor.getString(_cursorIndexOfResponseModel);
        _item.setResponseModel(_tmpResponseModel);
        // Rows are appended in cursor order, so the list keeps the ascending counter order from
        // the SQL.
        _result.add(_item);
      }
      // An empty table gives an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed and the query is released even if a lookup or a setter throws partway
      // through the rows.
      _cursor.close();
      _statement.release();
    }
  }
}
