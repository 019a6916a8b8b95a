/*
 * Open helper that replaces the generated helper's upgrade step with a migration of the user info
 * and download lesson tables.
 */
package com.norrotia.course.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norrotia.base.data.greendao.MigrationHelper;
import com.norrotia.course.greendao.DaoMaster;
import com.norrotia.course.greendao.DownloadLessonEntityDao;
import com.norrotia.course.greendao.UserInfoDTODao;

import org.greenrobot.greendao.database.Database;

public class DaoUpgradeHelper extends DaoMaster.DevOpenHelper{


    public DaoUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * DaoHelper uses this overload with a null cursor factory.
     */
    public DaoUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * super is not called, so the inherited drop-and-recreate upgrade never runs; MigrationHelper
     * gets the two DAO classes plus callbacks that create or drop every table through DaoMaster.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        //这里复写onUpgrade，调用迁移
        MigrationHelper.migrate(db, new MigrationHelper.TableCallback() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, UserInfoDTODao.class, DownloadLessonEntityDao.class);
    }

}
