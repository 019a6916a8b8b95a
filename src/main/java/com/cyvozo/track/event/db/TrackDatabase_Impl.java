/*
 * Builds the SQLite open helper for three tables, TrackEvent, TrackEventQuick and ApmEvent, and
 * hands out one lazily made DAO per table. When the file is opened, RoomOpenHelper calls the
 * delegate below: createAllTables for a fresh file, dropAllTables on a destructive migration,
 * onValidateSchema to check the live tables against the expected columns and indices, and onOpen
 * once the database is ready. The invalidation tracker watches the same three tables so observers
 * hear of writes to them. clearAllTables empties all three in one transaction and then compacts
 * the file.
 */
package com.cyvozo.track.event.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDatabase_Impl extends TrackDatabase {
  // Each DAO field starts null and is set at most once, by its getter; volatile lets the getter's
  // unlocked first read see an instance that another thread built completely.
  private volatile TrackEventDao _trackEventDao;

  private volatile TrackEventQuickDao _trackEventQuickDao;

  private volatile TrackApmDao _trackApmDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 14. The first hash passed after it must equal the
    // value that createAllTables writes into room_master_table, because RoomOpenHelper compares
    // the stored hash with it on every open and refuses a file whose hash differs; the second hash
    // is the fallback value RoomOpenHelper also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      // Runs only on an empty file or after dropAllTables; IF NOT EXISTS keeps a repeated call
      // from failing on tables that are already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns declared NOT NULL are the ones onValidateSchema marks notNull, so a null written
        // to one of them makes SQLite reject the insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `clientTransId` TEXT, `trackId` TEXT, `nameSpace` TEXT, `userId` TEXT, `deviceId` TEXT, `appId` TEXT, `channelId` TEXT, `sessionId` TEXT, `trackType` INTEGER NOT NULL, `tag` TEXT, `appVersion` TEXT, `trackVersion` TEXT, `sdkVersion` TEXT, `resourceType` TEXT, `lessonType` TEXT, `parentSource` TEXT, `role` TEXT, `expand` TEXT, `timeStamp` INTEGER NOT NULL, `syncTime` INTEGER NOT NULL, `counter` INTEGER NOT NULL, `pageId` TEXT, `pageName` TEXT, `pageUUID` TEXT, `deviceName` TEXT, `model` TEXT, `systemVersion` TEXT, `roomSessionID` TEXT, `ext` TEXT, `sessionStart` INTEGER NOT NULL, `sessionTime` INTEGER NOT NULL, `os` TEXT, `osVersion` TEXT, `osLanguage` TEXT, `screenWidth` INTEGER NOT NULL, `screenHeight` INTEGER NOT NULL, `deviceManufacturer` TEXT, `deviceModel` TEXT, `networkType` TEXT, `eventId` TEXT, `eventType` INTEGER NOT NULL, `eventValue` INTEGER NOT NULL, `eventPara` TEXT, `lessonUid` TEXT, `roomId` TEXT, `channelName` TEXT, `mediaUid` TEXT, `referPageId` TEXT, `referPageName` TEXT, `pageTime` INTEGER NOT NULL, `pageParam` TEXT, `stack` TEXT, `level` TEXT, `message` TEXT, `code` TEXT, `logType` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `execTime` INTEGER NOT NULL, `exception` INTEGER NOT NULL, `invokeId` TEXT, `protocol` TEXT, `query` TEXT, `requestModel` TEXT, `responseModel` TEXT)");
        // Duplicate rows are refused when all four values match. SQLite treats NULLs as distinct
        // inside a unique index, so two rows with equal timeStamp and counter but a null deviceId
        // or resourceType never clash.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TrackEvent_timeStamp_counter_deviceId_resourceType` ON `TrackEvent` (`timeStamp`, `counter`, `deviceId`, `resourceType`)");
        // Holds the same column names as TrackEvent in a different order; validation looks columns
        // up by name, so the order in this statement does not matter.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackEventQuick` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `deviceId` TEXT, `appId` TEXT, `sessionId` TEXT, `trackType` INTEGER NOT NULL, `trackId` TEXT, `channelId` TEXT, `tag` TEXT, `appVersion` TEXT, `trackVersion` TEXT, `sdkVersion` TEXT, `resourceType` TEXT, `lessonType` TEXT, `parentSource` TEXT, `role` TEXT, `expand` TEXT, `timeStamp` INTEGER NOT NULL, `syncTime` INTEGER NOT NULL, `counter` INTEGER NOT NULL, `pageUUID` TEXT, `networkType` TEXT, `deviceName` TEXT, `model` TEXT, `systemVersion` TEXT, `roomSessionID` TEXT, `clientTransId` TEXT, `ext` TEXT, `sessionStart` INTEGER NOT NULL, `sessionTime` INTEGER NOT NULL, `os` TEXT, `osVersion` TEXT, `osLanguage` TEXT, `screenWidth` INTEGER NOT NULL, `screenHeight` INTEGER NOT NULL, `deviceManufacturer` TEXT, `deviceModel` TEXT, `eventId` TEXT, `eventType` INTEGER NOT NULL, `eventValue` INTEGER NOT NULL, `eventPara` TEXT, `lessonUid` TEXT, `roomId` TEXT, `channelName` TEXT, `mediaUid` TEXT, `pageId` TEXT, `pageName` TEXT, `referPageId` TEXT, `referPageName` TEXT, `pageTime` INTEGER NOT NULL, `pageParam` TEXT, `level` TEXT, `message` TEXT, `code` TEXT, `stack` TEXT, `logType` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `execTime` INTEGER NOT NULL, `exception` INTEGER NOT NULL, `invokeId` TEXT, `protocol` TEXT, `query` TEXT, `requestModel` TEXT, `responseModel` TEXT, `nameSpace` TEXT)");
        // Same four-column uniqueness as TrackEvent, with the same NULL behaviour for deviceId and
        // resourceType.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TrackEventQuick_timeStamp_counter_deviceId_resourceType` ON `TrackEventQuick` (`timeStamp`, `counter`, `deviceId`, `resourceType`)");
        // Five columns: an autoincrement id, nullable text data, and three NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ApmEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `data` TEXT, `time` INTEGER NOT NULL, `counter` INTEGER NOT NULL, `tt` INTEGER NOT NULL)");
        // A second row with the same time and counter is refused; TrackApmDao inserts with IGNORE,
        // so such a row is skipped instead of failing the whole batch.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ApmEvent_time_counter` ON `ApmEvent` (`time`, `counter`)");
        // room_master_table is not among the entity tables, so dropAllTables leaves it in place
        // and clearAllTables leaves its row alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single row at that fixed id, so running createAllTables
        // again never leaves two hashes behind.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b9f04b81d34fc5cb38983e1e901d020')");
      }

      // Called for a destructive migration: every row in the three tables is lost, and
      // RoomOpenHelper then runs createAllTables to build them empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TrackEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `TrackEventQuick`");
        _db.execSQL("DROP TABLE IF EXISTS `ApmEvent`");
        // mCallbacks stays null when the builder registered no callbacks, so every loop over it is
        // guarded the same way.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback is told the data was wiped, in the order the callbacks were
            // registered.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file; it only forwards the event, since the tables are
      // already built.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called on every open, including the one right after onCreate.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned and the tracker set up before any callback runs, so a callback
        // that touches this database finds both ready.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection so writes to the three watched
        // tables can be reported.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step so that FTS sync triggers are removed before the schema
      // changes; this schema itself declares no FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing has to be rebuilt after a migration because nothing was torn down in onPreMigrate
      // beyond the FTS triggers.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table in turn and returns at the first mismatch, so later tables are not
      // examined; RoomOpenHelper turns a false result into an exception that carries the message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map holds 65 entries, one per column in the CREATE TABLE statement for TrackEvent.
        final HashMap<String, TableInfo.Column> _columnsTrackEvent = new HashMap<String, TableInfo.Column>(65);
        // Arguments are name, declared type, notNull, primary-key position and default value. id
        // has position 1 and notNull false because its declaration has no NOT NULL clause.
        _columnsTrackEvent.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("clientTransId", new TableInfo.Column("clientTransId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("trackId", new TableInfo.Column("trackId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("nameSpace", new TableInfo.Column("nameSpace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true here has to agree with the INTEGER NOT NULL clause in createAllTables; if
        // either side changed alone, validation would fail on the next open.
        _columnsTrackEvent.put("trackType", new TableInfo.Column("trackType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("trackVersion", new TableInfo.Column("trackVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("sdkVersion", new TableInfo.Column("sdkVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("resourceType", new TableInfo.Column("resourceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("lessonType", new TableInfo.Column("lessonType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("parentSource", new TableInfo.Column("parentSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("expand", new TableInfo.Column("expand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timeStamp, together with counter further down, is part of the unique index, and both are
        // NOT NULL, so only deviceId and resourceType in that index can hold NULL.
        _columnsTrackEvent.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("pageId", new TableInfo.Column("pageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("pageName", new TableInfo.Column("pageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("pageUUID", new TableInfo.Column("pageUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("systemVersion", new TableInfo.Column("systemVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("roomSessionID", new TableInfo.Column("roomSessionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("sessionStart", new TableInfo.Column("sessionStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("sessionTime", new TableInfo.Column("sessionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("os", new TableInfo.Column("os", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("osLanguage", new TableInfo.Column("osLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("screenWidth", new TableInfo.Column("screenWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("screenHeight", new TableInfo.Column("screenHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("deviceManufacturer", new TableInfo.Column("deviceManufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("eventValue", new TableInfo.Column("eventValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("eventPara", new TableInfo.Column("eventPara", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("lessonUid", new TableInfo.Column("lessonUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("mediaUid", new TableInfo.Column("mediaUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("referPageId", new TableInfo.Column("referPageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("referPageName", new TableInfo.Column("referPageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("pageTime", new TableInfo.Column("pageTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("pageParam", new TableInfo.Column("pageParam", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("stack", new TableInfo.Column("stack", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("logType", new TableInfo.Column("logType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("execTime", new TableInfo.Column("execTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("exception", new TableInfo.Column("exception", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("invokeId", new TableInfo.Column("invokeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("query", new TableInfo.Column("query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("requestModel", new TableInfo.Column("requestModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEvent.put("responseModel", new TableInfo.Column("responseModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The table has no foreign keys, and an empty set compares equal only to a live table that
        // also has none.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackEvent = new HashSet<TableInfo.Index>(1);
        // true marks the index unique; the name and the column order timeStamp, counter, deviceId,
        // resourceType both have to match the live index.
        _indicesTrackEvent.add(new TableInfo.Index("index_TrackEvent_timeStamp_counter_deviceId_resourceType", true, Arrays.asList("timeStamp","counter","deviceId","resourceType")));
        final TableInfo _infoTrackEvent = new TableInfo("TrackEvent", _columnsTrackEvent, _foreignKeysTrackEvent, _indicesTrackEvent);
        // Reads columns, foreign keys and indices from the open file for the named table.
        final TableInfo _existingTrackEvent = TableInfo.read(_db, "TrackEvent");
        // Equality covers the table name, every column by name, the foreign keys and the indices,
        // so one extra, missing or retyped column is enough to fail.
        if (! _infoTrackEvent.equals(_existingTrackEvent)) {
          // The message carries both descriptions so the log shows which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "TrackEvent(com.cyvozo.track.event.TrackEvent).\n"
                  + " Expected:\n" + _infoTrackEvent + "\n"
                  + " Found:\n" + _existingTrackEvent);
        }
        // TrackEventQuick also has 65 columns with the same names as TrackEvent, only listed in a
        // different order.
        final HashMap<String, TableInfo.Column> _columnsTrackEventQuick = new HashMap<String, TableInfo.Column>(65);
        // Same primary-key shape as TrackEvent: position 1 and no NOT NULL clause.
        _columnsTrackEventQuick.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("trackType", new TableInfo.Column("trackType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("trackId", new TableInfo.Column("trackId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("trackVersion", new TableInfo.Column("trackVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("sdkVersion", new TableInfo.Column("sdkVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("resourceType", new TableInfo.Column("resourceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("lessonType", new TableInfo.Column("lessonType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("parentSource", new TableInfo.Column("parentSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("expand", new TableInfo.Column("expand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("pageUUID", new TableInfo.Column("pageUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("networkType", new TableInfo.Column("networkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("systemVersion", new TableInfo.Column("systemVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("roomSessionID", new TableInfo.Column("roomSessionID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("clientTransId", new TableInfo.Column("clientTransId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("sessionStart", new TableInfo.Column("sessionStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("sessionTime", new TableInfo.Column("sessionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("os", new TableInfo.Column("os", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("osLanguage", new TableInfo.Column("osLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("screenWidth", new TableInfo.Column("screenWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("screenHeight", new TableInfo.Column("screenHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("deviceManufacturer", new TableInfo.Column("deviceManufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("eventValue", new TableInfo.Column("eventValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("eventPara", new TableInfo.Column("eventPara", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("lessonUid", new TableInfo.Column("lessonUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("mediaUid", new TableInfo.Column("mediaUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("pageId", new TableInfo.Column("pageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("pageName", new TableInfo.Column("pageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("referPageId", new TableInfo.Column("referPageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("referPageName", new TableInfo.Column("referPageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("pageTime", new TableInfo.Column("pageTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("pageParam", new TableInfo.Column("pageParam", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("stack", new TableInfo.Column("stack", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("logType", new TableInfo.Column("logType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("execTime", new TableInfo.Column("execTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("exception", new TableInfo.Column("exception", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("invokeId", new TableInfo.Column("invokeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("query", new TableInfo.Column("query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("requestModel", new TableInfo.Column("requestModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackEventQuick.put("responseModel", new TableInfo.Column("responseModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // nameSpace comes last here but third in TrackEvent; the map is keyed by name, so this
        // difference has no effect on the check.
        _columnsTrackEventQuick.put("nameSpace", new TableInfo.Column("nameSpace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys, as with TrackEvent.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackEventQuick = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackEventQuick = new HashSet<TableInfo.Index>(1);
        // Same unique index columns as TrackEvent, under this table's own index name.
        _indicesTrackEventQuick.add(new TableInfo.Index("index_TrackEventQuick_timeStamp_counter_deviceId_resourceType", true, Arrays.asList("timeStamp","counter","deviceId","resourceType")));
        final TableInfo _infoTrackEventQuick = new TableInfo("TrackEventQuick", _columnsTrackEventQuick, _foreignKeysTrackEventQuick, _indicesTrackEventQuick);
        final TableInfo _existingTrackEventQuick = TableInfo.read(_db, "TrackEventQuick");
        // Reached only after TrackEvent has passed, since a TrackEvent mismatch returns first.
        if (! _infoTrackEventQuick.equals(_existingTrackEventQuick)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackEventQuick(com.cyvozo.track.event.TrackEventQuick).\n"
                  + " Expected:\n" + _infoTrackEventQuick + "\n"
                  + " Found:\n" + _existingTrackEventQuick);
        }
        // Five entries: id, data, time, counter and tt.
        final HashMap<String, TableInfo.Column> _columnsApmEvent = new HashMap<String, TableInfo.Column>(5);
        _columnsApmEvent.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // data is the only nullable column besides id.
        _columnsApmEvent.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApmEvent.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApmEvent.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tt, like time and counter, is NOT NULL in the DDL, so notNull is true.
        _columnsApmEvent.put("tt", new TableInfo.Column("tt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApmEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApmEvent = new HashSet<TableInfo.Index>(1);
        // The unique (time, counter) index that makes IGNORE inserts drop duplicates.
        _indicesApmEvent.add(new TableInfo.Index("index_ApmEvent_time_counter", true, Arrays.asList("time","counter")));
        final TableInfo _infoApmEvent = new TableInfo("ApmEvent", _columnsApmEvent, _foreignKeysApmEvent, _indicesApmEvent);
        final TableInfo _existingApmEvent = TableInfo.read(_db, "ApmEvent");
        // A mismatch here means TrackEvent and TrackEventQuick already passed.
        if (! _infoApmEvent.equals(_existingApmEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "ApmEvent(com.cyvozo.track.event.ApmEvent).\n"
                  + " Expected:\n" + _infoApmEvent + "\n"
                  + " Found:\n" + _existingApmEvent);
        }
        // Reached only when all three tables match; a null message goes with success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b9f04b81d34fc5cb38983e1e901d020", "9c2f481ebf24ee117b3e20aeabf6390f");
    // The file name comes from the Room configuration; with a null name the helper gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides how SQLite is opened; the helper returned here is
    // what getOpenHelper gives back later.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No shadow tables and no views are mapped, because the schema has no FTS tables or views; only
  // the three entity tables are observed.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TrackEvent","TrackEventQuick","ApmEvent");
  }

  // Empties the three tables but keeps their structure, their indices and room_master_table.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    // Opening the writable database here means the file is created and validated first if this is
    // the first access.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers the three DELETEs, so a failure on any of them leaves all three
      // tables as they were.
      super.beginTransaction();
      // DELETE does not reset sqlite_sequence, so AUTOINCREMENT ids keep rising after a clear, for
      // example the next TrackEvent row gets 101 if 100 was the highest id ever used.
      _db.execSQL("DELETE FROM `TrackEvent`");
      _db.execSQL("DELETE FROM `TrackEventQuick`");
      _db.execSQL("DELETE FROM `ApmEvent`");
      // Without this call endTransaction rolls back, and the three DELETEs are undone.
      super.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is closed whether or not a DELETE threw.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file before VACUUM; the cursor
      // is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when clearAllTables was called
      // while an outer transaction was still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the unlocked read returns a made DAO quickly, and the locked second
  // check makes sure two threads racing on first use still get one shared instance.
  @Override
  public TrackEventDao getTrackEventDao() {
    if (_trackEventDao != null) {
      return _trackEventDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // first check and entering the lock.
        if(_trackEventDao == null) {
          _trackEventDao = new TrackEventDao_Impl(this);
        }
        return _trackEventDao;
      }
    }
  }

  // Same lazy pattern as getTrackEventDao, locking on this database, for the TrackEventQuick DAO.
  @Override
  public TrackEventQuickDao getTrackEventQuickDao() {
    if (_trackEventQuickDao != null) {
      return _trackEventQuickDao;
    } else {
      synchronized(this) {
        if(_trackEventQuickDao == null) {
          _trackEventQuickDao = new TrackEventQuickDao_Impl(this);
        }
        return _trackEventQuickDao;
      }
    }
  }

  // Same lazy pattern for the ApmEvent DAO; all three getters share the one lock on this database.
  @Override
  public TrackApmDao getTrackApmDao() {
    if (_trackApmDao != null) {
      return _trackApmDao;
    } else {
      synchronized(this) {
        if(_trackApmDao == null) {
          _trackApmDao = new TrackApmDao_Impl(this);
        }
        return _trackApmDao;
      }
    }
  }
}
