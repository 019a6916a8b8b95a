/*
 * Opens the local database through the generated greenDAO OpenHelper. When onUpgrade runs, it
 * hands the schema change to MigrationHelper and passes DaoMaster's create and drop calls as the
 * callback.
 */
package com.norrotia.base.data.greendao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the framework database and migrates it, keeping rows, when the schema version grows.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name) {
        super(context, name);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only the tables of the four DAO classes listed below are saved to temp tables and
        // refilled. Any other table that DaoMaster creates comes back empty after the upgrade.
        MigrationHelper.migrate(db, new MigrationHelper.TableCallback() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, CourseWareDbTabDao.class, DownloadFileDbTabDao.class, LessonLagInfoDao.class, PullLiveStreamDbTabDao.class);
    }
}
