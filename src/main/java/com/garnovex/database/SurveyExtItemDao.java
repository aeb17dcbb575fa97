/*
 * Maps SurveyExtItem objects to rows of the SQLite table SurveyExtTable through greenDAO's
 * AbstractDao. Its 16 columns follow one order that is shared by the Properties ordinals,
 * createTable, the bind positions and the cursor offsets. The key column carries the same name,
 * SurveyBaseId, as the key of SurveyBaseTable, but it is a plain INTEGER PRIMARY KEY. An insert
 * with a null key therefore receives a row id from SQLite, while an insert with a set id stores
 * that id unchanged. greenDAO binds entities through bindValues, writes generated ids back with
 * updateKeyAfterInsert, and builds or refreshes entities with readEntity; createTable must have
 * run first.
 */
package com.garnovex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SurveyExtItemDao extends AbstractDao<SurveyExtItem, Long> {
    /**
     * Must agree with the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SurveyExtTable";


    public static class Properties {
        /**
         * Ordinal 0 is the only key property. Every ordinal n is read at cursor offset + n and
         * bound at position n + 1.
         */
        public final static Property SurveyBaseId = new Property(0, Long.class, "SurveyBaseId", true, "SurveyBaseId");
        public final static Property TypeOfAntenna = new Property(1, int.class, "TypeOfAntenna", false, "TypeOfAntenna");
        public final static Property InputHeightOfAntenna = new Property(2, double.class, "InputHeightOfAntenna", false, "InputHeightOfAntenna");
        public final static Property SmoothTimes = new Property(3, int.class, "SmoothTimes", false, "SmoothTimes");
        public final static Property GroundEllipsoidHigh = new Property(4, double.class, "GroundEllipsoidHigh", false, "GroundEllipsoidHigh");
        public final static Property Offset = new Property(5, double.class, "Offset", false, "Offset");
        public final static Property Mileage = new Property(6, double.class, "Mileage", false, "Mileage");
        public final static Property PileMileage = new Property(7, double.class, "PileMileage", false, "PileMileage");
        public final static Property PileHigh = new Property(8, double.class, "PileHigh", false, "PileHigh");
        public final static Property PileDesignHigh = new Property(9, double.class, "PileDesignHigh", false, "PileDesignHigh");
        public final static Property PileDesignHighDiff = new Property(10, double.class, "PileDesignHighDiff", false, "PileDesignHighDiff");
        public final static Property TypeOfSaveRelated1 = new Property(11, double.class, "TypeOfSaveRelated1", false, "TypeOfSaveRelated1");
        public final static Property TypeOfSaveRelated2 = new Property(12, double.class, "TypeOfSaveRelated2", false, "TypeOfSaveRelated2");
        public final static Property TypeOfSaveRelated3 = new Property(13, double.class, "TypeOfSaveRelated3", false, "TypeOfSaveRelated3");
        /**
         * Booleans are stored in INTEGER columns as 1 or 0.
         */
        public final static Property IsUseTiltSurvey = new Property(14, boolean.class, "IsUseTiltSurvey", false, "IsUseTiltSurvey");
        public final static Property IsUseTPI = new Property(15, boolean.class, "IsUseTPI", false, "IsUseTPI");
    }

    public SurveyExtItemDao(DaoConfig config) {
        super(config);
    }

    public SurveyExtItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true yields CREATE TABLE IF NOT EXISTS "SurveyExtTable" (...),
        // which does nothing when the table already exists; with false, a second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without AUTOINCREMENT, SQLite usually picks a new key one above the largest existing id
        // for a NULL insert, so the id of a deleted last row can be handed out again. Every other
        // column is NOT NULL and is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"SurveyExtTable\" (" +
                "\"SurveyBaseId\" INTEGER PRIMARY KEY ," +//0
                "\"TypeOfAntenna\" INTEGER NOT NULL ," +//TypeOfAntenna:int
                "\"InputHeightOfAntenna\" REAL NOT NULL ," +//InputHeightOfAntenna :double
                "\"SmoothTimes\" INTEGER NOT NULL ," +//SmoothTimes :int
                "\"GroundEllipsoidHigh\" REAL NOT NULL ," +//GroundEllipsoidHigh :double
                "\"Offset\" REAL NOT NULL ," +//Offset:double
                "\"Mileage\" REAL NOT NULL ," +//Mileage:double
                "\"PileMileage\" REAL NOT NULL ," +//PileMileage:double
                "\"PileHigh\" REAL NOT NULL ," +//PileHigh:double
                "\"PileDesignHigh\" REAL NOT NULL ," +//PileDesignHigh:double
                "\"PileDesignHighDiff\" REAL NOT NULL ," +//PileDesignHighDiff:double
                "\"TypeOfSaveRelated1\" REAL NOT NULL ," +//TypeOfSaveRelated1:double
                "\"TypeOfSaveRelated2\" REAL NOT NULL ," +//TypeOfSaveRelated2:double
                "\"TypeOfSaveRelated3\" REAL NOT NULL ," +//TypeOfSaveRelated3:double
                "\"IsUseTiltSurvey\" INTEGER NOT NULL ," +//IsUseTiltSurvey :boolean
                "\"IsUseTPI\" INTEGER NOT NULL );");//IsUseTPI :boolean
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this fails when the table is absent; either way all of its rows are
        // removed along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SurveyExtTable\"";
        db.execSQL(sql);
    }


    /**
     * Placeholder n takes the column with ordinal n - 1. Clearing first keeps a null key from
     * inheriting the previous entity's id when the statement is reused.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SurveyExtItem entity) {
        stmt.clearBindings();
        Long SurveyBaseId = entity.getSurveyBaseId();
        // An unbound key stays NULL, which makes SQLite assign a row id on insert.
        if (SurveyBaseId != null) {
            stmt.bindLong(1, SurveyBaseId);
        }
        stmt.bindLong(2, entity.getTypeOfAntenna());
        stmt.bindDouble(3, entity.getInputHeightOfAntenna());
        stmt.bindLong(4, entity.getSmoothTimes());
        stmt.bindDouble(5, entity.getGroundEllipsoidHigh());
        stmt.bindDouble(6, entity.getOffset());
        stmt.bindDouble(7, entity.getMileage());
        stmt.bindDouble(8, entity.getPileMileage());
        stmt.bindDouble(9, entity.getPileHigh());
        stmt.bindDouble(10, entity.getPileDesignHigh());
        stmt.bindDouble(11, entity.getPileDesignHighDiff());
        stmt.bindDouble(12, entity.getTypeOfSaveRelated1());
        stmt.bindDouble(13, entity.getTypeOfSaveRelated2());
        stmt.bindDouble(14, entity.getTypeOfSaveRelated3());
        // true is written as 1 and false as 0; readEntity reads any nonzero short back as true.
        stmt.bindLong(15, entity.getIsUseTiltSurvey() ? 1L : 0L);
        stmt.bindLong(16, entity.getIsUseTPI() ? 1L : 0L);

    }


    /**
     * Mirrors the SQLiteStatement version for greenDAO's Database wrapper; both must bind the same
     * positions in the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SurveyExtItem entity) {
        stmt.clearBindings();

        Long SurveyBaseId = entity.getSurveyBaseId();
        if (SurveyBaseId != null) {
            stmt.bindLong(1, SurveyBaseId);
        }
        stmt.bindLong(2, entity.getTypeOfAntenna());
        stmt.bindDouble(3, entity.getInputHeightOfAntenna());
        stmt.bindLong(4, entity.getSmoothTimes());
        stmt.bindDouble(5, entity.getGroundEllipsoidHigh());
        stmt.bindDouble(6, entity.getOffset());
        stmt.bindDouble(7, entity.getMileage());
        stmt.bindDouble(8, entity.getPileMileage());
        stmt.bindDouble(9, entity.getPileHigh());
        stmt.bindDouble(10, entity.getPileDesignHigh());
        stmt.bindDouble(11, entity.getPileDesignHighDiff());
        stmt.bindDouble(12, entity.getTypeOfSaveRelated1());
        stmt.bindDouble(13, entity.getTypeOfSaveRelated2());
        stmt.bindDouble(14, entity.getTypeOfSaveRelated3());
        stmt.bindLong(15, entity.getIsUseTiltSurvey() ? 1L : 0L);
        stmt.bindLong(16, entity.getIsUseTPI() ? 1L : 0L);

    }


    /**
     * Stores the row id returned by the insert through the long overload of setSurveyBaseId.
     * Example: with a null key and existing ids 1 and 2, SQLite typically returns 3, and the
     * entity's key becomes 3.
     */
    @Override
    protected final Long updateKeyAfterInsert(SurveyExtItem entity, long rowId) {
        entity.setSurveyBaseId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(SurveyExtItem entity) {
        if (entity != null) {
            return entity.getSurveyBaseId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; false means no key has been set yet.
     */
    @Override
    public boolean hasKey(SurveyExtItem entity) {
        return entity.getSurveyBaseId() != null;
    }


    /**
     * true allows updates of existing rows and in-place refresh through the second readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads columns offset through offset + 15 of the current row. Only the key is tested with
     * isNull, because createTable declares every other column NOT NULL.
     */
    @Override
    public SurveyExtItem readEntity(Cursor cursor, int offset) {
        // The arguments are positional and match the constructor's parameter order. The two
        // trailing booleans come from the stored 1/0 integers via getShort != 0.
        SurveyExtItem entity = new SurveyExtItem(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // SurveyBaseId
                cursor.getInt(offset + 1),
                cursor.getDouble(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getDouble(offset + 4),
                cursor.getDouble(offset + 5),
                cursor.getDouble(offset + 6),
                cursor.getDouble(offset + 7),
                cursor.getDouble(offset + 8),
                cursor.getDouble(offset + 9),
                cursor.getDouble(offset + 10),
                cursor.getDouble(offset + 11),
                cursor.getDouble(offset + 12),
                cursor.getDouble(offset + 13),
                cursor.getShort(offset + 14) != 0,
                cursor.getShort(offset + 15) != 0);
        return entity;
    }

    /**
     * Overwrites all 16 fields of an existing entity from the row, so a refreshed object keeps
     * none of its earlier values.
     */
    @Override
    public void readEntity(Cursor cursor, SurveyExtItem entity, int offset) {
        entity.setSurveyBaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeOfAntenna(cursor.getInt(offset + 1));
        entity.setInputHeightOfAntenna(cursor.getDouble(offset + 2));
        entity.setSmoothTimes(cursor.getInt(offset + 3));
        entity.setGroundEllipsoidHigh(cursor.getDouble(offset + 4));
        entity.setOffset(cursor.getDouble(offset + 5));
        entity.setMileage(cursor.getDouble(offset + 6));
        entity.setPileMileage(cursor.getDouble(offset + 7));
        entity.setPileHigh(cursor.getDouble(offset + 8));
        entity.setPileDesignHigh(cursor.getDouble(offset + 9));
        entity.setPileDesignHighDiff(cursor.getDouble(offset + 10));
        entity.setTypeOfSaveRelated1(cursor.getDouble(offset + 11));
        entity.setTypeOfSaveRelated2(cursor.getDouble(offset + 12));
        entity.setTypeOfSaveRelated3(cursor.getDouble(offset + 13));
        entity.setIsUseTiltSurvey(cursor.getShort(offset + 14) != 0);
        entity.setIsUseTPI(cursor.getShort(offset + 15) != 0);
    }

    /**
     * Reads just the key column at offset, without building an entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
