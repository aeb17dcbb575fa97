/*
 * Ties the greenDAO open helper to DaoMaster.SCHEMA_VERSION, so a database stored with another
 * version goes through onUpgrade, and creates every DaoMaster table when the database is new.
 * DaoMaster$DevOpenHelper overrides onUpgrade.
 */
package com.garnovex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class DaoMaster$OpenHelper extends DatabaseOpenHelper {

    public DaoMaster$OpenHelper(Context context, String name) {
        super(context, name, DaoMaster.SCHEMA_VERSION);
    }

    public DaoMaster$OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        DaoMaster.createAllTables(db, false);
    }
}
