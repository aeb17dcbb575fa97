/*
 * Lists the ten DAO classes of the schema and is the entry point for sessions: the constructor
 * registers each DAO class against a database, and newSession builds a DaoSession from the
 * resulting config map. The static createAllTables and dropAllTables run each DAO's DDL in the
 * same order, and the open helpers call them on create and upgrade. newDevSession chains these
 * steps into one writable session.
 */
package com.garnovex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; raising it sends an existing database through onUpgrade, which
     * with DaoMaster$DevOpenHelper deletes all data.
     */
    public static final int SCHEMA_VERSION = 4;

        /** Creates underlying database table using DAOs. */
        public static void createAllTables(Database db, boolean ifNotExists) {
        // A new table needs an entry here, in dropAllTables, in the constructor and in DaoSession.
        BaseStationItemDao.createTable(db, ifNotExists);
        EPLineBHExtItemDao.createTable(db, ifNotExists);
        EPLineDHExtItemDao.createTable(db, ifNotExists);
        EPLineSWExtItemDao.createTable(db, ifNotExists);
        ProcessSurveyItemDao.createTable(db, ifNotExists);
        SurveyBaseItemDao.createTable(db, ifNotExists);
        SurveyExtItemDao.createTable(db, ifNotExists);
        TiltSurveyItemDao.createTable(db, ifNotExists);
        TowerGroundExtItemDao.createTable(db, ifNotExists);
        SurveyExtOtherItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
                BaseStationItemDao.dropTable(db, ifExists);
                EPLineBHExtItemDao.dropTable(db, ifExists);
                EPLineDHExtItemDao.dropTable(db, ifExists);
                EPLineSWExtItemDao.dropTable(db, ifExists);
                ProcessSurveyItemDao.dropTable(db, ifExists);
                SurveyBaseItemDao.dropTable(db, ifExists);
                SurveyExtItemDao.dropTable(db, ifExists);
                TiltSurveyItemDao.dropTable(db, ifExists);
                TowerGroundExtItemDao.dropTable(db, ifExists);
                SurveyExtOtherItemDao.dropTable(db, ifExists);
    }
    
    /**
     * Drops all tables on upgrade.
     * Convenience method using a {@link DaoMaster$DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens through DaoMaster$DevOpenHelper, so a version change on this path discards
        // existing data.
        Database db = new DaoMaster$DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BaseStationItemDao.class);
        registerDaoClass(EPLineBHExtItemDao.class);
        registerDaoClass(EPLineDHExtItemDao.class);
        registerDaoClass(EPLineSWExtItemDao.class);
        registerDaoClass(ProcessSurveyItemDao.class);
        registerDaoClass(SurveyBaseItemDao.class);
        registerDaoClass(SurveyExtItemDao.class);
        registerDaoClass(TiltSurveyItemDao.class);
        registerDaoClass(TowerGroundExtItemDao.class);
        registerDaoClass(SurveyExtOtherItemDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session identity scope caches entities by key, so loading the same row twice in one
        // session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
