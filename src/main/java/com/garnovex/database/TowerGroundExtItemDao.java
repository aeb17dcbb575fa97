/*
 * Maps TowerGroundExtItem objects to rows of TowerGroundTable for greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates, loads and queries. The schema from createTable has a
 * Long primary key, two nullable TEXT columns and two NOT NULL REAL columns. bindValues writes
 * these to parameters 1 to 5, and readEntity reads them from cursor columns offset to offset+4. A
 * null key at insert lets SQLite assign the row id, which updateKeyAfterInsert stores back on the
 * entity.
 */
package com.garnovex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TowerGroundExtItemDao extends AbstractDao<TowerGroundExtItem, Long> {

    /**
     * createTable and dropTable both build their SQL from this constant, so renaming the table
     * here changes both.
     */
    public static final String TABLENAME = "TowerGroundTable";

    public TowerGroundExtItemDao(DaoConfig config) {
        super(config);
    }
    
    public TowerGroundExtItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // StartPile and EndPile have no NOT NULL constraint, which is what lets bindValues leave
        // them unbound when the strings are null.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\""
                + " (\"SurveyBaseId\" INTEGER PRIMARY KEY ," // 0: SurveyBaseId
                + "\"StartPile\" TEXT,"                     // Start Pile
                + "\"EndPile\" TEXT,"                       // End Pile
                + "\"SidePileFlatDistance\" REAL NOT NULL ," // Side Pile Distance
                + "\"SidePileHighDiff\" REAL NOT NULL );"); // Side Pile High Diff
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TowerGroundExtItem entity) {
        // Clearing first means any parameter skipped below stays NULL instead of keeping a value
        // from an earlier use of the statement.
        stmt.clearBindings();
 
        Long SurveyBaseId = entity.getSurveyBaseId();

        if (SurveyBaseId != null) {
            stmt.bindLong(1, SurveyBaseId);
        }

        String StartPile =  entity.getStartPile();

        // bindString does not accept null, so a null StartPile is skipped and the column receives
        // NULL.
        if(StartPile != null) {
            stmt.bindString(2, StartPile);
        }

        String EndPile  =  entity.getEndPile();

        if(EndPile != null) {
            stmt.bindString(3, EndPile);
        }

        // The doubles are bound unconditionally, so a blank item stores 0.0 in both NOT NULL
        // columns.
        stmt.bindDouble(4, entity.getSidePileFlatDistance());
        stmt.bindDouble(5, entity.getSidePileHighDiff());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TowerGroundExtItem entity) {
        // This overload binds the same values as the SQLiteStatement one, through greenDAO's
        // Database wrapper, so the two must be kept identical.
        stmt.clearBindings();
 
        Long SurveyBaseId = entity.getSurveyBaseId();
        if (SurveyBaseId != null) {
            stmt.bindLong(1, SurveyBaseId);
        }

        String StartPile =  entity.getStartPile();

        if(StartPile != null) {
            stmt.bindString(2, StartPile);
        }

        String EndPile  =  entity.getEndPile();

        if(EndPile != null) {
            stmt.bindString(3, EndPile);
        }

        stmt.bindDouble(4, entity.getSidePileFlatDistance());
        stmt.bindDouble(5, entity.getSidePileHighDiff());
    }

    @Override
    protected final Long updateKeyAfterInsert(TowerGroundExtItem entity, long rowId) {
        // Boxes the row id into setSurveyBaseId, so the entity keeps the key that the database
        // chose.
        entity.setSurveyBaseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TowerGroundExtItem entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getSurveyBaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TowerGroundExtItem entity) {
        // Unlike getKey, this needs a non-null entity; it returns false for an item that has not
        // been inserted.
        return entity.getSurveyBaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity type.
        return true;
    }
    
    @Override
    public TowerGroundExtItem readEntity(Cursor cursor, int offset) {
        // Columns start at offset in the cursor row. With offset 0, StartPile is column 1 and
        // SidePileHighDiff is column 4, and NULL strings and keys come back as null.
        TowerGroundExtItem entity = new TowerGroundExtItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // SurveyBaseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getDouble(offset + 3), // SidePileFlatDistance
            cursor.getDouble(offset + 4) // SidePileHighDiff
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TowerGroundExtItem entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column order as
        // the constructor-based readEntity.
        entity.setSurveyBaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartPile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEndPile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSidePileFlatDistance(cursor.getDouble(offset + 3));
        entity.setSidePileHighDiff(cursor.getDouble(offset + 4));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
}
