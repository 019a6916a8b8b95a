/*
 * Lazily builds one shared greenDAO session over a single SQLite file. A holder-class singleton
 * creates the open helper, getDaoMaster opens the writable database on first use and wraps it, and
 * getDaoSession derives one session from that master. Both lazy fields use double-checked locking
 * on the class lock with volatile fields. If opening fails, the getters return null and a later
 * call tries again.
 */
package com.norrotia.course.db;

import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.course.greendao.DaoMaster;
import com.norrotia.course.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

// DAO的管理类
public class DaoHelper {

    /**
     * The file name is handed to the open helper; changing it makes the app open a different file,
     * so rows in the old file are no longer seen.
     */
    private static final String DB_NAME = "YKdk_5.db";

    private final DaoUpgradeHelper mDevOpenHelper;
    private volatile DaoMaster mDaoMaster;
    private volatile DaoSession mDaoSession;

    /**
     * This only builds the helper; the SQLite file is not opened until getWritableDb runs.
     */
    private DaoHelper(){
        mDevOpenHelper = new DaoUpgradeHelper(ActivityTracker.getContext(), DB_NAME, null);
    }

    /**
     * The JVM initializes this holder class once, on the first instance() call, so the constructor
     * runs exactly once even under concurrent callers.
     */
    private static class SingleHolder{
        static final DaoHelper INSTANCE = new DaoHelper();
    }

    public static final DaoHelper instance(){
        return SingleHolder.INSTANCE;
    }

    /**
     * Returns null when getWritableDb throws, after printing the trace; getDaoMaster then leaves
     * mDaoMaster unset.
     */
    private Database getWritableDatabase(){
        if (mDevOpenHelper == null){
            instance();
        }
        if (mDevOpenHelper == null) {
            throw new IllegalAccessError("database helper is null error");
        }
        try {
            Database database = mDevOpenHelper.getWritableDb();
            return database;
        }catch (Exception e){
            e.printStackTrace();
        }
       return null;
    }

    public DaoMaster getDaoMaster() {
        if (mDevOpenHelper == null){
            instance();
        }
        // The first check skips the lock on the common path, and the second check inside the lock
        // stops two threads from each building a master; volatile makes the published reference
        // visible.
        if (mDaoMaster == null) {
            synchronized (DaoHelper.class) {
                if (mDaoMaster == null) {
                    Database db = getWritableDatabase();
                    if (db != null) {
                        mDaoMaster = new DaoMaster(db);
                    }
                }
            }
        }
        return mDaoMaster;
    }

    /**
     * When getDaoMaster returns null, newSession throws a NullPointerException that is caught
     * here, so this returns null and the next call retries.
     */
    public DaoSession getDaoSession() {
        if (mDaoSession == null){
            try {
                synchronized (DaoHelper.class) {
                    if (mDaoSession == null) {
                        mDaoSession = getDaoMaster().newSession();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return mDaoSession;
    }
}
