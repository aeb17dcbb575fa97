/*
 * Maps EPLineBHExtItem objects to rows of the SQLite table EPLineBHExtTable through greenDAO. The
 * Properties ordinals, the column order in createTable, the bind indexes in bindValues and the
 * cursor offsets in readEntity all describe the same 28 columns, and each bind index is the
 * ordinal plus one. Any column change must therefore be made in all four places together.
 * SurveyBaseId is the nullable INTEGER PRIMARY KEY: left unbound on insert, it lets SQLite assign
 * the row id, which updateKeyAfterInsert then writes back into the entity.
 */
package com.garnovex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access object for EPLineBHExtTable, keyed by SurveyBaseId.
 */
public class EPLineBHExtItemDao extends AbstractDao<EPLineBHExtItem, Long> {
    /**
     * The table name; createTable and dropTable also spell it out literally in their SQL.
     */
    public static final String TABLENAME = "EPLineBHExtTable";

    /**
     * Properties of entity EPLineBHExtItem, each mapping a field to its column.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key. It is a boxed Long, so an entity that has not been
         * stored can have no id.
         */
        public final static Property SurveyBaseId = new Property(0, Long.class, "SurveyBaseId", true, "SurveyBaseId");
        public final static Property PtType = new Property(1, int.class, "PtType", false, "PtType");
        /**
         * The only other nullable column; every other property is a primitive and is stored NOT
         * NULL.
         */
        public final static Property Note = new Property(2, String.class, "Note", false, "Note");
        public final static Property MeasureType = new Property(3, int.class, "MeasureType", false, "MeasureType");
        public final static Property GouType = new Property(4, int.class, "GouType", false, "GouType");
        public final static Property PoleType = new Property(5, int.class, "PoleType", false, "PoleType");
        public final static Property OverHeadLine = new Property(6, int.class, "OverHeadLine", false, "OverHeadLine");
        public final static Property MeasureHigh = new Property(7, double.class, "MeasureHigh", false, "MeasureHigh");
        public final static Property Angle = new Property(8, double.class, "Angle", false, "Angle");
        public final static Property Width = new Property(9, double.class, "Width", false, "Width");
        public final static Property SlopeCode = new Property(10, int.class, "SlopeCode", false, "SlopeCode");
        public final static Property Underground = new Property(11, int.class, "Underground", false, "Underground");
        public final static Property Depth = new Property(12, double.class, "Depth", false, "Depth");
        public final static Property GouTypeRiver = new Property(13, int.class, "GouTypeRiver", false, "GouTypeRiver");
        public final static Property OtherSideDepth = new Property(14, double.class, "OtherSideDepth", false, "OtherSideDepth");
        public final static Property InnerWidth = new Property(15, double.class, "InnerWidth", false, "InnerWidth");
        public final static Property GouTypeRoad = new Property(16, int.class, "GouTypeRoad", false, "GouTypeRoad");
        public final static Property OtherSideHeight = new Property(17, double.class, "OtherSideHeight", false, "OtherSideHeight");
        public final static Property GouTypePond = new Property(18, int.class, "GouTypePond", false, "GouTypePond");
        public final static Property Length = new Property(19, double.class, "Length", false, "Length");
        public final static Property GouTypeHouse = new Property(20, int.class, "GouTypeHouse", false, "GouTypeHouse");
        public final static Property LeftLength = new Property(21, double.class, "LeftLength", false, "LeftLength");
        public final static Property RightLength = new Property(22, double.class, "RightLength", false, "RightLength");
        public final static Property MeasureTypePond = new Property(23, int.class, "MeasureTypePond", false, "MeasureTypePond");
        public final static Property MeasureTypeHouse = new Property(24, int.class, "MeasureTypeHouse", false, "MeasureTypeHouse");
        public final static Property MeasureTypeTwoPoint = new Property(25, int.class, "MeasureTypeTwoPoint", false, "MeasureTypeTwoPoint");
        public final static Property OverHeadLineOther = new Property(26, int.class, "OverHeadLineOther", false, "OverHeadLineOther");
        /**
         * Last ordinal, 27. A new column would take ordinal 28, bind index 29 and cursor offset
         * 28.
         */
        public final static Property Height = new Property(27, double.class, "Height", false, "Height");
    }

    public EPLineBHExtItemDao(DaoConfig config) {
        super(config);
    }

    public EPLineBHExtItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists, IF NOT EXISTS is added, so calling this on an existing table does not
     * fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes SurveyBaseId the SQLite rowid alias, so an insert without a
        // bound id gets a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"EPLineBHExtTable\" (" +
                "\"SurveyBaseId\" INTEGER PRIMARY KEY ," + // 0: SurveyBaseId
                "\"PtType\" INTEGER NOT NULL ," + // 1: PtType
                "\"Note\" TEXT ," + // 2: Note
                "\"MeasureType\" INTEGER NOT NULL ," + // 3: MeasureType
                "\"GouType\" INTEGER NOT NULL ," + // 4: GouType
                "\"PoleType\" INTEGER NOT NULL ," + // 5: PoleType
                "\"OverHeadLine\" INTEGER NOT NULL ," + // 6: OverHeadLine
                "\"MeasureHigh\" REAL NOT NULL ," + // 7: MeasureHigh
                "\"Angle\" REAL NOT NULL ," + // 8: Angle
                "\"Width\" REAL NOT NULL ," + // 9: Width
                "\"SlopeCode\" INTEGER NOT NULL ," + // 10: SlopeCode
                "\"Underground\" INTEGER NOT NULL ," + // 11: Underground
                "\"Depth\" REAL NOT NULL ," + // 12: Depth
                "\"GouTypeRiver\" INTEGER NOT NULL ," + // 13: GouTypeRiver
                "\"OtherSideDepth\" REAL NOT NULL ," + // 14: OtherSideDepth
                "\"InnerWidth\" REAL NOT NULL ," + // 15: InnerWidth
                "\"GouTypeRoad\" INTEGER NOT NULL ," + // 16: GouTypeRoad
                "\"OtherSideHeight\" REAL NOT NULL ," + // 17: OtherSideHeight
                "\"GouTypePond\" INTEGER NOT NULL ," + // 18: GouTypePond
                "\"Length\" REAL NOT NULL ," + // 19: Length
                "\"GouTypeHouse\" INTEGER NOT NULL ," + // 20: GouTypeHouse
                "\"LeftLength\" REAL NOT NULL ," + // 21: LeftLength
                "\"RightLength\" REAL NOT NULL ," + // 22: RightLength
                "\"MeasureTypePond\" INTEGER NOT NULL ," + // 23: MeasureTypePond
                "\"MeasureTypeHouse\" INTEGER NOT NULL ," + // 24: MeasureTypeHouse
                "\"MeasureTypeTwoPoint\" INTEGER NOT NULL ," + // 25: MeasureTypeTwoPoint
                "\"OverHeadLineOther\" INTEGER NOT NULL ," + // 26: OverHeadLineOther
                "\"Height\" REAL NOT NULL);"); // 27: Height
    }

    /**
     * With ifExists, IF EXISTS is added, so dropping a table that is not there is not an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EPLineBHExtTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EPLineBHExtItem entity) {
        // Clears a reused statement first, so an unbound null id or Note becomes NULL instead of
        // keeping the previous row's value.
        stmt.clearBindings();
        Long SurveyBaseId = entity.getSurveyBaseId();
        if (SurveyBaseId != null) {
            // Index 1 carries ordinal 0. A null id stays unbound, so SQLite picks the key.
            stmt.bindLong(1, SurveyBaseId);
        }
        // Primitive fields are always bound, so a default 0 is stored as 0, never as NULL.
        stmt.bindLong(2, entity.getPtType());
        String Note = entity.getNote();
        if (Note != null) {
            // A null Note is left unbound and stored as NULL.
            stmt.bindString(3, Note);
        }
        stmt.bindLong(4, entity.getMeasureType());
        stmt.bindLong(5, entity.getGouType());
        stmt.bindLong(6, entity.getPoleType());
        stmt.bindLong(7, entity.getOverHeadLine());
        stmt.bindDouble(8, entity.getMeasureHigh());
        stmt.bindDouble(9, entity.getAngle());
        stmt.bindDouble(10, entity.getWidth());
        stmt.bindLong(11, entity.getSlopeCode());
        stmt.bindLong(12, entity.getUnderground());
        stmt.bindDouble(13, entity.getDepth());
        stmt.bindLong(14, entity.getGouTypeRiver());
        stmt.bindDouble(15, entity.getOtherSideDepth());
        stmt.bindDouble(16, entity.getInnerWidth());
        stmt.bindLong(17, entity.getGouTypeRoad());
        stmt.bindDouble(18, entity.getOtherSideHeight());
        stmt.bindLong(19, entity.getGouTypePond());
        stmt.bindDouble(20, entity.getLength());
        stmt.bindLong(21, entity.getGouTypeHouse());
        stmt.bindDouble(22, entity.getLeftLength());
        stmt.bindDouble(23, entity.getRightLength());
        stmt.bindLong(24, entity.getMeasureTypePond());
        stmt.bindLong(25, entity.getMeasureTypeHouse());
        stmt.bindLong(26, entity.getMeasureTypeTwoPoint());
        stmt.bindLong(27, entity.getOverHeadLineOther());
        // Index 28 is the last one and matches ordinal 27.
        stmt.bindDouble(28, entity.getHeight());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EPLineBHExtItem entity) {
        // Wraps the platform statement, so both overloads share one list of bindings.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the same reader work when this entity's columns start partway along the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EPLineBHExtItem readEntity(Cursor cursor, int offset) {
        EPLineBHExtItem entity = new EPLineBHExtItem();
        // Fills a fresh entity through the overload below, so new and reused entities are read the
        // same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EPLineBHExtItem entity, int offset) {
        // Only SurveyBaseId and Note are checked for null; the other columns are NOT NULL and are
        // read straight.
        entity.setSurveyBaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPtType(cursor.getInt(offset + 1));
        entity.setNote(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMeasureType(cursor.getInt(offset + 3));
        entity.setGouType(cursor.getInt(offset + 4));
        entity.setPoleType(cursor.getInt(offset + 5));
        entity.setOverHeadLine(cursor.getInt(offset + 6));
        // REAL columns are read with getDouble and INTEGER columns with getInt, mirroring the
        // bindDouble and bindLong calls at the same position plus one.
        entity.setMeasureHigh(cursor.getDouble(offset + 7));
        entity.setAngle(cursor.getDouble(offset + 8));
        entity.setWidth(cursor.getDouble(offset + 9));
        entity.setSlopeCode(cursor.getInt(offset + 10));
        entity.setUnderground(cursor.getInt(offset + 11));
        entity.setDepth(cursor.getDouble(offset + 12));
        entity.setGouTypeRiver(cursor.getInt(offset + 13));
        entity.setOtherSideDepth(cursor.getDouble(offset + 14));
        entity.setInnerWidth(cursor.getDouble(offset + 15));
        entity.setGouTypeRoad(cursor.getInt(offset + 16));
        entity.setOtherSideHeight(cursor.getDouble(offset + 17));
        entity.setGouTypePond(cursor.getInt(offset + 18));
        entity.setLength(cursor.getDouble(offset + 19));
        entity.setGouTypeHouse(cursor.getInt(offset + 20));
        entity.setLeftLength(cursor.getDouble(offset + 21));
        entity.setRightLength(cursor.getDouble(offset + 22));
        entity.setMeasureTypePond(cursor.getInt(offset + 23));
        entity.setMeasureTypeHouse(cursor.getInt(offset + 24));
        entity.setMeasureTypeTwoPoint(cursor.getInt(offset + 25));
        entity.setOverHeadLineOther(cursor.getInt(offset + 26));
        entity.setHeight(cursor.getDouble(offset + 27));
    }

    @Override
    protected final Long updateKeyAfterInsert(EPLineBHExtItem entity, long rowId) {
        // rowId is the key SQLite stored, either assigned or the one bound. Writing it back lets
        // later updates and deletes find the row by key.
        entity.setSurveyBaseId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EPLineBHExtItem entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getSurveyBaseId() : null;
    }

    @Override
    public boolean hasKey(EPLineBHExtItem entity) {
        // An entity counts as stored once it has an id, whether assigned by an insert or set
        // directly.
        return entity.getSurveyBaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on these entities by key.
        return true;
    }
}
