/*
 * Gives greenDAO one shared mapping between NetProfileItems entities and a nine-column table, so
 * each profile kind needs only its table name, Properties and entity factory. Subclasses create
 * and drop their table through createTable and dropTable under their own TABLENAME. Writes go
 * through bindValues and reads through readEntity, and both follow the column order set in
 * createTable. Inserts leave a null id unbound so SQLite assigns the row id, which
 * updateKeyAfterInsert then copies back into the entity.
 */
package com.garnovex.gnss.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps a NetProfileItems subclass to its own table, keyed by the Long id stored in the "_id"
 * column. Each subclass keeps its TABLENAME and nested Properties (greenDAO reads both from the
 * DAO class) and names the entity it creates.
 */
public abstract class NetProfileItemsDao<T extends NetProfileItems> extends AbstractDao<T, Long> {

    protected NetProfileItemsDao(DaoConfig config) {
        super(config);
    }

    protected NetProfileItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** An empty entity for readEntity to fill. */
    protected abstract T newEntity();

    /** Creates the table of one profile kind. */
    protected static void createTable(Database db, boolean ifNotExists, String tableName) {
        // With ifNotExists set, running this on a database that already has the table does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the positions used everywhere else: column n is bind index n+1
        // in bindValues and cursor offset+n in readEntity, and the subclasses' Property ordinals
        // must match it.
        db.execSQL("CREATE TABLE " + constraint + "\"" + tableName + "\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SAVE_NAME\" TEXT," + // 1: save_name
                "\"MODE\" TEXT," + // 2: mode
                "\"IP\" TEXT," + // 3: ip
                "\"PORT\" TEXT," + // 4: port
                "\"USER_NAME\" TEXT," + // 5: user_name
                "\"USER_PASSWD\" TEXT," + // 6: user_passwd
                "\"ACCEPT_POINT\" TEXT," + // 7: accept_point
                "\"AUTO\" INTEGER);"); // 8: auto
    }

    /** Drops the table of one profile kind. */
    protected static void dropTable(Database db, boolean ifExists, String tableName) {
        // Without ifExists, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + tableName + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Clears values left on the reused statement by the previous entity, so a null field,
        // which is skipped below, is written as NULL rather than as that earlier value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so on insert the AUTOINCREMENT key column gets a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String save_name = entity.getSave_name();
        if (save_name != null) {
            stmt.bindString(2, save_name);
        }
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(3, mode);
        }
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(4, ip);
        }
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(5, port);
        }
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(6, user_name);
        }
        String user_passwd = entity.getUser_passwd();
        if (user_passwd != null) {
            stmt.bindString(7, user_passwd);
        }
        String accept_point = entity.getAccept_point();
        if (accept_point != null) {
            stmt.bindString(8, accept_point);
        }
        Boolean auto = entity.getAuto();
        if (auto != null) {
            // Stored as 1 for true and 0 for false; a null Boolean stays NULL.
            stmt.bindLong(9, auto ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row, read relative to offset so the row may start partway
        // through a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        // newEntity supplies the concrete subclass, so rows of each table come back as that
        // table's entity type.
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        // Each column is checked for NULL first, so a missing value comes back as null instead of
        // 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSave_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_passwd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccept_point(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero stored value reads as true, e.g. 1 gives true and 0 gives false; NULL gives
        // null.
        entity.setAuto(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // With an INTEGER PRIMARY KEY column, SQLite's row id is the _id value, so the entity now
        // carries the key it was stored under.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(T entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
