package com.norrotia.base.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PULL_LIVE_STREAM_DB_TAB". */
public class PullLiveStreamDbTabDao extends AbstractDao<com.norrotia.base.data.entity.UserRecord, Long> {

  public static final String TABLENAME = "PULL_LIVE_STREAM_DB_TAB";

  /**
   * Properties of entity UserRecord.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Ordinals must match the column order in createTable and the cursor offsets in readEntity.
     * Bind indices are ordinal + 1.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    public final static Property lessonId = new Property(1, long.class, "lessonId", false, "LESSON_ID");
    public final static Property userId = new Property(2, long.class, "userId", false, "USER_ID");
    public final static Property stream = new Property(3, String.class, "stream", false, "STREAM");
    public final static Property insertTime = new Property(4, long.class, "insertTime", false, "INSERT_TIME");
  }


  public PullLiveStreamDbTabDao(DaoConfig config) {
    super(config);
  }
  
  public PullLiveStreamDbTabDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // AUTOINCREMENT keeps SQLite from reusing the rowid of a deleted row for a new _id.
    db.execSQL("CREATE TABLE " + constraint + "\"PULL_LIVE_STREAM_DB_TAB\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"LESSON_ID\" INTEGER NOT NULL ," + // 1: lessonId
        "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
        "\"STREAM\" TEXT," + // 3: stream
        "\"INSERT_TIME\" INTEGER NOT NULL );"); // 4: insertTime
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PULL_LIVE_STREAM_DB_TAB\"";
    db.execSQL(sql);
  }

  /**
   * UserRecord getters map by position: recordKey is the _id key, score is LESSON_ID, count is
   * USER_ID, label is STREAM (the event json) and weight is INSERT_TIME.
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, com.norrotia.base.data.entity.UserRecord entity) {
    // Null fields are skipped rather than bound. Clearing first makes them NULL instead of the
    // previous row's value on a reused statement.
    stmt.clearBindings();
 
    // A null key leaves _id unbound, so SQLite assigns the rowid, which updateKeyAfterInsert
    // writes back.
    Long id = entity.getRecordKey();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getScore());
    stmt.bindLong(3, entity.getCount());
 
    String stream = entity.getLabel();
    if (stream != null) {
      stmt.bindString(4, stream);
    }
    stmt.bindLong(5, entity.getWeight());
  }

  /**
   * Same binding for the platform SQLiteStatement. Keep both overloads in step with each other and
   * with the column order.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, com.norrotia.base.data.entity.UserRecord entity) {
    stmt.clearBindings();
 
    Long id = entity.getRecordKey();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getScore());
    stmt.bindLong(3, entity.getCount());
 
    String stream = entity.getLabel();
    if (stream != null) {
      stmt.bindString(4, stream);
    }
    stmt.bindLong(5, entity.getWeight());
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public com.norrotia.base.data.entity.UserRecord readEntity(Cursor cursor, int offset) {
    // Constructor arguments follow column order 0 to 4. Only the key and STREAM may come back
    // null.
    com.norrotia.base.data.entity.UserRecord entity = new com.norrotia.base.data.entity.UserRecord( //
      cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
      cursor.getLong(offset + 1), // lessonId
      cursor.getLong(offset + 2), // userId
      cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stream
      cursor.getLong(offset + 4) // insertTime
    );
    return entity;
  }
   
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, com.norrotia.base.data.entity.UserRecord entity, int offset) {
    entity.setRecordKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setScore(cursor.getLong(offset + 1));
    entity.setCount(cursor.getLong(offset + 2));
    entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setWeight(cursor.getLong(offset + 4));
  }
  
  /** @inheritdoc */
  @Override
  protected final Long updateKeyAfterInsert(com.norrotia.base.data.entity.UserRecord entity, long rowId) {
    // The rowid returned by the insert becomes the key stored through setRecordKey.
    entity.setRecordKey(rowId);
    return rowId;
  }
  
  /** @inheritdoc */
  @Override
  public Long getKey(com.norrotia.base.data.entity.UserRecord entity) {
    if(entity != null) {
      return entity.getRecordKey();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override
  public boolean hasKey(com.norrotia.base.data.entity.UserRecord entity) {
    return entity.getRecordKey() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
}
