/*
 * Maps EPLineDHExtItem to the SQLite table EPLineDHExtTable for greenDAO's AbstractDao. It creates
 * and drops the table, binds an entity's fields to insert or update statements, and rebuilds
 * entities from cursor rows. The Properties ordinals, the CREATE TABLE column order, the bind
 * positions (ordinal plus one) and the cursor columns (offset plus ordinal) must stay in step, so
 * moving or adding a column means changing all four together. The Long key SurveyBaseId doubles as
 * SQLite's row id.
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
 * greenDAO access object for EPLineDHExtTable, keyed by SurveyBaseId.
 */
public class EPLineDHExtItemDao extends AbstractDao<EPLineDHExtItem, Long> {
    public static final String TABLENAME = "EPLineDHExtTable";

    /**
     * Properties of entity EPLineDHExtItem, each mapping a field to its column.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, type, field name, primary-key flag and column name; only
         * SurveyBaseId is flagged as the key.
         */
        public final static Property SurveyBaseId = new Property(0, Long.class, "SurveyBaseId", true, "SurveyBaseId");
        public final static Property PtType = new Property(1, int.class, "PtType", false, "PtType");
        public final static Property PtCode = new Property(2, int.class, "PtCode", false, "PtCode");
        public final static Property Note = new Property(3, String.class, "Note", false, "Note");
        public final static Property GouType = new Property(4, int.class, "GouType", false, "GouType");
        public final static Property PoleType = new Property(5, int.class, "PoleType", false, "PoleType");
        public final static Property LinkCode = new Property(6, int.class, "LinkCode", false, "LinkCode");
        public final static Property MeasureHigh = new Property(7, double.class, "MeasureHigh", false, "MeasureHigh");
        public final static Property GLWidth = new Property(8, double.class, "GLWidth", false, "GLWidth");
        public final static Property GLAngle = new Property(9, double.class, "GLAngle", false, "GLAngle");
        public final static Property PtBeforeSel = new Property(10, String.class, "PtBeforeSel", false, "PtBeforeSel");
        public final static Property PtAfterSel = new Property(11, String.class, "PtAfterSel", false, "PtAfterSel");
        public final static Property Coordinate = new Property(12, String.class, "Coordinate", false, "Coordinate");
    }

    public EPLineDHExtItemDao(DaoConfig config) {
        super(config);
    }

    public EPLineDHExtItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on an
     * existing table does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias of the row id, so a NULL key on
        // insert is replaced by a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"EPLineDHExtTable\" (" +
                "\"SurveyBaseId\" INTEGER PRIMARY KEY ," + // 0: SurveyBaseId
                "\"PtType\" INTEGER NOT NULL ," + // 1: PtType
                "\"PtCode\" INTEGER NOT NULL ," + // 2: PtCode
                "\"Note\" TEXT ," + // 3: Note
                "\"GouType\" INTEGER NOT NULL ," + // 4: GouType
                "\"PoleType\" INTEGER NOT NULL ," + // 5: PoleType
                "\"LinkCode\" INTEGER NOT NULL ," + // 6: LinkCode
                "\"MeasureHigh\" REAL NOT NULL ," + // 7: MeasureHigh
                "\"GLWidth\" REAL NOT NULL ," + // 8: GLWidth
                "\"GLAngle\" REAL NOT NULL ," + // 9: GLAngle
                "\"PtBeforeSel\" TEXT ," + // 10: PtBeforeSel
                "\"PtAfterSel\" TEXT ," + // 11: PtAfterSel
                "\"Coordinate\" TEXT);"); // 12: Coordinate
    }

    /**
     * With ifExists false, dropping a table that is absent makes execSQL throw.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EPLineDHExtTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EPLineDHExtItem entity) {
        // Clearing first matters because a null key or String skips its bind. Without it, a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        Long SurveyBaseId = entity.getSurveyBaseId();
        if (SurveyBaseId != null) {
            // Bind positions are 1-based: ordinal 0 goes to position 1, Note (ordinal 3) to
            // position 4, and Coordinate (ordinal 12) to position 13.
            stmt.bindLong(1, SurveyBaseId);
        }
        stmt.bindLong(2, entity.getPtType());
        stmt.bindLong(3, entity.getPtCode());
        String Note = entity.getNote();
        if (Note != null) {
            stmt.bindString(4, Note);
        }
        stmt.bindLong(5, entity.getGouType());
        stmt.bindLong(6, entity.getPoleType());
        stmt.bindLong(7, entity.getLinkCode());
        stmt.bindDouble(8, entity.getMeasureHigh());
        stmt.bindDouble(9, entity.getGLWidth());
        stmt.bindDouble(10, entity.getGLAngle());
        String PtBeforeSel = entity.getPtBeforeSel();
        if (PtBeforeSel != null) {
            stmt.bindString(11, PtBeforeSel);
        }
        String PtAfterSel = entity.getPtAfterSel();
        if (PtAfterSel != null) {
            stmt.bindString(12, PtAfterSel);
        }
        String Coordinate = entity.getCoordinate();
        if (Coordinate != null) {
            stmt.bindString(13, Coordinate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EPLineDHExtItem entity) {
        // Wraps the Android statement so that both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, 0 for a plain query, and
        // a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EPLineDHExtItem readEntity(Cursor cursor, int offset) {
        EPLineDHExtItem entity = new EPLineDHExtItem();
        // Delegates to the filling overload so that the column mapping lives in one place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EPLineDHExtItem entity, int offset) {
        entity.setSurveyBaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NOT NULL columns are read directly. The key and the TEXT columns are checked with isNull
        // first, so a NULL stays null and the Long key does not turn into 0.
        entity.setPtType(cursor.getInt(offset + 1));
        entity.setPtCode(cursor.getInt(offset + 2));
        entity.setNote(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGouType(cursor.getInt(offset + 4));
        entity.setPoleType(cursor.getInt(offset + 5));
        entity.setLinkCode(cursor.getInt(offset + 6));
        entity.setMeasureHigh(cursor.getDouble(offset + 7));
        entity.setGLWidth(cursor.getDouble(offset + 8));
        entity.setGLAngle(cursor.getDouble(offset + 9));
        entity.setPtBeforeSel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPtAfterSel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCoordinate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(EPLineDHExtItem entity, long rowId) {
        // greenDAO passes the row id that SQLite assigned. Because the key column aliases the row
        // id, that value becomes the key: an insert with a null key that gets row 42 leaves
        // SurveyBaseId at 42.
        entity.setSurveyBaseId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EPLineDHExtItem entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getSurveyBaseId() : null;
    }

    @Override
    public boolean hasKey(EPLineDHExtItem entity) {
        // True once SurveyBaseId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getSurveyBaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on these entities.
        return true;
    }
}
