/*
 * Maps DownloadLessonEntity objects to rows of the DOWNLOAD_LESSON_ENTITY SQLite table for
 * greenDAO's AbstractDao, keyed by a Long id in the _id column. Properties lists 22 columns in
 * ordinal order, and that order also fixes the CREATE TABLE columns, the 1-based bind indexes in
 * both bindValues methods and the cursor offsets in readKey and both readEntity methods, so a
 * column change must be made in all of them together. Nullable Long and String fields are bound
 * only when non-null, while int and boolean fields are always bound into NOT NULL columns,
 * booleans as 1 or 0. After an insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.norrotia.course.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norrotia.course.db.entity.DownloadLessonEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_LESSON_ENTITY".
*/
public class DownloadLessonEntityDao extends AbstractDao<DownloadLessonEntity, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "DOWNLOAD_LESSON_ENTITY";

    /**
     * Properties of entity DownloadLessonEntity.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, property name, a primary-key flag and the
         * column name; the ordinal equals the column's cursor offset and is one less than its bind
         * index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property lessonUid = new Property(2, int.class, "lessonUid", false, "LESSON_UID");
        public final static Property ClassId = new Property(3, int.class, "classId", false, "CLASS_ID");
        public final static Property CourseName = new Property(4, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseLevel = new Property(5, String.class, "courseLevel", false, "COURSE_LEVEL");
        public final static Property CourseLevelId = new Property(6, int.class, "courseLevelId", false, "COURSE_LEVEL_ID");
        public final static Property LessonName = new Property(7, String.class, "lessonName", false, "LESSON_NAME");
        public final static Property LessonNumId = new Property(8, int.class, "lessonNumId", false, "LESSON_NUM_ID");
        public final static Property StartTime = new Property(9, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(10, Long.class, "endTime", false, "END_TIME");
        public final static Property TotalSize = new Property(11, String.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property HasDownload = new Property(12, boolean.class, "hasDownload", false, "HAS_DOWNLOAD");
        public final static Property DownloadUrl = new Property(13, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property StorePath = new Property(14, String.class, "storePath", false, "STORE_PATH");
        public final static Property fileState = new Property(15, int.class, "fileState", false, "FILE_STATE");
        public final static Property DownloadState = new Property(16, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property Encrypt = new Property(17, int.class, "encrypt", false, "ENCRYPT");
        public final static Property ClassType = new Property(18, int.class, "classType", false, "CLASS_TYPE");
        public final static Property DownloadId = new Property(19, int.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property EnableDownload = new Property(20, boolean.class, "enableDownload", false, "ENABLE_DOWNLOAD");
        public final static Property Edition = new Property(21, String.class, "edition", false, "EDITION");
    }


    /**
     * Used without a session.
     */
    public DownloadLessonEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session variant passes the DaoSession to AbstractDao.
     */
    public DownloadLessonEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL is used for exactly the int and boolean fields, which bindValues always binds;
        // nullable columns hold the Long and String fields that may be left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_LESSON_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"LESSON_UID\" INTEGER NOT NULL ," + // 2: lessonUid
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 3: classId
                "\"COURSE_NAME\" TEXT," + // 4: courseName
                "\"COURSE_LEVEL\" TEXT," + // 5: courseLevel
                "\"COURSE_LEVEL_ID\" INTEGER NOT NULL ," + // 6: courseLevelId
                "\"LESSON_NAME\" TEXT," + // 7: lessonName
                "\"LESSON_NUM_ID\" INTEGER NOT NULL ," + // 8: lessonNumId
                "\"START_TIME\" INTEGER," + // 9: startTime
                "\"END_TIME\" INTEGER," + // 10: endTime
                "\"TOTAL_SIZE\" TEXT," + // 11: totalSize
                "\"HAS_DOWNLOAD\" INTEGER NOT NULL ," + // 12: hasDownload
                "\"DOWNLOAD_URL\" TEXT," + // 13: downloadUrl
                "\"STORE_PATH\" TEXT," + // 14: storePath
                "\"FILE_STATE\" INTEGER NOT NULL ," + // 15: fileState
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ," + // 16: downloadState
                "\"ENCRYPT\" INTEGER NOT NULL ," + // 17: encrypt
                "\"CLASS_TYPE\" INTEGER NOT NULL ," + // 18: classType
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 19: downloadId
                "\"ENABLE_DOWNLOAD\" INTEGER NOT NULL ," + // 20: enableDownload
                "\"EDITION\" TEXT);"); // 21: edition
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "DOWNLOAD_LESSON_ENTITY", which
        // does not fail when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_LESSON_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadLessonEntity entity) {
        // Statements can be reused between entities, so old bindings are cleared first; any index
        // left unbound below is then NULL in SQLite.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is the _id column; with a null id it stays NULL and AUTOINCREMENT picks the
            // row id on insert.
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        // Primitive int fields are bound without a null check, filling the NOT NULL columns.
        stmt.bindLong(3, entity.getLessonUid());
        stmt.bindLong(4, entity.getClassId());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(5, courseName);
        }
 
        String courseLevel = entity.getCourseLevel();
        if (courseLevel != null) {
            stmt.bindString(6, courseLevel);
        }
        stmt.bindLong(7, entity.getCourseLevelId());
 
        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(8, lessonName);
        }
        stmt.bindLong(9, entity.getLessonNumId());
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(10, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(11, endTime);
        }
 
        String totalSize = entity.getTotalSize();
        if (totalSize != null) {
            stmt.bindString(12, totalSize);
        }
        // The boolean is stored as 1 for true and 0 for false; readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(13, entity.getHasDownload() ? 1L: 0L);
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(14, downloadUrl);
        }
 
        String storePath = entity.getStorePath();
        if (storePath != null) {
            stmt.bindString(15, storePath);
        }
        stmt.bindLong(16, entity.getFileState());
        stmt.bindLong(17, entity.getDownloadState());
        stmt.bindLong(18, entity.getEncrypt());
        stmt.bindLong(19, entity.getClassType());
        stmt.bindLong(20, entity.getDownloadId());
        stmt.bindLong(21, entity.getEnableDownload() ? 1L: 0L);
 
        String edition = entity.getEdition();
        if (edition != null) {
            // Bind index 22 matches Edition's ordinal 21 plus one, the last column.
            stmt.bindString(22, edition);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadLessonEntity entity) {
        // Same mapping as the DatabaseStatement overload; both must be changed together or rows
        // written through the two paths will differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        stmt.bindLong(3, entity.getLessonUid());
        stmt.bindLong(4, entity.getClassId());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(5, courseName);
        }
 
        String courseLevel = entity.getCourseLevel();
        if (courseLevel != null) {
            stmt.bindString(6, courseLevel);
        }
        stmt.bindLong(7, entity.getCourseLevelId());
 
        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(8, lessonName);
        }
        stmt.bindLong(9, entity.getLessonNumId());
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(10, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(11, endTime);
        }
 
        String totalSize = entity.getTotalSize();
        if (totalSize != null) {
            stmt.bindString(12, totalSize);
        }
        stmt.bindLong(13, entity.getHasDownload() ? 1L: 0L);
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(14, downloadUrl);
        }
 
        String storePath = entity.getStorePath();
        if (storePath != null) {
            stmt.bindString(15, storePath);
        }
        stmt.bindLong(16, entity.getFileState());
        stmt.bindLong(17, entity.getDownloadState());
        stmt.bindLong(18, entity.getEncrypt());
        stmt.bindLong(19, entity.getClassType());
        stmt.bindLong(20, entity.getDownloadId());
        stmt.bindLong(21, entity.getEnableDownload() ? 1L: 0L);
 
        String edition = entity.getEdition();
        if (edition != null) {
            stmt.bindString(22, edition);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset plus 0; a NULL id reads as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadLessonEntity readEntity(Cursor cursor, int offset) {
        // Offset is the cursor column where this entity's columns begin, so with offset 0 column
        // 12 holds hasDownload; the argument order must follow the Properties ordinals and the
        // entity constructor.
        DownloadLessonEntity entity = new DownloadLessonEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // lessonUid
            cursor.getInt(offset + 3), // classId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // courseName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // courseLevel
            cursor.getInt(offset + 6), // courseLevelId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lessonName
            cursor.getInt(offset + 8), // lessonNumId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // startTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // endTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // totalSize
            cursor.getShort(offset + 12) != 0, // hasDownload
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // downloadUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // storePath
            cursor.getInt(offset + 15), // fileState
            cursor.getInt(offset + 16), // downloadState
            cursor.getInt(offset + 17), // encrypt
            cursor.getInt(offset + 18), // classType
            cursor.getInt(offset + 19), // downloadId
            cursor.getShort(offset + 20) != 0, // enableDownload
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // edition
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadLessonEntity entity, int offset) {
        // Fills an existing entity instead of building a new one, using the same offsets and null
        // handling as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // No isNull check is needed for int columns because the schema declares them NOT NULL.
        entity.setLessonUid(cursor.getInt(offset + 2));
        entity.setClassId(cursor.getInt(offset + 3));
        entity.setCourseName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCourseLevel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCourseLevelId(cursor.getInt(offset + 6));
        entity.setLessonName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLessonNumId(cursor.getInt(offset + 8));
        entity.setStartTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEndTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setTotalSize(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any nonzero stored value becomes true, so 1 reads as true and 0 as false.
        entity.setHasDownload(cursor.getShort(offset + 12) != 0);
        entity.setDownloadUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStorePath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFileState(cursor.getInt(offset + 15));
        entity.setDownloadState(cursor.getInt(offset + 16));
        entity.setEncrypt(cursor.getInt(offset + 17));
        entity.setClassType(cursor.getInt(offset + 18));
        entity.setDownloadId(cursor.getInt(offset + 19));
        entity.setEnableDownload(cursor.getShort(offset + 20) != 0);
        // Edition is the last column, at offset plus 21.
        entity.setEdition(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DownloadLessonEntity entity, long rowId) {
        // Writes the new row id back into the entity, for example rowId 5 sets id 5, so later
        // updates and hasKey see the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownloadLessonEntity entity) {
        // Returns null for a null entity as well as for an entity whose id has not been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(DownloadLessonEntity entity) {
        // True once an id is present, such as after an insert has set it through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

}
