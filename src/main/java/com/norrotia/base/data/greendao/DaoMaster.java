/*
 * Owns the greenDAO schema of four tables. It registers their DAO classes, creates or drops all
 * the tables together, and hands out DaoSessions built from the registered configs.
 */
package com.norrotia.base.data.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the framework's report and image tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to every open helper, so raising it makes existing databases go through the helper's
     * upgrade path on their next open.
     */
    public static final int SCHEMA_VERSION = 4;

    public static void createAllTables(Database db, boolean ifNotExists) {
        CourseWareDbTabDao.createTable(db, ifNotExists);
        DownloadFileDbTabDao.createTable(db, ifNotExists);
        LessonLagInfoDao.createTable(db, ifNotExists);
        PullLiveStreamDbTabDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CourseWareDbTabDao.dropTable(db, ifExists);
        DownloadFileDbTabDao.dropTable(db, ifExists);
        LessonLagInfoDao.dropTable(db, ifExists);
        PullLiveStreamDbTabDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only when the database file is new, so the tables are created without IF NOT
         * EXISTS.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registration stores a DaoConfig in daoConfigMap, which DaoSession reads by class; a DAO
     * left out here makes session construction fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CourseWareDbTabDao.class);
        registerDaoClass(DownloadFileDbTabDao.class);
        registerDaoClass(LessonLagInfoDao.class);
        registerDaoClass(PullLiveStreamDbTabDao.class);
    }

    /**
     * Session scope caches loaded entities by key within the session, so two loads of one row
     * return the same object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
