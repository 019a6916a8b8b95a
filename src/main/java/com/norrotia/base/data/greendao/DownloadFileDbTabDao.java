/*
 * Maps RoomConfig objects to the 13-column DOWNLOAD_FILE_DB_TAB SQLite table for greenDAO's
 * AbstractDao, which drives these hooks during inserts, updates and queries. bindValues writes an
 * entity into a prepared statement, and the two readEntity methods build or refill an entity from
 * a cursor row. updateKeyAfterInsert copies SQLite's new row id back through setKey. The two
 * booleans, COMPLETED and NEED_LOGIN, are stored as INTEGER 1 or 0. All methods depend on one
 * column order, so a new column must sit at the same position in createTable, Properties, both
 * bindValues overloads and both readEntity methods.
 */
package com.norrotia.base.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "DOWNLOAD_FILE_DB_TAB". */
public class DownloadFileDbTabDao extends AbstractDao<com.norrotia.base.data.entity.RoomConfig, Long> {

    public static final String TABLENAME = "DOWNLOAD_FILE_DB_TAB";

    /**
     * Properties of entity RoomConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the zero-based cursor position used in readEntity and one less than the
         * bind slot; ordinal 0 is the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property imageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * Declared boolean here but held in an INTEGER column as 1 or 0.
         */
        public final static Property completed = new Property(2, boolean.class, "completed", false, "COMPLETED");
        public final static Property position = new Property(3, int.class, "position", false, "POSITION");
        public final static Property insertTime = new Property(4, long.class, "insertTime", false, "INSERT_TIME");
        public final static Property enumPath = new Property(5, String.class, "enumPath", false, "ENUM_PATH");
        public final static Property localPath = new Property(6, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property adTitle = new Property(7, String.class, "adTitle", false, "AD_TITLE");
        public final static Property textColor = new Property(8, String.class, "textColor", false, "TEXT_COLOR");
        public final static Property startTimeStamp = new Property(9, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public final static Property endTimeStamp = new Property(10, long.class, "endTimeStamp", false, "END_TIME_STAMP");
        public final static Property needLogin = new Property(11, boolean.class, "needLogin", false, "NEED_LOGIN");
        public final static Property activityId = new Property(12, String.class, "activityId", false, "ACTIVITY_ID");
    };


    public DownloadFileDbTabDao(DaoConfig config) {
        super(config);
    }

    public DownloadFileDbTabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and the TEXT columns accept NULL; the NOT NULL INTEGER columns are bound
        // unconditionally in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_FILE_DB_TAB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMAGE_URL\" TEXT," + // 1: imageUrl
                "\"COMPLETED\" INTEGER NOT NULL ," + // 2: completed
                "\"POSITION\" INTEGER NOT NULL ," + // 3: position
                "\"INSERT_TIME\" INTEGER NOT NULL ," + // 4: insertTime
                "\"ENUM_PATH\" TEXT," + // 5: enumPath
                "\"LOCAL_PATH\" TEXT," + // 6: localPath
                "\"AD_TITLE\" TEXT," + // 7: adTitle
                "\"TEXT_COLOR\" TEXT," + // 8: textColor
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 9: startTimeStamp
                "\"END_TIME_STAMP\" INTEGER NOT NULL ," + // 10: endTimeStamp
                "\"NEED_LOGIN\" INTEGER NOT NULL ," + // 11: needLogin
                "\"ACTIVITY_ID\" TEXT);"); // 12: activityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_FILE_DB_TAB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, com.norrotia.base.data.entity.RoomConfig entity) {
        // The statement is reused for many rows; without clearing, a null field would keep the
        // previous row's bound value instead of becoming NULL.
        stmt.clearBindings();

        // A null key leaves slot 1 as NULL so AUTOINCREMENT supplies the id on insert.
        Long id = entity.getKey();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // IMAGE_URL takes getName; a null value leaves slot 2 NULL.
        String imageUrl = entity.getName();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
        // Booleans are written as 1L or 0L, e.g. isEnabled true stores 1 in COMPLETED.
        stmt.bindLong(3, entity.isEnabled() ? 1L: 0L);
        // POSITION from getLevel and INSERT_TIME from getCreatedAt are NOT NULL columns and always
        // bound.
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getCreatedAt());

        // ENUM_PATH, LOCAL_PATH, AD_TITLE and TEXT_COLOR take getAvatarUrl, getSignature,
        // getRegion and getToken in that order, each bound only when non-null.
        String enumPath = entity.getAvatarUrl();
        if (enumPath != null) {
            stmt.bindString(6, enumPath);
        }

        String localPath = entity.getSignature();
        if (localPath != null) {
            stmt.bindString(7, localPath);
        }

        String adTitle = entity.getRegion();
        if (adTitle != null) {
            stmt.bindString(8, adTitle);
        }

        String textColor = entity.getToken();
        if (textColor != null) {
            stmt.bindString(9, textColor);
        }
        // START_TIME_STAMP, END_TIME_STAMP and NEED_LOGIN (slots 10 to 12) come from getUpdatedAt,
        // getExpireAt and isVerified.
        stmt.bindLong(10, entity.getUpdatedAt());
        stmt.bindLong(11, entity.getExpireAt());
        stmt.bindLong(12, entity.isVerified() ? 1L: 0L);

        // The last slot, 13, is ACTIVITY_ID from getNickname.
        String activityId = entity.getNickname();
        if (activityId != null) {
            stmt.bindString(13, activityId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, com.norrotia.base.data.entity.RoomConfig entity) {
        // Mirrors the DatabaseStatement overload line for line; a change to one must be made to
        // the other.
        stmt.clearBindings();

        Long id = entity.getKey();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String imageUrl = entity.getName();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
        stmt.bindLong(3, entity.isEnabled() ? 1L: 0L);
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getCreatedAt());

        String enumPath = entity.getAvatarUrl();
        if (enumPath != null) {
            stmt.bindString(6, enumPath);
        }

        String localPath = entity.getSignature();
        if (localPath != null) {
            stmt.bindString(7, localPath);
        }

        String adTitle = entity.getRegion();
        if (adTitle != null) {
            stmt.bindString(8, adTitle);
        }

        String textColor = entity.getToken();
        if (textColor != null) {
            stmt.bindString(9, textColor);
        }
        stmt.bindLong(10, entity.getUpdatedAt());
        stmt.bindLong(11, entity.getExpireAt());
        stmt.bindLong(12, entity.isVerified() ? 1L: 0L);

        String activityId = entity.getNickname();
        if (activityId != null) {
            stmt.bindString(13, activityId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset + 0; a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public com.norrotia.base.data.entity.RoomConfig readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; getShort(...) != 0 turns the stored integer back into a
        // boolean, so any non-zero value reads as true.
        com.norrotia.base.data.entity.RoomConfig entity = new com.norrotia.base.data.entity.RoomConfig( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageUrl
                cursor.getShort(offset + 2) != 0, // completed
                cursor.getInt(offset + 3), // position
                cursor.getLong(offset + 4), // insertTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // enumPath
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // localPath
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // adTitle
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // textColor
                cursor.getLong(offset + 9), // startTimeStamp
                cursor.getLong(offset + 10), // endTimeStamp
                cursor.getShort(offset + 11) != 0, // needLogin
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // activityId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, com.norrotia.base.data.entity.RoomConfig entity, int offset) {
        // Overwrites every field of an existing RoomConfig, key included, from the same positions
        // the constructor path uses.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnabled(cursor.getShort(offset + 2) != 0);
        entity.setLevel(cursor.getInt(offset + 3));
        entity.setCreatedAt(cursor.getLong(offset + 4));
        entity.setAvatarUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSignature(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRegion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdatedAt(cursor.getLong(offset + 9));
        entity.setExpireAt(cursor.getLong(offset + 10));
        entity.setVerified(cursor.getShort(offset + 11) != 0);
        entity.setNickname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(com.norrotia.base.data.entity.RoomConfig entity, long rowId) {
        // The entity now carries the id SQLite generated, so later updates and deletes find the
        // same row.
        entity.setKey(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(com.norrotia.base.data.entity.RoomConfig entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(com.norrotia.base.data.entity.RoomConfig entity) {
        // A null key marks an entity that has not been inserted or loaded.
        return entity.getKey() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
