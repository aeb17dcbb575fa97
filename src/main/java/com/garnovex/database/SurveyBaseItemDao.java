/*
 * Maps SurveyBaseItem objects to rows of the SQLite table SurveyBaseTable through greenDAO's
 * AbstractDao. One sequence of 25 columns is shared by four things: the Properties ordinals, the
 * column order in createTable, the 1-based bind positions in both bindValues methods, and the
 * cursor offsets in both readEntity methods. A column that is added or moved must therefore change
 * all four together. On insert, bindValues fills the statement and updateKeyAfterInsert stores the
 * generated row id back in the entity. On load, readKey and readEntity read from the offset where
 * this entity's columns begin. createTable must run before any of this, and dropTable removes the
 * table together with its rows.
 */
package com.garnovex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long so that an unsaved entity can carry a null id; getKey, hasKey and readKey
 * all treat that null as "no row yet".
 */
public class SurveyBaseItemDao extends AbstractDao<SurveyBaseItem, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell the name out
     * instead of using this constant.
     */
    public static final String TABLENAME = "SurveyBaseTable";

    /**
     * Properties of entity SurveyBaseItem, each mapping a field to its column.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, the Java type, the field name, a primary-key flag and
         * the column name. The ordinal is the column's index in the row, so SurveyBaseId at 0 is
         * read at offset + 0 and bound at position 1; it is the only property flagged as key.
         */
        public final static Property SurveyBaseId = new Property(0, Long.class, "SurveyBaseId", true, "SurveyBaseId");
        public final static Property PointName = new Property(1, String.class, "PointName", false, "PointName");
        /**
         * Primitive types such as double mark columns that createTable declares NOT NULL and that
         * bindValues always binds; the Long and String types mark the nullable columns.
         */
        public final static Property Latitude = new Property(2, double.class, "Latitude", false, "Latitude");
        public final static Property Longitude = new Property(3, double.class, "Longitude", false, "Longitude");
        public final static Property Altitude = new Property(4, double.class, "Altitude", false, "Altitude");
        public final static Property Code = new Property(5, String.class, "Code", false, "Code");
        public final static Property North = new Property(6, double.class, "North", false, "North");
        public final static Property East = new Property(7, double.class, "East", false, "East");
        public final static Property High = new Property(8, double.class, "High", false, "High");
        public final static Property HeightOfAntenna = new Property(9, double.class, "HeightOfAntenna", false, "HeightOfAntenna");
        public final static Property SolutionType = new Property(10, int.class, "SolutionType", false, "SolutionType");
        public final static Property UtcTime = new Property(11, long.class, "UtcTime", false, "UtcTime");
        public final static Property LocalTime = new Property(12, long.class, "LocalTime", false, "LocalTime");
        public final static Property BaseSpaceDist = new Property(13, double.class, "BaseSpaceDist", false, "BaseSpaceDist");
        public final static Property BaseDist = new Property(14, double.class, "BaseDist", false, "BaseDist");
        public final static Property AgeOfDiff = new Property(15, int.class, "AgeOfDiff", false, "AgeOfDiff");
        /**
         * HRMS, VRMS and PDOP are float in the entity but stored as REAL. bindValues widens them
         * with bindDouble and readEntity narrows them back with getFloat, so each value
         * round-trips unchanged.
         */
        public final static Property HRMS = new Property(16, float.class, "HRMS", false, "HRMS");
        public final static Property VRMS = new Property(17, float.class, "VRMS", false, "VRMS");
        public final static Property PDOP = new Property(18, float.class, "PDOP", false, "PDOP");
        public final static Property SatInSolution = new Property(19, int.class, "SatInSolution", false, "SatInSolution");
        public final static Property TypeOfSave = new Property(20, int.class, "TypeOfSave", false, "TypeOfSave");
        public final static Property ModeOfCoor = new Property(21, int.class, "ModeOfCoor", false, "ModeOfCoor");
        public final static Property TypeOfCoor = new Property(22, int.class, "TypeOfCoor", false, "TypeOfCoor");
        /**
         * IsDelete is a boolean stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsDelete = new Property(23, boolean.class, "IsDelete", false, "IsDelete");
        public final static Property PhotoPath = new Property(24, String.class, "PhotoPath", false, "PhotoPath");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao, whose DaoConfig supplies the
     * database and table details that the bind and read methods work against.
     */
    public SurveyBaseItemDao(DaoConfig config) {
        super(config);
    }

    public SurveyBaseItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SurveyBaseTable"
        // (...), which does nothing when the table already exists; with false, a second call fails
        // because the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on the key makes SQLite hand out ids larger than any it has used before,
        // so ids of deleted rows are never reused; a row inserted with a null SurveyBaseId
        // receives such an id.
        db.execSQL("CREATE TABLE " + constraint + "\"SurveyBaseTable\" (" +
                "\"SurveyBaseId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: SurveyBaseId
                "\"PointName\" TEXT," + // 1: PointName
                "\"Latitude\" REAL NOT NULL ," + // 2: Latitude
                "\"Longitude\" REAL NOT NULL ," + // 3: Longitude
                "\"Altitude\" REAL NOT NULL ," + // 4: Altitude
                "\"Code\" TEXT," + // 5: Code
                "\"North\" REAL NOT NULL ," + // 6: North
                "\"East\" REAL NOT NULL ," + // 7: East
                "\"High\" REAL NOT NULL ," + // 8: High
                "\"HeightOfAntenna\" REAL NOT NULL ," + // 9: HeightOfAntenna
                "\"SolutionType\" INTEGER NOT NULL ," + // 10: SolutionType
                "\"UtcTime\" INTEGER NOT NULL ," + // 11: UtcTime
                "\"LocalTime\" INTEGER NOT NULL ," + // 12: LocalTime
                "\"BaseSpaceDist\" REAL NOT NULL ," + // 13: BaseSpaceDist
                "\"BaseDist\" REAL NOT NULL ," + // 14: BaseDist
                "\"AgeOfDiff\" INTEGER NOT NULL ," + // 15: AgeOfDiff
                "\"HRMS\" REAL NOT NULL ," + // 16: HRMS
                "\"VRMS\" REAL NOT NULL ," + // 17: VRMS
                "\"PDOP\" REAL NOT NULL ," + // 18: PDOP
                "\"SatInSolution\" INTEGER NOT NULL ," + // 19: SatInSolution
                "\"TypeOfSave\" INTEGER NOT NULL ," + // 20: TypeOfSave
                "\"ModeOfCoor\" INTEGER NOT NULL ," + // 21: ModeOfCoor
                "\"TypeOfCoor\" INTEGER NOT NULL ," + // 22: TypeOfCoor
                "\"IsDelete\" INTEGER NOT NULL ," + // 23: IsDelete
                "\"PhotoPath\" TEXT);"); // 24: PhotoPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error; with true,
        // nothing happens. Either way every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SurveyBaseTable\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement whose placeholders follow the column order, so position
     * n holds the column with ordinal n - 1.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SurveyBaseItem entity) {
        // Statements are reused across entities. Without this clearing, a nullable slot skipped
        // below (key, PointName, Code, PhotoPath) would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        Long SurveyBaseId = entity.getSurveyBaseId();
        // Leaving position 1 unbound writes NULL to the key column, which makes SQLite assign a
        // new row id on insert.
        if (SurveyBaseId != null) {
            stmt.bindLong(1, SurveyBaseId);
        }

        String PointName = entity.getPointName();
        // A null name stays unbound and is stored as NULL, which readEntity maps back to null.
        if (PointName != null) {
            stmt.bindString(2, PointName);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getAltitude());

        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(6, Code);
        }
        stmt.bindDouble(7, entity.getNorth());
        stmt.bindDouble(8, entity.getEast());
        stmt.bindDouble(9, entity.getHigh());
        stmt.bindDouble(10, entity.getHeightOfAntenna());
        stmt.bindLong(11, entity.getSolutionType());
        stmt.bindLong(12, entity.getUtcTime());
        stmt.bindLong(13, entity.getLocalTime());
        stmt.bindDouble(14, entity.getBaseSpaceDist());
        stmt.bindDouble(15, entity.getBaseDist());
        stmt.bindLong(16, entity.getAgeOfDiff());
        stmt.bindDouble(17, entity.getHRMS());
        stmt.bindDouble(18, entity.getVRMS());
        stmt.bindDouble(19, entity.getPDOP());
        stmt.bindLong(20, entity.getSatInSolution());
        stmt.bindLong(21, entity.getTypeOfSave());
        stmt.bindLong(22, entity.getModeOfCoor());
        stmt.bindLong(23, entity.getTypeOfCoor());
        // true is stored as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(24, entity.getIsDelete() ? 1L : 0L);

        String PhotoPath = entity.getPhotoPath();
        if (PhotoPath != null) {
            stmt.bindString(25, PhotoPath);
        }
    }

    /**
     * Binds exactly as the SQLiteStatement version does, but for greenDAO's Database abstraction.
     * The two must stay in step, or rows written through one path would differ from rows written
     * through the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SurveyBaseItem entity) {
        stmt.clearBindings();

        Long SurveyBaseId = entity.getSurveyBaseId();
        if (SurveyBaseId != null) {
            stmt.bindLong(1, SurveyBaseId);
        }

        String PointName = entity.getPointName();
        if (PointName != null) {
            stmt.bindString(2, PointName);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getAltitude());

        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(6, Code);
        }
        stmt.bindDouble(7, entity.getNorth());
        stmt.bindDouble(8, entity.getEast());
        stmt.bindDouble(9, entity.getHigh());
        stmt.bindDouble(10, entity.getHeightOfAntenna());
        stmt.bindLong(11, entity.getSolutionType());
        stmt.bindLong(12, entity.getUtcTime());
        stmt.bindLong(13, entity.getLocalTime());
        stmt.bindDouble(14, entity.getBaseSpaceDist());
        stmt.bindDouble(15, entity.getBaseDist());
        stmt.bindLong(16, entity.getAgeOfDiff());
        stmt.bindDouble(17, entity.getHRMS());
        stmt.bindDouble(18, entity.getVRMS());
        stmt.bindDouble(19, entity.getPDOP());
        stmt.bindLong(20, entity.getSatInSolution());
        stmt.bindLong(21, entity.getTypeOfSave());
        stmt.bindLong(22, entity.getModeOfCoor());
        stmt.bindLong(23, entity.getTypeOfCoor());
        stmt.bindLong(24, entity.getIsDelete() ? 1L : 0L);

        String PhotoPath = entity.getPhotoPath();
        if (PhotoPath != null) {
            stmt.bindString(25, PhotoPath);
        }
    }

    /**
     * Called after an insert with the row id SQLite returned; writing it into the entity lets a
     * later update or delete find the same row. Example: inserting an entity with a null id gives
     * back some rowId r, and getSurveyBaseId() then returns r.
     */
    @Override
    protected final Long updateKeyAfterInsert(SurveyBaseItem entity, long rowId) {
        entity.setSurveyBaseId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(SurveyBaseItem entity) {
        if (entity != null) {
            return entity.getSurveyBaseId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so it needs a non-null argument; false means
     * the entity has not been given an id yet.
     */
    @Override
    public boolean hasKey(SurveyBaseItem entity) {
        return entity.getSurveyBaseId() != null;
    }

    /**
     * Returning true lets greenDAO update existing rows and refresh in-memory entities through the
     * second readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Builds a new entity from the cursor's current row, reading column k of this table at offset
     * + k, so the 25 columns may sit anywhere inside a wider result row.
     */
    @Override
    public SurveyBaseItem readEntity(Cursor cursor, int offset) {
        // The constructor takes the first 23 columns in order. Nullable columns are tested with
        // isNull first, so a stored NULL becomes a Java null instead of whatever the cursor getter
        // returns for NULL.
        SurveyBaseItem entity = new SurveyBaseItem(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // SurveyBaseId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // PointName
                cursor.getDouble(offset + 2), // Latitude
                cursor.getDouble(offset + 3), // Longitude
                cursor.getDouble(offset + 4), // Altitude
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Code
                cursor.getDouble(offset + 6), // North
                cursor.getDouble(offset + 7), // East
                cursor.getDouble(offset + 8), // High
                cursor.getDouble(offset + 9), // HeightOfAntenna
                cursor.getInt(offset + 10), // SolutionType
                cursor.getLong(offset + 11), // UtcTime
                cursor.getLong(offset + 12), // LocalTime
                cursor.getDouble(offset + 13), // BaseSpaceDist
                cursor.getDouble(offset + 14), // BaseDist
                cursor.getInt(offset + 15), // AgeOfDiff
                cursor.getFloat(offset + 16), // HRMS
                cursor.getFloat(offset + 17), // VRMS
                cursor.getFloat(offset + 18), // PDOP
                cursor.getInt(offset + 19), // SatInSolution
                cursor.getInt(offset + 20), // TypeOfSave
                cursor.getInt(offset + 21), // ModeOfCoor
                cursor.getInt(offset + 22) // TypeOfCoor
        );
        // IsDelete and PhotoPath, at offsets 23 and 24, are not constructor arguments and are set
        // afterwards; any nonzero stored value reads as true.
        entity.setIsDelete(cursor.getShort(offset + 23) != 0);
        entity.setPhotoPath(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row. It must cover the same 25 columns
     * as the other readEntity, or a refresh would leave stale fields behind.
     */
    @Override
    public void readEntity(Cursor cursor, SurveyBaseItem entity, int offset) {
        entity.setSurveyBaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPointName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setAltitude(cursor.getDouble(offset + 4));
        entity.setCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNorth(cursor.getDouble(offset + 6));
        entity.setEast(cursor.getDouble(offset + 7));
        entity.setHigh(cursor.getDouble(offset + 8));
        entity.setHeightOfAntenna(cursor.getDouble(offset + 9));
        entity.setSolutionType(cursor.getInt(offset + 10));
        entity.setUtcTime(cursor.getLong(offset + 11));
        entity.setLocalTime(cursor.getLong(offset + 12));
        entity.setBaseSpaceDist(cursor.getDouble(offset + 13));
        entity.setBaseDist(cursor.getDouble(offset + 14));
        entity.setAgeOfDiff(cursor.getInt(offset + 15));
        entity.setHRMS(cursor.getFloat(offset + 16));
        entity.setVRMS(cursor.getFloat(offset + 17));
        entity.setPDOP(cursor.getFloat(offset + 18));
        entity.setSatInSolution(cursor.getInt(offset + 19));
        entity.setTypeOfSave(cursor.getInt(offset + 20));
        entity.setModeOfCoor(cursor.getInt(offset + 21));
        entity.setTypeOfCoor(cursor.getInt(offset + 22));
        entity.setIsDelete(cursor.getShort(offset + 23) != 0);
        entity.setPhotoPath(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
    }

    /**
     * Reads only the key column, so a row's identity can be known without building the whole
     * entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
