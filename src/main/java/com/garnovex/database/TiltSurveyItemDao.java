/*
 * Maps TiltSurveyItem objects to rows of TiltSurveyTable for greenDAO's AbstractDao, which calls
 * these hooks during its insert, update, load and query operations. createTable and dropTable
 * build the schema. The two bindValues overloads write an entity's nine fields into statement
 * parameters 1 to 9, and readEntity and readKey read them back from cursor columns offset to
 * offset+8. When SurveyBaseId is null at insert, SQLite assigns a row id, and updateKeyAfterInsert
 * copies it back into the entity.
 */
package com.garnovex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TiltSurveyItemDao extends AbstractDao<TiltSurveyItem, Long> {

    public static final String TABLENAME = "TiltSurveyTable";

    public TiltSurveyItemDao(DaoConfig config) {
        super(config);
    }
    
    public TiltSurveyItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, calling this on a database that already has the table does nothing
     * instead of failing. INTEGER PRIMARY KEY makes SurveyBaseId the SQLite rowid.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TiltSurveyTable\" (" +
                "\"SurveyBaseId\" INTEGER PRIMARY KEY ," + // 0: SurveyBaseId
                "\"TiltMode\" INTEGER NOT NULL ," + // 1: TiltMode
                "\"Axis\" REAL NOT NULL ," + // 2: Axis
                "\"Roll\" REAL NOT NULL ," + // 3: Roll
                "\"Pitch\" REAL NOT NULL ," + // 4: Pitch
                "\"Heading\" REAL NOT NULL ," + // 5: Heading
                "\"eBubbleX\" REAL NOT NULL ," + // 6: eBubbleX
                "\"eBubbleY\" REAL NOT NULL ," + // 7: eBubbleY
                "\"YawRate\" REAL NOT NULL );"); // 8: YawRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TiltSurveyTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TiltSurveyItem entity) {
        // Clearing first removes any binding left from an earlier use of the same statement, so a
        // null key really leaves parameter 1 as NULL.
        stmt.clearBindings();
 
        Long SurveyBaseId = entity.getSurveyBaseId();
        // A null key leaves parameter 1 as NULL, so SQLite picks a new row id on insert; for
        // example, the first item in an empty table gets id 1.
        if (SurveyBaseId != null) {
            stmt.bindLong(1, SurveyBaseId);
        }
        // Parameters are 1-based, so parameter n+1 holds the column with ordinal n in
        // TiltSurveyItemDao$Properties.
        stmt.bindLong(2, entity.getTiltMode());
        stmt.bindDouble(3, entity.getAxis());
        stmt.bindDouble(4, entity.getRoll());
        stmt.bindDouble(5, entity.getPitch());
        stmt.bindDouble(6, entity.getHeading());
        stmt.bindDouble(7, entity.getEBubbleX());
        stmt.bindDouble(8, entity.getEBubbleY());
        stmt.bindDouble(9, entity.getYawRate());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TiltSurveyItem entity) {
        // This overload binds the same values as the SQLiteStatement one, through greenDAO's
        // Database wrapper, so the two must be kept identical.
        stmt.clearBindings();
 
        Long SurveyBaseId = entity.getSurveyBaseId();
        if (SurveyBaseId != null) {
            stmt.bindLong(1, SurveyBaseId);
        }
        stmt.bindLong(2, entity.getTiltMode());
        stmt.bindDouble(3, entity.getAxis());
        stmt.bindDouble(4, entity.getRoll());
        stmt.bindDouble(5, entity.getPitch());
        stmt.bindDouble(6, entity.getHeading());
        stmt.bindDouble(7, entity.getEBubbleX());
        stmt.bindDouble(8, entity.getEBubbleY());
        stmt.bindDouble(9, entity.getYawRate());
    }

    @Override
    protected final Long updateKeyAfterInsert(TiltSurveyItem entity, long rowId) {
        // Storing the database row id as the entity's key lets a later update or delete of the
        // same object find its row.
        entity.setSurveyBaseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TiltSurveyItem entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getSurveyBaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TiltSurveyItem entity) {
        // Unlike getKey, this dereferences entity without a null check, so the argument must be
        // non-null.
        return entity.getSurveyBaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity type.
        return true;
    }
    
    @Override
    public TiltSurveyItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 0 the key is
        // column 0 and YawRate is column 8, and a NULL key becomes null.
        TiltSurveyItem entity = new TiltSurveyItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // SurveyBaseId
            cursor.getInt(offset + 1), // TiltMode
            cursor.getDouble(offset + 2), // Axis
            cursor.getDouble(offset + 3), // Roll
            cursor.getDouble(offset + 4), // Pitch
            cursor.getDouble(offset + 5), // Heading
            cursor.getDouble(offset + 6), // eBubbleX
            cursor.getDouble(offset + 7), // eBubbleY
            cursor.getDouble(offset + 8) // YawRate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TiltSurveyItem entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column order as
        // the constructor-based readEntity.
        entity.setSurveyBaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTiltMode(cursor.getInt(offset + 1));
        entity.setAxis(cursor.getDouble(offset + 2));
        entity.setRoll(cursor.getDouble(offset + 3));
        entity.setPitch(cursor.getDouble(offset + 4));
        entity.setHeading(cursor.getDouble(offset + 5));
        entity.setEBubbleX(cursor.getDouble(offset + 6));
        entity.setEBubbleY(cursor.getDouble(offset + 7));
        entity.setYawRate(cursor.getDouble(offset + 8));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so that a NULL key column comes back as null instead of a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
}
