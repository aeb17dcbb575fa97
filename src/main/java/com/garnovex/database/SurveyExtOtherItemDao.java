/*
 * Maps SurveyExtOtherItem to SurveyExtOtherTable for greenDAO's AbstractDao. It creates and drops
 * the table, binds entity fields to statements and reads them back from cursors. Each value sits
 * at one index: Properties ordinal n, bind position n plus one, and cursor column offset plus n.
 * All three must change together if a column is added or moved. Only the key can be NULL, since
 * the five doubles are NOT NULL.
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
 * greenDAO access object for SurveyExtOtherTable (distances to the previous point), keyed by SurveyBaseId.
 */
public class SurveyExtOtherItemDao extends AbstractDao<SurveyExtOtherItem, Long> {
    public static final String TABLENAME = "SurveyExtOtherTable";

    /**
     * Properties of entity SurveyExtOtherItem, each mapping a field to its column.
     */
    public static class Properties {
        /**
         * Only SurveyBaseId carries the primary-key flag; the other five are plain double
         * properties.
         */
        public final static Property SurveyBaseId = new Property(0, Long.class, "SurveyBaseId", true, "SurveyBaseId");
        public final static Property LastDist = new Property(1, double.class, "LastDist", false, "LastDist");
        public final static Property LastSpatialDist = new Property(2, double.class, "LastSpatialDist", false, "LastSpatialDist");
        public final static Property CumulativeDist = new Property(3, double.class, "CumulativeDist", false, "CumulativeDist");
        public final static Property CumulatSpatialDist = new Property(4, double.class, "CumulatSpatialDist", false, "CumulatSpatialDist");
        public final static Property LastdH = new Property(5, double.class, "LastdH", false, "LastdH");
    }

    public SurveyExtOtherItemDao(DaoConfig config) {
        super(config);
    }

    public SurveyExtOtherItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the SQL is prefixed with IF NOT EXISTS, so a second call on the same
     * database does not fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The INTEGER PRIMARY KEY column aliases SQLite's row id, so a NULL key on insert gets a
        // new id.
        db.execSQL("CREATE TABLE " + constraint + "\"SurveyExtOtherTable\" (" +
                "\"SurveyBaseId\" INTEGER PRIMARY KEY ," + // 0: SurveyBaseId
                "\"LastDist\" REAL NOT NULL ," + // 1: LastDist
                "\"LastSpatialDist\" REAL NOT NULL ," + // 2: LastSpatialDist
                "\"CumulativeDist\" REAL NOT NULL ," + // 3: CumulativeDist
                "\"CumulatSpatialDist\" REAL NOT NULL ," + // 4: CumulatSpatialDist
                "\"LastdH\" REAL NOT NULL);"); // 5: LastdH
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SurveyExtOtherTable\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SurveyExtOtherItem entity) {
        // Without clearing, a null key would leave the previous statement's key bound at position
        // 1 instead of NULL.
        stmt.clearBindings();
        Long SurveyBaseId = entity.getSurveyBaseId();
        if (SurveyBaseId != null) {
            stmt.bindLong(1, SurveyBaseId);
        }
        // Positions follow ordinal plus one, from LastDist (ordinal 1) at position 2 up to LastdH
        // (ordinal 5) at position 6.
        stmt.bindDouble(2, entity.getLastDist());
        stmt.bindDouble(3, entity.getLastSpatialDist());
        stmt.bindDouble(4, entity.getCumulativeDist());
        stmt.bindDouble(5, entity.getCumulatSpatialDist());
        stmt.bindDouble(6, entity.getLastdH());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SurveyExtOtherItem entity) {
        // Reuses the DatabaseStatement routine through a wrapper.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor; a NULL key reads as null,
        // not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SurveyExtOtherItem readEntity(Cursor cursor, int offset) {
        SurveyExtOtherItem entity = new SurveyExtOtherItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SurveyExtOtherItem entity, int offset) {
        // Only the key needs an isNull check, because the doubles come from NOT NULL columns.
        entity.setSurveyBaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastDist(cursor.getDouble(offset + 1));
        entity.setLastSpatialDist(cursor.getDouble(offset + 2));
        entity.setCumulativeDist(cursor.getDouble(offset + 3));
        entity.setCumulatSpatialDist(cursor.getDouble(offset + 4));
        entity.setLastdH(cursor.getDouble(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(SurveyExtOtherItem entity, long rowId) {
        // The inserted row id becomes the key, so row 7 sets SurveyBaseId to 7, matching the
        // aliased key column.
        entity.setSurveyBaseId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SurveyExtOtherItem entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getSurveyBaseId() : null;
    }

    @Override
    public boolean hasKey(SurveyExtOtherItem entity) {
        return entity.getSurveyBaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on these entities.
        return true;
    }
}
