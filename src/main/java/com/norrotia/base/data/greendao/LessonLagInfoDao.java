/*
 * Maps StreamInfo objects to the LESSON_LAG_INFO SQLite table for greenDAO's AbstractDao, which
 * invokes these hooks during inserts, updates and queries. bindValues copies getOwnerKey, getSeq,
 * getUrl, getSize and getFormat into the _id, LESSON_ID, LAG_INFO, INSERT_TIME and CHANNEL columns
 * in that order, and both readEntity methods reverse the mapping from cursor positions. After an
 * insert, updateKeyAfterInsert stores the generated row id through setOwnerKey, and getKey and
 * hasKey read it back to tell stored objects from new ones.
 */
package com.norrotia.base.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "LESSON_LAG_INFO". */
public class LessonLagInfoDao extends AbstractDao<com.norrotia.base.data.entity.StreamInfo, Long> {

  public static final String TABLENAME = "LESSON_LAG_INFO";

  /**
   * Properties of entity StreamInfo.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Ordinals are zero-based cursor positions and must stay in createTable's column order.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    public final static Property lessonId = new Property(1, long.class, "lessonId", false, "LESSON_ID");
    public final static Property lagInfo = new Property(2, String.class, "lagInfo", false, "LAG_INFO");
    public final static Property insertTime = new Property(3, long.class, "insertTime", false, "INSERT_TIME");
    public final static Property channel = new Property(4, String.class, "channel", false, "CHANNEL");
  }


  public LessonLagInfoDao(DaoConfig config) {
    super(config);
  }
  
  public LessonLagInfoDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // LAG_INFO and CHANNEL are the only nullable data columns; the NOT NULL INTEGER columns are
    // bound unconditionally.
    db.execSQL("CREATE TABLE " + constraint + "\"LESSON_LAG_INFO\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"LESSON_ID\" INTEGER NOT NULL ," + // 1: lessonId
        "\"LAG_INFO\" TEXT," + // 2: lagInfo
        "\"INSERT_TIME\" INTEGER NOT NULL ," + // 3: insertTime
        "\"CHANNEL\" TEXT);"); // 4: channel
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LESSON_LAG_INFO\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, com.norrotia.base.data.entity.StreamInfo entity) {
    // Clears the previous row's bindings so null fields reach the database as NULL.
    stmt.clearBindings();
 
    // An unset key leaves slot 1 NULL, letting AUTOINCREMENT assign the id.
    Long id = entity.getOwnerKey();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    // Bind slots are 1-based, so cursor position n corresponds to slot n + 1: getSeq fills
    // LESSON_ID, getSize fills INSERT_TIME.
    stmt.bindLong(2, entity.getSeq());
 
    String lagInfo = entity.getUrl();
    if (lagInfo != null) {
      stmt.bindString(3, lagInfo);
    }
    stmt.bindLong(4, entity.getSize());
 
    String channel = entity.getFormat();
    if (channel != null) {
      stmt.bindString(5, channel);
    }
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, com.norrotia.base.data.entity.StreamInfo entity) {
    // Must stay identical to the DatabaseStatement overload above.
    stmt.clearBindings();
 
    Long id = entity.getOwnerKey();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getSeq());
 
    String lagInfo = entity.getUrl();
    if (lagInfo != null) {
      stmt.bindString(3, lagInfo);
    }
    stmt.bindLong(4, entity.getSize());
 
    String channel = entity.getFormat();
    if (channel != null) {
      stmt.bindString(5, channel);
    }
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // A NULL _id becomes null, not 0.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public com.norrotia.base.data.entity.StreamInfo readEntity(Cursor cursor, int offset) {
    // Text columns are null-checked while the long columns are NOT NULL and read directly.
    com.norrotia.base.data.entity.StreamInfo entity = new com.norrotia.base.data.entity.StreamInfo( //
      cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
      cursor.getLong(offset + 1), // lessonId
      cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lagInfo
      cursor.getLong(offset + 3), // insertTime
      cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // channel
    );
    return entity;
  }
   
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, com.norrotia.base.data.entity.StreamInfo entity, int offset) {
    // Refills an existing object, key included, without allocating a new one.
    entity.setOwnerKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setSeq(cursor.getLong(offset + 1));
    entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setSize(cursor.getLong(offset + 3));
    entity.setFormat(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
  }
  
  /** @inheritdoc */
  @Override
  protected final Long updateKeyAfterInsert(com.norrotia.base.data.entity.StreamInfo entity, long rowId) {
    // rowId is the id SQLite assigned; storing it lets the same object be updated or deleted
    // later.
    entity.setOwnerKey(rowId);
    return rowId;
  }
  
  /** @inheritdoc */
  @Override
  public Long getKey(com.norrotia.base.data.entity.StreamInfo entity) {
    if(entity != null) {
      return entity.getOwnerKey();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override
  public boolean hasKey(com.norrotia.base.data.entity.StreamInfo entity) {
    // True once the object has a key, either from an insert or from a load.
    return entity.getOwnerKey() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
}
