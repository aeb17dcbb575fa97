/*
 * Maps ProcessSurveyItem objects to rows of the ProcessSurveyTable SQLite table for greenDAO's
 * AbstractDao, which owns the generic insert, load, update and query logic and calls back into
 * this class. createTable and dropTable issue the DDL. bindValues copies an entity's 45 fields
 * into a prepared statement's 1-based parameters. readKey and the two readEntity methods copy
 * cursor columns back, starting at a caller-supplied offset. updateKeyAfterInsert, getKey and
 * hasKey handle the Long primary key. All of these depend on one shared column order, which must
 * match across Properties, the CREATE TABLE text, the bind indices and the cursor offsets.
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
 * The key type is Long and maps to the _id column; a null key means the entity has no row yet,
 * which is how both hasKey and the bind code treat it.
 */
public class ProcessSurveyItemDao extends AbstractDao<ProcessSurveyItem, Long> {

    /**
     * The DDL strings in createTable and dropTable spell this name out instead of using the
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "ProcessSurveyTable";

    /**
     * Describes each column for greenDAO queries. The first argument is the ordinal, which equals
     * the cursor offset used in readEntity and is one less than the parameter index used in
     * bindValues. The fourth argument marks the primary key, and the last is the SQL column name.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, and its column is _id rather than Id, so query code must go
         * through this Property rather than a hand-written column name.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property PointName = new Property(1, String.class, "PointName", false, "PointName");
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
         * HRMS, VRMS and PDOP are float in Java but stored in REAL columns; they are widened to
         * double when bound and narrowed back by getFloat when read, so a float value comes back
         * unchanged.
         */
        public final static Property HRMS = new Property(16, float.class, "HRMS", false, "HRMS");
        public final static Property VRMS = new Property(17, float.class, "VRMS", false, "VRMS");
        public final static Property PDOP = new Property(18, float.class, "PDOP", false, "PDOP");
        public final static Property SatInSolution = new Property(19, int.class, "SatInSolution", false, "SatInSolution");
        public final static Property TypeOfSave = new Property(20, int.class, "TypeOfSave", false, "TypeOfSave");
        public final static Property ModeOfCoor = new Property(21, int.class, "ModeOfCoor", false, "ModeOfCoor");
        public final static Property TypeOfCoor = new Property(22, int.class, "TypeOfCoor", false, "TypeOfCoor");
        public final static Property TypeOfAntenna = new Property(23, int.class, "TypeOfAntenna", false, "TypeOfAntenna");
        public final static Property InputHeightOfAntenna = new Property(24, double.class, "InputHeightOfAntenna", false, "InputHeightOfAntenna");
        public final static Property GroundEllipsoidHigh = new Property(25, double.class, "GroundEllipsoidHigh", false, "GroundEllipsoidHigh");
        public final static Property Offset = new Property(26, double.class, "Offset", false, "Offset");
        public final static Property Mileage = new Property(27, double.class, "Mileage", false, "Mileage");
        public final static Property PileMileage = new Property(28, double.class, "PileMileage", false, "PileMileage");
        public final static Property PileHigh = new Property(29, double.class, "PileHigh", false, "PileHigh");
        public final static Property PileDesignHigh = new Property(30, double.class, "PileDesignHigh", false, "PileDesignHigh");
        public final static Property PileDesignHighDiff = new Property(31, double.class, "PileDesignHighDiff", false, "PileDesignHighDiff");
        public final static Property TypeOfSaveRelated1 = new Property(32, double.class, "TypeOfSaveRelated1", false, "TypeOfSaveRelated1");
        public final static Property TypeOfSaveRelated2 = new Property(33, double.class, "TypeOfSaveRelated2", false, "TypeOfSaveRelated2");
        public final static Property TypeOfSaveRelated3 = new Property(34, double.class, "TypeOfSaveRelated3", false, "TypeOfSaveRelated3");
        /**
         * The two boolean columns are stored as INTEGER 0 or 1, since the schema declares them
         * INTEGER.
         */
        public final static Property IsUseTiltSurvey = new Property(35, boolean.class, "IsUseTiltSurvey", false, "IsUseTiltSurvey");
        public final static Property IsUseTPI = new Property(36, boolean.class, "IsUseTPI", false, "IsUseTPI");
        public final static Property TiltMode = new Property(37, int.class, "TiltMode", false, "TiltMode");
        public final static Property Axis = new Property(38, double.class, "Axis", false, "Axis");
        public final static Property Roll = new Property(39, double.class, "Roll", false, "Roll");
        public final static Property Pitch = new Property(40, double.class, "Pitch", false, "Pitch");
        public final static Property Heading = new Property(41, double.class, "Heading", false, "Heading");
        /**
         * The property and column name is eBubbleX with a lowercase first letter, while the
         * constant is EBubbleX and the accessors are getEBubbleX and setEBubbleX.
         */
        public final static Property EBubbleX = new Property(42, double.class, "eBubbleX", false, "eBubbleX");
        public final static Property EBubbleY = new Property(43, double.class, "eBubbleY", false, "eBubbleY");
        public final static Property YawRate = new Property(44, double.class, "YawRate", false, "YawRate");
    };


    /**
     * The config supplies the database and the table metadata the base class works from.
     */
    public ProcessSurveyItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument form, but also hands the owning DaoSession to the base class.
     */
    public ProcessSurveyItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a new row id whenever the
        // key is left NULL on insert. Only PointName and Code may hold NULL; every other column is
        // NOT NULL and is filled from a primitive field, which cannot be null.
        db.execSQL("CREATE TABLE " + constraint + "\"ProcessSurveyTable\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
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
                "\"TypeOfAntenna\" INTEGER NOT NULL ," + // 23: TypeOfAntenna
                "\"InputHeightOfAntenna\" REAL NOT NULL ," + // 24: InputHeightOfAntenna
                "\"GroundEllipsoidHigh\" REAL NOT NULL ," + // 25: GroundEllipsoidHigh
                "\"Offset\" REAL NOT NULL ," + // 26: Offset
                "\"Mileage\" REAL NOT NULL ," + // 27: Mileage
                "\"PileMileage\" REAL NOT NULL ," + // 28: PileMileage
                "\"PileHigh\" REAL NOT NULL ," + // 29: PileHigh
                "\"PileDesignHigh\" REAL NOT NULL ," + // 30: PileDesignHigh
                "\"PileDesignHighDiff\" REAL NOT NULL ," + // 31: PileDesignHighDiff
                "\"TypeOfSaveRelated1\" REAL NOT NULL ," + // 32: TypeOfSaveRelated1
                "\"TypeOfSaveRelated2\" REAL NOT NULL ," + // 33: TypeOfSaveRelated2
                "\"TypeOfSaveRelated3\" REAL NOT NULL ," + // 34: TypeOfSaveRelated3
                "\"IsUseTiltSurvey\" INTEGER NOT NULL ," + // 35: IsUseTiltSurvey
                "\"IsUseTPI\" INTEGER NOT NULL ," + // 36: IsUseTPI
                "\"TiltMode\" INTEGER NOT NULL ," + // 37: TiltMode
                "\"Axis\" REAL NOT NULL ," + // 38: Axis
                "\"Roll\" REAL NOT NULL ," + // 39: Roll
                "\"Pitch\" REAL NOT NULL ," + // 40: Pitch
                "\"Heading\" REAL NOT NULL ," + // 41: Heading
                "\"eBubbleX\" REAL NOT NULL ," + // 42: eBubbleX
                "\"eBubbleY\" REAL NOT NULL ," + // 43: eBubbleY
                "\"YawRate\" REAL NOT NULL );"); // 44: YawRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error; with true, the
        // drop is skipped. Either way, every stored row is lost when the table exists.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ProcessSurveyTable\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProcessSurveyItem entity) {
        // Clearing first matters because the statement is reused between entities. A null Id,
        // PointName or Code is written by leaving its slot unbound, which only yields NULL if the
        // previous entity's value was cleared.
        stmt.clearBindings();

        // A null Id leaves parameter 1 NULL, so the AUTOINCREMENT column gets a fresh row id; a
        // non-null Id is written as that exact key.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String PointName = entity.getPointName();
        if (PointName != null) {
            stmt.bindString(2, PointName);
        }
        // Indices here are 1-based SQLite parameter positions, always one more than the Property
        // ordinal: Latitude has ordinal 2 and parameter 3.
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
        // int and long fields both go through bindLong; ints are widened, so no value is lost.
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
        stmt.bindLong(24, entity.getTypeOfAntenna());
        stmt.bindDouble(25, entity.getInputHeightOfAntenna());
        stmt.bindDouble(26, entity.getGroundEllipsoidHigh());
        stmt.bindDouble(27, entity.getOffset());
        stmt.bindDouble(28, entity.getMileage());
        stmt.bindDouble(29, entity.getPileMileage());
        stmt.bindDouble(30, entity.getPileHigh());
        stmt.bindDouble(31, entity.getPileDesignHigh());
        stmt.bindDouble(32, entity.getPileDesignHighDiff());
        stmt.bindDouble(33, entity.getTypeOfSaveRelated1());
        stmt.bindDouble(34, entity.getTypeOfSaveRelated2());
        stmt.bindDouble(35, entity.getTypeOfSaveRelated3());
        // Booleans become 1 for true and 0 for false, which readEntity turns back with a non-zero
        // test.
        stmt.bindLong(36, entity.getIsUseTiltSurvey() ? 1L: 0L);
        stmt.bindLong(37, entity.getIsUseTPI() ? 1L: 0L);
        stmt.bindLong(38, entity.getTiltMode());
        stmt.bindDouble(39, entity.getAxis());
        stmt.bindDouble(40, entity.getRoll());
        stmt.bindDouble(41, entity.getPitch());
        stmt.bindDouble(42, entity.getHeading());
        stmt.bindDouble(43, entity.getEBubbleX());
        stmt.bindDouble(44, entity.getEBubbleY());
        // The last parameter is 45, matching the table's 45 columns. Adding a column means adding
        // a bind here and in the DatabaseStatement overload, a read in both readEntity methods, a
        // Property entry and a column in createTable.
        stmt.bindDouble(45, entity.getYawRate());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProcessSurveyItem entity) {
        // Performs the same binding as the SQLiteStatement overload, but through greenDAO's
        // DatabaseStatement wrapper. The two must stay identical, or rows written through the two
        // paths would differ.
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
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
        stmt.bindLong(24, entity.getTypeOfAntenna());
        stmt.bindDouble(25, entity.getInputHeightOfAntenna());
        stmt.bindDouble(26, entity.getGroundEllipsoidHigh());
        stmt.bindDouble(27, entity.getOffset());
        stmt.bindDouble(28, entity.getMileage());
        stmt.bindDouble(29, entity.getPileMileage());
        stmt.bindDouble(30, entity.getPileHigh());
        stmt.bindDouble(31, entity.getPileDesignHigh());
        stmt.bindDouble(32, entity.getPileDesignHighDiff());
        stmt.bindDouble(33, entity.getTypeOfSaveRelated1());
        stmt.bindDouble(34, entity.getTypeOfSaveRelated2());
        stmt.bindDouble(35, entity.getTypeOfSaveRelated3());
        stmt.bindLong(36, entity.getIsUseTiltSurvey() ? 1L: 0L);
        stmt.bindLong(37, entity.getIsUseTPI() ? 1L: 0L);
        stmt.bindLong(38, entity.getTiltMode());
        stmt.bindDouble(39, entity.getAxis());
        stmt.bindDouble(40, entity.getRoll());
        stmt.bindDouble(41, entity.getPitch());
        stmt.bindDouble(42, entity.getHeading());
        stmt.bindDouble(43, entity.getEBubbleX());
        stmt.bindDouble(44, entity.getEBubbleY());
        stmt.bindDouble(45, entity.getYawRate());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; with offset 0 that is _id in column 0.
        // The isNull check is what lets an absent key come back as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProcessSurveyItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, whose parameter order must match
        // the column order. Offset is where this table's columns begin in the cursor: with offset
        // 3, Id is read from column 3, Latitude from 5 and YawRate from 47. Only Id, PointName and
        // Code are null-checked, because every other column is declared NOT NULL.
        ProcessSurveyItem entity = new ProcessSurveyItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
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
            cursor.getInt(offset + 22), // TypeOfCoor
            cursor.getInt(offset + 23), // TypeOfAntenna
            cursor.getDouble(offset + 24), // InputHeightOfAntenna
            cursor.getDouble(offset + 25), // GroundEllipsoidHigh
            cursor.getDouble(offset + 26), // Offset
            cursor.getDouble(offset + 27), // Mileage
            cursor.getDouble(offset + 28), // PileMileage
            cursor.getDouble(offset + 29), // PileHigh
            cursor.getDouble(offset + 30), // PileDesignHigh
            cursor.getDouble(offset + 31), // PileDesignHighDiff
            cursor.getDouble(offset + 32), // TypeOfSaveRelated1
            cursor.getDouble(offset + 33), // TypeOfSaveRelated2
            cursor.getDouble(offset + 34), // TypeOfSaveRelated3
            cursor.getShort(offset + 35) != 0, // IsUseTiltSurvey
            cursor.getShort(offset + 36) != 0, // IsUseTPI
            cursor.getInt(offset + 37), // TiltMode
            cursor.getDouble(offset + 38), // Axis
            cursor.getDouble(offset + 39), // Roll
            cursor.getDouble(offset + 40), // Pitch
            cursor.getDouble(offset + 41), // Heading
            cursor.getDouble(offset + 42), // eBubbleX
            cursor.getDouble(offset + 43), // eBubbleY
            cursor.getDouble(offset + 44) // YawRate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProcessSurveyItem entity, int offset) {
        // Overwrites every field of an existing instance in place, with the same column order and
        // null handling as the constructing readEntity. The caller's object reference stays valid,
        // and none of its old values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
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
        entity.setTypeOfAntenna(cursor.getInt(offset + 23));
        entity.setInputHeightOfAntenna(cursor.getDouble(offset + 24));
        entity.setGroundEllipsoidHigh(cursor.getDouble(offset + 25));
        entity.setOffset(cursor.getDouble(offset + 26));
        entity.setMileage(cursor.getDouble(offset + 27));
        entity.setPileMileage(cursor.getDouble(offset + 28));
        entity.setPileHigh(cursor.getDouble(offset + 29));
        entity.setPileDesignHigh(cursor.getDouble(offset + 30));
        entity.setPileDesignHighDiff(cursor.getDouble(offset + 31));
        entity.setTypeOfSaveRelated1(cursor.getDouble(offset + 32));
        entity.setTypeOfSaveRelated2(cursor.getDouble(offset + 33));
        entity.setTypeOfSaveRelated3(cursor.getDouble(offset + 34));
        // The != 0 test reads any non-zero integer as true, not only 1.
        entity.setIsUseTiltSurvey(cursor.getShort(offset + 35) != 0);
        entity.setIsUseTPI(cursor.getShort(offset + 36) != 0);
        entity.setTiltMode(cursor.getInt(offset + 37));
        entity.setAxis(cursor.getDouble(offset + 38));
        entity.setRoll(cursor.getDouble(offset + 39));
        entity.setPitch(cursor.getDouble(offset + 40));
        entity.setHeading(cursor.getDouble(offset + 41));
        entity.setEBubbleX(cursor.getDouble(offset + 42));
        entity.setEBubbleY(cursor.getDouble(offset + 43));
        entity.setYawRate(cursor.getDouble(offset + 44));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProcessSurveyItem entity, long rowId) {
        // Called after an insert with SQLite's new row id. Storing it in the entity lets later
        // updates and deletes of the same object target that row, and the same value is returned
        // as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProcessSurveyItem entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProcessSurveyItem entity) {
        // The entity must not be null here, since getId is called on it directly; the result is
        // true once an id was set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares to the base class that this entity type is updateable; the answer is fixed for
        // the whole type.
        return true;
    }
    
}
