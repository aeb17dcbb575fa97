/*
 * Stores NetBlueItems rows with greenDAO: each Properties ordinal is the column's position in
 * createTable, its cursor offset in readEntity and, plus one, its statement index in bindValues,
 * so the three must change together. Null fields are left unbound and read back as null, the
 * Boolean auto is held as an INTEGER 1 or 0, and the id SQLite assigns on insert is written back
 * into the entity.
 */
package com.garnovex.gnss.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NetBlueItems to "NET_BLUE_ITEMS", keyed by the Long id stored in the "_id" column.
 */
public class NetBlueItemsDao extends AbstractDao<NetBlueItems, Long> {

    public static final String TABLENAME = "NET_BLUE_ITEMS";

    /**
     * Properties of entity NetBlueItems, each mapping a field to its column.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key; the column names here must match those in
         * createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SaveName = new Property(1, String.class, "save_name", false, "SAVE_NAME");
        public final static Property Ip = new Property(2, String.class, "ip", false, "IP");
        public final static Property Port = new Property(3, String.class, "port", false, "PORT");
        public final static Property UserName = new Property(4, String.class, "user_name", false, "USER_NAME");
        public final static Property UserPasswd = new Property(5, String.class, "user_passwd", false, "USER_PASSWD");
        public final static Property AcceptPoint = new Property(6, String.class, "accept_point", false, "ACCEPT_POINT");
        public final static Property Auto = new Property(7, Boolean.class, "auto", false, "AUTO");
    }

    public NetBlueItemsDao(DaoConfig config) {
        super(config);
    }

    public NetBlueItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists the statement does nothing when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"NET_BLUE_ITEMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SAVE_NAME\" TEXT," + // 1: save_name
                "\"IP\" TEXT," + // 2: ip
                "\"PORT\" TEXT," + // 3: port
                "\"USER_NAME\" TEXT," + // 4: user_name
                "\"USER_PASSWD\" TEXT," + // 5: user_passwd
                "\"ACCEPT_POINT\" TEXT," + // 6: accept_point
                "\"AUTO\" INTEGER);"); // 7: auto
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_BLUE_ITEMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetBlueItems entity) {
        // Wraps the platform statement so both overloads bind through the same code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetBlueItems entity) {
        // Cleared first so a field that is null now is not filled with the value bound for the
        // previous entity; an unbound parameter is written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so an insert lets SQLite's AUTOINCREMENT choose the
            // key.
            stmt.bindLong(1, id);
        }
        String save_name = entity.getSave_name();
        if (save_name != null) {
            stmt.bindString(2, save_name);
        }
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(3, ip);
        }
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(4, port);
        }
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(5, user_name);
        }
        String user_passwd = entity.getUser_passwd();
        if (user_passwd != null) {
            stmt.bindString(6, user_passwd);
        }
        String accept_point = entity.getAccept_point();
        if (accept_point != null) {
            stmt.bindString(7, accept_point);
        }
        Boolean auto = entity.getAuto();
        if (auto != null) {
            // true is stored as 1 and false as 0; a null auto stays NULL.
            stmt.bindLong(8, auto ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 unless other columns
        // come before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NetBlueItems readEntity(Cursor cursor, int offset) {
        // Columns are read in the order of the constructor's parameters; for auto any nonzero
        // number gives true, and NULL gives null rather than false.
        return new NetBlueItems( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id,
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // save_name,
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ip,
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // port,
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_name,
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user_passwd,
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // accept_point,
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // auto
        );
    }

    @Override
    public void readEntity(Cursor cursor, NetBlueItems entity, int offset) {
        // Overwrites every field of an existing entity, setting null for each NULL column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSave_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPort(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_passwd(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccept_point(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuto(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(NetBlueItems entity, long rowId) {
        // Gives a newly inserted entity the rowid SQLite chose, so it then has a key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NetBlueItems entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NetBlueItems entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows of this table may be updated in place.
        return true;
    }
}
