/*
 * Sets up the SQLite schema for two entity tables, user info and downloaded lessons, and hands out
 * sessions that work on it. createAllTables and dropAllTables run each table DAO's create or drop
 * statement in turn. OpenHelper creates both tables when a database is first opened at
 * SCHEMA_VERSION. DevOpenHelper handles any version change by dropping and recreating the tables,
 * so stored rows are lost. The constructor registers both DAO classes so their configs end up in
 * daoConfigMap, and newSession passes that map to DaoSession; newDevSession chains all of this
 * from a Context and a file name.
 */
package com.norrotia.course.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it makes an existing database go
     * through onUpgrade, which in DevOpenHelper wipes every row.
     */
    public static final int SCHEMA_VERSION = 12;

    public static void createAllTables(Database db, boolean ifNotExists) {
        UserInfoDTODao.createTable(db, ifNotExists);
        DownloadLessonEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        UserInfoDTODao.dropTable(db, ifExists);
        DownloadLessonEntityDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false, so a plain CREATE TABLE runs; this is correct because onCreate
            // is only reached for a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table that is already missing does not abort the upgrade;
            // onCreate then rebuilds both tables empty at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap keyed by DAO class; DaoSession
        // looks configs up by these keys, so any DAO it builds must be registered here.
        registerDaoClass(UserInfoDTODao.class);
        registerDaoClass(DownloadLessonEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session caches loaded entities in a session-wide identity scope.
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // DevOpenHelper is used here, so opening a file with an older schema version drops its
        // data.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
}
