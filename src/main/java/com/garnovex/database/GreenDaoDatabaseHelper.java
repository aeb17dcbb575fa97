/*
 * Opens the greenDAO database, creating every table on a fresh install and bringing older schemas
 * up to version 4 on upgrade. An upgrade runs, in order, each step whose threshold the old version
 * falls under, so a version-1 database passes through all three steps. addColumnIfMissing and the
 * IF NOT EXISTS table creation let the steps run on tables that already exist without failing.
 */
package com.garnovex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class GreenDaoDatabaseHelper extends DaoMaster$OpenHelper {

    /**
     * Read here only by the log message in onCreate.
     */
    public static final int SCHEMA_VERSION = 4;

    public GreenDaoDatabaseHelper(Context context, String name)
    {
        super(context, name);
    }

    public GreenDaoDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
    {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
        DaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion +
                " by dropping all tables");
        // Each check uses <= rather than ==, so the steps chain: from version 2, both the step
        // below and the version-3 step run.
        if (oldVersion <= 1) {
            onCreate(db);
        }


        if (oldVersion <= 2) {
            // Dropping and recreating the table empties it, so rows stored under versions 1 and 2
            // are not carried over.
            EPLineSWExtItemDao.dropTable(db, true);
            EPLineSWExtItemDao.createTable(db, true);
        }

        if (oldVersion <= 3) {
            // Version 4 adds the recycle-bin flag and photo path to the point table, and the
            // EP-line BH/DH and point-distance tables.
            addColumnIfMissing(db, SurveyBaseItemDao.TABLENAME, "IsDelete", "INTEGER NOT NULL DEFAULT 0");
            addColumnIfMissing(db, SurveyBaseItemDao.TABLENAME, "PhotoPath", "TEXT");
            // Called with ifNotExists true, so it does not fail when onCreate in the version-1
            // step has already made these tables.
            EPLineBHExtItemDao.createTable(db, true);
            EPLineDHExtItemDao.createTable(db, true);
            SurveyExtOtherItemDao.createTable(db, true);
        }
    }

    private static void addColumnIfMissing(Database db, String table, String column, String type) {
        android.database.Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                    return;
                }
            }
        } finally {
            cursor.close();
        }
        db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" " + type);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
