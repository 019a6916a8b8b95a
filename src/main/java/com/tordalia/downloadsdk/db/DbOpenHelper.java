/*
 * Creates and migrates the SQLite database that stores download records in download_info.
 * SQLiteOpenHelper calls onCreate for a new database and onUpgrade when the stored version is
 * lower than the version passed to the constructor.
 */
package com.tordalia.downloadsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Description 创建下列表的表
 * <br>
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    public static final String CREATE_DOWNLOAD_INFO = "create table download_info (" +
            "id integer primary key autoincrement, " +
            "url text, " +
            "task_hashcode integer, " +
            "filepath text, " +
            "filename text, " +
            "current_length integer, " +
            "total_length integer, " +
            "percentage integer, " +
            "status integer, " +
            "last_modify text, " +
            "version  text, " +
            "extra  text, " +
            "date text)";

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_DOWNLOAD_INFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only oldVersion 1 gets work, adding status, which CREATE_DOWNLOAD_INFO already includes
        // for new databases; any other old version changes nothing, and an upgrade from 1 adds
        // only status whatever newVersion is.
        switch (oldVersion) {
            case 1:
                db.execSQL("alter table download_info add column status integer");
                break;
            default:
                break;
        }
    }
}
