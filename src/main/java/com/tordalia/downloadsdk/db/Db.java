/*
 * Keeps download records in the download_info table of one SQLite database: a task row is
 * inserted, its progress updated, and it is read back as a DownloadData or deleted, always by
 * task_hashcode. The single instance is created lazily, and every data method is synchronized on
 * it, so calls from several threads run one at a time.
 */
package com.tordalia.downloadsdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordalia.downloadsdk.DownLoadApp;
import com.tordalia.downloadsdk.data.DownloadData;

/**
 * Description 下载记录表的读写，一个任务一行，以 task_hashcode 区分
 * <br>
 */
public class Db {

    private static volatile Db instance;

    private final SQLiteDatabase db;

    private Db() {
        // Opens the database, creating or upgrading it if needed, on the thread of the first
        // getInstance call, using the context DownLoadApp holds at that point.
        db = new DbOpenHelper(DownLoadApp.instance().getContext(), "download_sdk.db", null, 2).getWritableDatabase();
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static Db getInstance() {
        if (instance == null) {
            synchronized (Db.class) {
                if (instance == null)
                    instance = new Db();
            }
        }
        return instance;
    }

    /**
     * Nothing checks for an existing row, so two inserts with the same hash code leave two rows.
     */
    public synchronized void insertData(DownloadData data) {
        ContentValues values = new ContentValues();
        values.put("url", data.getUrl());
        values.put("task_hashcode", data.getTaskHashCode());
        values.put("filepath", data.getFilePath());
        values.put("filename", data.getFileName());
        values.put("current_length", data.getCurrentLength());
        values.put("total_length", data.getTotalLength());
        values.put("percentage", data.getPercentage());
        values.put("status", data.getStatus());
        values.put("last_modify", data.getLastModify());
        values.put("version", data.getVersion());
        values.put("extra", data.getExtraMsg());
        // Insertion time; updateProgress leaves it unchanged.
        values.put("date", System.currentTimeMillis());
        db.insert("download_info", null, values);
    }

    public synchronized void deleteData(int taskHashCode) {
        db.delete("download_info", "task_hashcode=?", new String[]{String.valueOf(taskHashCode)});
    }

    /**
     * Changes only length, percentage and status of existing rows; with no matching row nothing is
     * written, so insertData must run first.
     */
    public synchronized void updateProgress(long currentLength, int percentage, int status, int taskHashCode) {
        ContentValues values = new ContentValues();
        values.put("current_length", currentLength);
        values.put("percentage", percentage);
        values.put("status", status);
        db.update("download_info", values, "task_hashcode=?", new String[]{String.valueOf(taskHashCode)});
    }

    /**
     * Null when no row holds this hash code.
     */
    public synchronized DownloadData getDataByTaskHashCode(int taskHashCode) {
        Cursor cursor = db.query("download_info", null, "task_hashcode=?", new String[]{String.valueOf(taskHashCode)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing; the
            // argument order must match DownloadData's constructor, with version before the
            // lengths and last_modify after date.
            return new DownloadData(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("url")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("task_hashcode")),
                    cursor.getString(cursor.getColumnIndexOrThrow("filepath")),
                    cursor.getString(cursor.getColumnIndexOrThrow("filename")),
                    cursor.getString(cursor.getColumnIndexOrThrow("version")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("current_length")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("total_length")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("percentage")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("status")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("date")),
                    cursor.getString(cursor.getColumnIndexOrThrow("last_modify")),
                    cursor.getString(cursor.getColumnIndexOrThrow("extra")));
        } finally {
            // Runs on the null return, the normal return and any exception alike.
            cursor.close();
        }
    }
}
