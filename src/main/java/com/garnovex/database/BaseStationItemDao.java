/*
 * Maps BaseStationItem objects to rows of the BaseStationTable SQLite table for greenDAO.
 * createTable and dropTable issue the DDL, the two bindValues overloads copy an entity's getters
 * into statement parameters 1 to 7, and readKey and the readEntity overloads read columns back
 * starting at a cursor offset. After an insert the new row id is written into the entity, so
 * hasKey and getKey recognise it for later updates and deletes.
 */
package com.garnovex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BaseStationItemDao extends AbstractDao<BaseStationItem, Long> {

    public static final String TABLENAME = "BaseStationTable";

    public BaseStationItemDao(DaoConfig config) {
        super(config);
    }

    public BaseStationItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, SQLite raises an error if the table already exists;
        // DaoMaster$OpenHelper.onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id and the two TEXT columns accept NULL, which is why bindValues and readEntity
        // null-check just those three.
        db.execSQL("CREATE TABLE " + constraint + "\"BaseStationTable\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"BaseStationId\" INTEGER NOT NULL ," + // 1: BaseStationId
                "\"Latitude\" REAL NOT NULL ," + // 2: Latitude
                "\"Longitude\" REAL NOT NULL ," + // 3: Longitude
                "\"Altitude\" REAL NOT NULL ," + // 4: Altitude
                "\"DeviceSN\" TEXT," + // 5: DeviceSN
                "\"DevicePID\" TEXT);"); // 6: DevicePID
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // DaoMaster$DevOpenHelper passes true through dropAllTables, so a table absent from the
        // old schema does not stop the upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BaseStationTable\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseStationItem entity) {
        // The statement may be reused; a null Id or text value is skipped below, so without
        // clearing the parameter would keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        Long Id = entity.getId();
        // A null Id leaves parameter 1 NULL, so on insert SQLite assigns the key.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        // Parameter index is the createTable column number plus one, e.g. Latitude is column 2 and
        // parameter 3.
        stmt.bindLong(2, entity.getBaseStationId());
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getAltitude());

        String DeviceSN = entity.getDeviceSN();
        if (DeviceSN != null) {
            stmt.bindString(6, DeviceSN);
        }

        String DevicePID = entity.getDevicePID();
        if (DevicePID != null) {
            stmt.bindString(7, DevicePID);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseStationItem entity) {
        // Mirrors the SQLiteStatement overload; a column change must be made in both.
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getBaseStationId());
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindDouble(5, entity.getAltitude());

        String DeviceSN = entity.getDeviceSN();
        if (DeviceSN != null) {
            stmt.bindString(6, DeviceSN);
        }

        String DevicePID = entity.getDevicePID();
        if (DevicePID != null) {
            stmt.bindString(7, DevicePID);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id; offset lets a cursor carry this entity's columns after other
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BaseStationItem readEntity(Cursor cursor, int offset) {
        // offset + n is column n of createTable; the NOT NULL numeric columns are read without an
        // isNull check.
        BaseStationItem entity = new BaseStationItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
                cursor.getInt(offset + 1), // BaseStationId
                cursor.getDouble(offset + 2), // Latitude
                cursor.getDouble(offset + 3), // Longitude
                cursor.getDouble(offset + 4), // Altitude
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // DeviceSN
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // DevicePID
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BaseStationItem entity, int offset) {
        // Refills an existing instance in place, with the same column mapping as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBaseStationId(cursor.getInt(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setAltitude(cursor.getDouble(offset + 4));
        entity.setDeviceSN(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDevicePID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(BaseStationItem entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the SQLite row id is the key, e.g. rowId 5 sets Id to
        // 5.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BaseStationItem entity) {
        // A null entity yields null here, whereas hasKey calls getId on its argument directly.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(BaseStationItem entity) {
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
