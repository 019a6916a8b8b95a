/*
 * Stores TrackEventQuick records in the TrackEventQuick SQLite table through Room and reads them
 * back, serving as the data-access implementation behind TrackEventQuickDao. The constructor
 * prepares two reusable statement holders on the shared RoomDatabase. One is an insertion adapter
 * that maps each object's 65 properties to positional parameters; the other is a whole-table
 * delete. Every write method runs its statement in its own transaction, which commits only once
 * setTransactionSuccessful is reached. Reads use a pooled RoomSQLiteQuery and close their cursor
 * in a finally block. Used together, the methods behave like a queue: rows come out in counter
 * order, their Long ids can be passed back to delete them, and the count reports what remains.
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

import com.cyvozo.track.event.TrackEventQuick;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TrackEventQuickDao with Room's blocking APIs. Each public method calls
 * assertNotSuspendingTransaction before it touches the database, so Room throws instead of running
 * one of these calls inside its suspending-transaction context.
 */
public final class TrackEventQuickDao_Impl implements TrackEventQuickDao {
  /**
   * Every statement and transaction in this class is bound to this database. All writes begin and
   * end their transactions on it, and the insertion adapter and the shared delete statement were
   * built with this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR IGNORE statement and its bind logic. Room reuses the compiled statement
   * across calls, so bind fills every one of the 65 parameters each time and no value can carry
   * over from a previously inserted row.
   */
  private final EntityInsertionAdapter<TrackEventQuick> __insertionAdapterOfTrackEventQuick;

  /**
   * Whole-table DELETE that is compiled once and handed out with acquire. Each acquire must be
   * paired with release so the next deleteAll call can reuse the same compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the two statement holders. Nothing is compiled or executed against the database
   * until a DAO method first acquires one of them.
   */
  public TrackEventQuickDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackEventQuick = new EntityInsertionAdapter<TrackEventQuick>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 65 placeholders are positional: the Nth column named here
        // receives parameter N set in bind. Adding, removing or reordering a column therefore
        // means changing both places together. OR IGNORE makes SQLite skip a row that would break
        // a constraint such as a duplicate key, and the insert then reports -1 for that row
        // instead of throwing.
        return "INSERT OR IGNORE INTO `TrackEventQuick` (`id`,`nameSpace`,`userId`,`deviceId`,`appId`,`sessionId`,`trackType`,`trackId`,`channelId`,`tag`,`appVersion`,`trackVersion`,`sdkVersion`,`resourceType`,`role`,`expand`,`timeStamp`,`syncTime`,`counter`,`pageUUID`,`deviceName`,`model`,`systemVersion`,`roomSessionID`,`clientTransId`,`lessonType`,`parentSource`,`ext`,`sessionStart`,`sessionTime`,`os`,`osVersion`,`osLanguage`,`screenWidth`,`screenHeight`,`deviceManufacturer`,`deviceModel`,`networkType`,`eventId`,`eventType`,`eventValue`,`eventPara`,`lessonUid`,`roomId`,`channelName`,`mediaUid`,`pageId`,`pageName`,`referPageId`,`referPageName`,`pageTime`,`pageParam`,`level`,`message`,`code`,`stack`,`logType`,`startTime`,`execTime`,`exception`,`invokeId`,`protocol`,`query`,`requestModel`,`responseModel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one TrackEventQuick into parameters 1 to 65, in the same order as the column list.
      // Object-typed values are checked and bound as SQL NULL when absent, because bindString
      // rejects null and bindLong on a null Long would fail when unboxed. Values bound with no
      // check are always written as numbers.
      @Override
      public void bind(SupportSQLiteStatement stmt, TrackEventQuick value) {
        // A null id is bound as NULL rather than unboxed, which would throw a
        // NullPointerException.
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
        // trackType goes in with no null check, so parameter 7 always receives a number from the
        // getter.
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
        // timeStamp, syncTime and counter fill parameters 17 to 19 directly. counter is the column
        // fetchEventsFromDB sorts by, so the value bound here decides where this row falls in a
        // fetched batch.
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
        // The ext column is filled from getExtStr because the column name differs from the
        // property name; the read side maps it back through setExtStr.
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
        // Screen width and height are bound unchecked as parameters 34 and 35, between the OS text
        // fields and the device text fields.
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
        // eventType and eventValue take parameters 40 and 41 straight from their getters, with no
        // null branch.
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
        // pageTime is the only value bound unchecked between parameters 42 and 56.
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
        // logType, startTime and execTime fill parameters 57 to 59 straight from their getters,
        // just before the exception flag.
        stmt.bindLong(57, value.getLogType());
        stmt.bindLong(58, value.getStartTime());
        stmt.bindLong(59, value.getExecTime());
        final int _tmp;
        // SQLite has no boolean type, so the exception flag is stored as 1 for true and 0 for
        // false. fetchEventsFromDB converts it back by treating any nonzero value as true.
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
        // responseModel is parameter 65, the last placeholder. A column added after it would need
        // a 66th ? in createQuery and a matching bind here.
        if (value.getResponseModel() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getResponseModel());
        }
      }
    };
    // The statement text never changes, so one compiled instance can serve every deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TrackEventQuick";
        return _query;
      }
    };
  }

  /**
   * Inserts one event in its own transaction and returns the row id from insertAndReturnId, or -1
   * when OR IGNORE skipped the row because of a constraint conflict. If the insert throws,
   * setTransactionSuccessful is never reached. endTransaction in the finally block then rolls
   * back, and the exception reaches the caller with nothing written.
   */
  @Override
  public long insertEvent(final TrackEventQuick track) {
    // Room throws here instead of running this blocking insert inside its suspending-transaction
    // context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTrackEventQuick.insertAndReturnId(track);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction. If any insert throws, the rollback in the finally
   * block discards the earlier rows of the same call as well. The returned array follows the list
   * order. For example, three events where the second repeats an existing key give [r1, -1, r3],
   * with r1 and r3 the new row ids. An empty list gives an empty array.
   */
  @Override
  public long[] insertMultiEvents(final List<TrackEventQuick> trackEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfTrackEventQuick.insertAndReturnIdsArray(trackEvents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row in one transaction and returns how many were deleted, which is 0 for an
   * empty table.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts. It is given back in the finally
    // block after endTransaction, so it is released even when the delete throws.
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

  /**
   * Deletes the rows whose id appears in ids and returns how many were removed; ids that match no
   * row add nothing to the count. The SQL is built on each call because the number of placeholders
   * follows the array length. For example, three ids give DELETE FROM TrackEventQuick WHERE id in
   * (?,?,?). A null array throws at ids.length before any SQL is compiled.
   */
  @Override
  public int deleteTrackEventsByIds(final Long[] ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM TrackEventQuick WHERE id in (");
    final int _inputSize = ids.length;
    // appendPlaceholders writes one ? per id, separated by commas. The parameter count therefore
    // always equals ids.length, and the loop below fills each position from 1 upward.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh for this call, since its text depends on how many ids were passed.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL. Under SQL rules, id IN (NULL) never evaluates to true, so
      // such an element deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // All parameters are bound before the transaction begins, and only the execution runs inside
    // it. An exception during the delete rolls back, so no rows are removed.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns up to limit events, lowest counter first, as fully populated TrackEventQuick objects.
   * The limit is a bound parameter: 0 gives an empty list, and under SQLite's rule a negative
   * value removes the cap and returns every row. Rows with equal counters come back in no
   * guaranteed order relative to each other. For example, counters 7, 3 and 5 with limit 2 yield
   * the rows with counters 3 and 5.
   */
  @Override
  public List<TrackEventQuick> fetchEventsFromDB(final int limit) {
    final String _sql = "SELECT * FROM TrackEventQuick ORDER BY counter LIMIT ?";
    // acquire takes a pooled query object sized for one argument. It is released in the finally
    // block so Room can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT on the calling thread and returns an open cursor that this method must
    // close.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the table's column order. getColumnIndexOrThrow throws IllegalArgumentException
      // if a named column is missing from the result.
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
      // The ext column is read into the extStr property, mirroring the mapping used on insert.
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
      // The list is presized to the cursor's row count, which is at most limit whenever limit is
      // non-negative.
      final List<TrackEventQuick> _result = new ArrayList<TrackEventQuick>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackEventQuick _item;
        _item = new TrackEventQuick();
        final Long _tmpId;
        // id is read through isNull so that a stored NULL stays null in the Long instead of
        // becoming 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpNameSpace;
        // Text columns are read with getString and passed to the setter directly, with no isNull
        // branch like the one used for id.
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
        // counter is the sort key of the query, so each item in the returned list has a counter no
        // smaller than the one before it.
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
        _tmp = _cursor.getInt(_cursorIndexOfException);
        // Any nonzero stored value becomes true, so the flag round-trips the 1 or 0 written by
        // bind.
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
        // Each row becomes a new object appended in cursor order, which keeps the counter ordering
        // of the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released, in that order, on every path,
      // including when a column lookup throws. After release the query object must not be used
      // again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows in the table using SELECT count(*). After insert and delete calls,
   * this reports how many events are still stored.
   */
  @Override
  public int fetchDBRowNumber() {
    final String _sql = "SELECT count(*) FROM TrackEventQuick";
    // acquire is called with zero arguments because the count query has no parameters to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields exactly one row, so moveToFirst normally succeeds; the 0 branch
      // only covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Same cleanup as fetchEventsFromDB: close the cursor, then return the query object to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
