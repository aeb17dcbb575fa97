/*
 * Maps EPLineSWExtItem objects to rows of EPLineSWExtTable through greenDAO's AbstractDao, keyed
 * by the Long SurveyBaseId. createTable and dropTable issue the schema SQL. bindValues copies an
 * entity into statement parameters 1 to 9, and readKey and readEntity pull values back out of a
 * cursor starting at a given column offset. These methods and EPLineSWExtItemDao$Properties all
 * share one column order, so adding or reordering a column means changing each of them in step.
 * After an insert, updateKeyAfterInsert stores the new row id in the entity.
 */
package com.garnovex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EPLineSWExtItemDao extends AbstractDao<EPLineSWExtItem, Long> {
    public static final String TABLENAME = "EPLineSWExtTable";


    public EPLineSWExtItemDao(DaoConfig config) {
        super(config);
    }

    public EPLineSWExtItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite an INTEGER PRIMARY KEY column is the row id, so an insert that leaves the key
        // unbound lets SQLite assign the next id. Primitive fields map to NOT NULL columns and the
        // three String fields map to nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"EPLineSWExtTable\" (" +
                "\"SurveyBaseId\" INTEGER PRIMARY KEY ," + // 0: SurveyBaseId
                "\"PtType\" INTEGER NOT NULL ," + // 1: PtType
                "\"Note\" TEXT," + // 2: Note
                "\"GeologyType\" TEXT," + // 3: GeologyType
                "\"MeasureHigh\" REAL NOT NULL ," + // 4: MeasureHigh
                "\"Angle\" REAL NOT NULL ," + // 5: Angle
                "\"Width\" REAL NOT NULL ," + // 6: Width
                "\"Depth\" REAL NOT NULL ," + // 7: Depth
                "\"FeatureType\" TEXT);"); // 8: FeatureType
    }


    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EPLineSWExtTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EPLineSWExtItem entity) {
        // Clears earlier bindings first because the statement is reused. Without this, a null
        // field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long SurveyBaseId = entity.getSurveyBaseId();
        if (SurveyBaseId != null) {
            stmt.bindLong(1, SurveyBaseId);
        }
        // Primitive fields are bound unconditionally, which satisfies the NOT NULL constraints.
        stmt.bindLong(2, entity.getPtType());

        String Note = entity.getNote();
        if (Note != null) {
            stmt.bindString(3, Note);
        }

        String GeologyType = entity.getGeologyType();
        if (GeologyType != null) {
            stmt.bindString(4, GeologyType);
        }
        stmt.bindDouble(5, entity.getMeasureHigh());
        stmt.bindDouble(6, entity.getAngle());
        stmt.bindDouble(7, entity.getWidth());
        stmt.bindDouble(8, entity.getDepth());

        String FeatureType = entity.getFeatureType();
        if (FeatureType != null) {
            stmt.bindString(9, FeatureType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EPLineSWExtItem entity) {
        stmt.clearBindings();

        Long SurveyBaseId = entity.getSurveyBaseId();
        if (SurveyBaseId != null) {
            stmt.bindLong(1, SurveyBaseId);
        }
        stmt.bindLong(2, entity.getPtType());

        String Note = entity.getNote();
        if (Note != null) {
            stmt.bindString(3, Note);
        }

        String GeologyType = entity.getGeologyType();
        if (GeologyType != null) {
            stmt.bindString(4, GeologyType);
        }
        stmt.bindDouble(5, entity.getMeasureHigh());
        stmt.bindDouble(6, entity.getAngle());
        stmt.bindDouble(7, entity.getWidth());
        stmt.bindDouble(8, entity.getDepth());

        String FeatureType = entity.getFeatureType();
        if (FeatureType != null) {
            stmt.bindString(9, FeatureType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, and the key is the column at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EPLineSWExtItem readEntity(Cursor cursor, int offset) {
        // Reads the columns in the order the 9-argument constructor takes them: for offset 0, Note
        // comes from column 2 and FeatureType from column 8. The nullable columns are checked with
        // isNull so that a NULL stays null in the entity.
        EPLineSWExtItem entity = new EPLineSWExtItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // SurveyBaseId
                cursor.getInt(offset + 1), // PtType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Note
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // GeologyType
                cursor.getDouble(offset + 4), // MeasureHigh
                cursor.getDouble(offset + 5), // Angle
                cursor.getDouble(offset + 6), // Width
                cursor.getDouble(offset + 7), // Depth
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // FeatureType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EPLineSWExtItem entity, int offset) {
        // Refills an existing entity instead of allocating a new one, using the same column
        // mapping as the constructor-based readEntity.
        entity.setSurveyBaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPtType(cursor.getInt(offset + 1));
        entity.setNote(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGeologyType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMeasureHigh(cursor.getDouble(offset + 4));
        entity.setAngle(cursor.getDouble(offset + 5));
        entity.setWidth(cursor.getDouble(offset + 6));
        entity.setDepth(cursor.getDouble(offset + 7));
        entity.setFeatureType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(EPLineSWExtItem entity, long rowId) {
        // rowId equals SurveyBaseId because that column is the row id. Writing it back lets later
        // updates and deletes through this entity find its row.
        entity.setSurveyBaseId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EPLineSWExtItem entity) {
        if (entity != null) {
            return entity.getSurveyBaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EPLineSWExtItem entity) {
        // A null key marks an entity that has not been inserted. The entity is dereferenced, so a
        // null argument throws NullPointerException.
        return entity.getSurveyBaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
