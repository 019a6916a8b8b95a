/*
 * Maps TimedRecord objects to rows of the COURSE_WARE_DB_TAB SQLite table for greenDAO's
 * AbstractDao, which calls every hook below itself. On insert or update the base class calls
 * bindValues to copy entity fields into a prepared statement. On queries it calls readKey and
 * readEntity to turn cursor columns back into objects, and updateKeyAfterInsert stores the
 * generated row id in the entity. Column order is the shared contract: createTable, Properties,
 * the 1-based bind slots and the 0-based cursor positions all follow _id, LESSON_ID, USER_ID,
 * COURSEWARE, INSERT_TIME.
 */
package com.norrotia.base.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "COURSE_WARE_DB_TAB". */
public class CourseWareDbTabDao extends AbstractDao<com.norrotia.base.data.entity.TimedRecord, Long> {

  public static final String TABLENAME = "COURSE_WARE_DB_TAB";

  /**
   * Properties of entity TimedRecord.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * The first argument is the column ordinal and must equal the cursor position read in
     * readEntity; the true flag marks _id as the primary key.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "_id");
    public final static Property lessonId = new Property(1, long.class, "lessonId", false, "LESSON_ID");
    public final static Property userId = new Property(2, long.class, "userId", false, "USER_ID");
    public final static Property courseware = new Property(3, String.class, "courseware", false, "COURSEWARE");
    public final static Property insertTime = new Property(4, long.class, "insertTime", false, "INSERT_TIME");
  }


  public CourseWareDbTabDao(DaoConfig config) {
    super(config);
  }
  
  public CourseWareDbTabDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // An INTEGER PRIMARY KEY AUTOINCREMENT column lets SQLite assign the key when the bound id is
    // NULL; COURSEWARE is the only nullable data column, matching the null check in bindValues.
    db.execSQL("CREATE TABLE " + constraint + "\"COURSE_WARE_DB_TAB\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"LESSON_ID\" INTEGER NOT NULL ," + // 1: lessonId
        "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
        "\"COURSEWARE\" TEXT," + // 3: courseware
        "\"INSERT_TIME\" INTEGER NOT NULL );"); // 4: insertTime
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_WARE_DB_TAB\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, com.norrotia.base.data.entity.TimedRecord entity) {
    // The statement is reused across rows, so old bindings are cleared first and any slot left
    // unbound below goes in as NULL.
    stmt.clearBindings();
 
    // getStartTime supplies the row key; when it is null slot 1 stays unbound, so an insert lets
    // SQLite generate the id.
    Long id = entity.getStartTime();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    // Slots are 1-based and follow column order: slot 2 is LESSON_ID from getDuration, slot 3 is
    // USER_ID from getEndTime, and slot 5 is INSERT_TIME from getPosition.
    stmt.bindLong(2, entity.getDuration());
    stmt.bindLong(3, entity.getEndTime());
 
    String courseware = entity.getTitle();
    if (courseware != null) {
      stmt.bindString(4, courseware);
    }
    stmt.bindLong(5, entity.getPosition());
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, com.norrotia.base.data.entity.TimedRecord entity) {
    // Same binding as the DatabaseStatement overload above; the two must change together when
    // columns change.
    stmt.clearBindings();
 
    Long id = entity.getStartTime();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getDuration());
    stmt.bindLong(3, entity.getEndTime());
 
    String courseware = entity.getTitle();
    if (courseware != null) {
      stmt.bindString(4, courseware);
    }
    stmt.bindLong(5, entity.getPosition());
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // offset is the cursor index of this table's first column, so a row read from a wider result
    // still lands on _id; a NULL _id gives null, not 0.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public com.norrotia.base.data.entity.TimedRecord readEntity(Cursor cursor, int offset) {
    // Nullable columns go through isNull so a missing id or courseware becomes null, while the NOT
    // NULL columns are read straight as long.
    com.norrotia.base.data.entity.TimedRecord entity = new com.norrotia.base.data.entity.TimedRecord( //
      cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
      cursor.getLong(offset + 1), // lessonId
      cursor.getLong(offset + 2), // userId
      cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseware
      cursor.getLong(offset + 4) // insertTime
    );
    return entity;
  }
   
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, com.norrotia.base.data.entity.TimedRecord entity, int offset) {
    // Refills an existing object in place, key included, using the same column positions as the
    // constructor path.
    entity.setStartTime(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setDuration(cursor.getLong(offset + 1));
    entity.setEndTime(cursor.getLong(offset + 2));
    entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setPosition(cursor.getLong(offset + 4));
  }
  
  /** @inheritdoc */
  @Override
  protected final Long updateKeyAfterInsert(com.norrotia.base.data.entity.TimedRecord entity, long rowId) {
    // rowId is the id SQLite assigned on insert; storing it through setStartTime makes later
    // updates and deletes address the same row.
    entity.setStartTime(rowId);
    return rowId;
  }
  
  /** @inheritdoc */
  @Override
  public Long getKey(com.norrotia.base.data.entity.TimedRecord entity) {
    if(entity != null) {
      return entity.getStartTime();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override
  public boolean hasKey(com.norrotia.base.data.entity.TimedRecord entity) {
    // A null key marks an object that has not yet been stored.
    return entity.getStartTime() != null;
  }

  /** @inheritdoc */
  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
  
}
