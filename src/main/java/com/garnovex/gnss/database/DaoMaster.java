/*
 * Entry point to a greenDAO schema of four entity tables at schema version 1. The constructor
 * registers the four DAO classes, building the config map that newSession hands to DaoSession.
 * createAllTables and dropAllTables run each table's DDL in the same fixed order. OpenHelper
 * creates the tables when the database is first created. DevOpenHelper handles a version change by
 * dropping and recreating every table, which discards all stored rows.
 */
package com.garnovex.gnss.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to the open helper; raising it makes an existing database go through onUpgrade, which
     * in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true the create statements tolerate existing tables; onCreate passes
        // false because the database is new.
        NetBlueItemsDao.createTable(db, ifNotExists);
        NetGeneralItemsDao.createTable(db, ifNotExists);
        NetMobileItemsDao.createTable(db, ifNotExists);
        NetWifiItemsDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        NetBlueItemsDao.dropTable(db, ifExists);
        NetGeneralItemsDao.dropTable(db, ifExists);
        NetMobileItemsDao.dropTable(db, ifExists);
        NetWifiItemsDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the database, running onCreate or onUpgrade before the
        // session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster master = new DaoMaster(db);
        return master.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database abstraction.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig keyed by DAO class; DaoSession reads them back by
        // that class, so all four must be registered here.
        registerDaoClass(NetBlueItemsDao.class);
        registerDaoClass(NetGeneralItemsDao.class);
        registerDaoClass(NetMobileItemsDao.class);
        registerDaoClass(NetWifiItemsDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope: within one session, loading the same row twice returns the same cached
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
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
            // ifExists true lets a partly created schema drop without error before onCreate
            // rebuilds it.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
