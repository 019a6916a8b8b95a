/*
 * Upgrades the schema without losing rows. First, each listed table that exists is copied into a
 * "_TEMP" table. Then the callback drops and recreates all tables. Finally, the columns that both
 * the temp copy and the new table have are copied back and the temp table is dropped. The copy
 * must finish before the callback drops anything, because the temp tables are the only place the
 * old rows remain.
 */
package com.norrotia.base.data.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade that keeps rows: each listed table is copied to a temp table, all tables are
 * dropped and created again, and the columns both versions share are copied back.
 */
public final class MigrationHelper {

    /**
     * Appended to a table name to name its copy, so "T" is copied to "T_TEMP".
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    public interface TableCallback {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, TableCallback callback, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Holds the tables that were actually copied, so the restore pass skips tables that are
        // new in this version.
        List<String> copied = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // A table missing from the old schema is not copied and stays as the fresh, empty
            // table.
            if (tableExists(db, table)) {
                // A temp table of the same name may already exist, and CREATE TABLE AS would fail
                // on it.
                db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
                db.execSQL("CREATE TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
                copied.add(table);
            }
        }
        // Dropping with IF EXISTS keeps tables that never existed from causing an error. Creating
        // without IF NOT EXISTS is fine because everything was just dropped.
        callback.onDropAllTables(db, true);
        callback.onCreateAllTables(db, false);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (!copied.contains(config.tablename)) {
                continue;
            }
            String temp = config.tablename + TEMP_SUFFIX;
            List<String> oldColumns = columns(db, temp);
            List<String> shared = new ArrayList<>();
            // Walks the new columns. For example, old (_id, A, B) and new (_id, A, C) copy only
            // _id and A: B is lost and C is left out of the insert.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    shared.add("\"" + column + "\"");
                }
            }
            if (!shared.isEmpty()) {
                String names = TextUtils.join(",", shared);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + names + ") SELECT " + names
                        + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            // COUNT(*) always yields one row, so a value above 0 means the table exists.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 reads no rows. It is only used to get the column names from the cursor.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }
}
