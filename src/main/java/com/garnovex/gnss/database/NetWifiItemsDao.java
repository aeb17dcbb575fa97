/*
 * Binds the shared profile mapping of NetProfileItemsDao to the NET_WIFI_ITEMS table and to
 * NetWifiItems entities. The static createTable and dropTable pass TABLENAME to the base class
 * helpers, and newEntity makes readEntity build NetWifiItems objects.
 */
package com.garnovex.gnss.database;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NetWifiItems to "NET_WIFI_ITEMS", keyed by the Long id stored in the "_id" column.
 */
public class NetWifiItemsDao extends NetProfileItemsDao<NetWifiItems> {

    public static final String TABLENAME = "NET_WIFI_ITEMS";

    /**
     * Properties of entity NetWifiItems, each mapping a field to its column.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 and the column names must match the order of the base class's create,
         * bind and read code; only Id is marked as the primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SaveName = new Property(1, String.class, "save_name", false, "SAVE_NAME");
        public final static Property Mode = new Property(2, String.class, "mode", false, "MODE");
        public final static Property Ip = new Property(3, String.class, "ip", false, "IP");
        public final static Property Port = new Property(4, String.class, "port", false, "PORT");
        public final static Property UserName = new Property(5, String.class, "user_name", false, "USER_NAME");
        public final static Property UserPasswd = new Property(6, String.class, "user_passwd", false, "USER_PASSWD");
        public final static Property AcceptPoint = new Property(7, String.class, "accept_point", false, "ACCEPT_POINT");
        public final static Property Auto = new Property(8, Boolean.class, "auto", false, "AUTO");
    }

    public NetWifiItemsDao(DaoConfig config) {
        super(config);
    }

    public NetWifiItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Delegates with this DAO's TABLENAME, so the base class creates the nine-column profile
        // table under that name.
        createTable(db, ifNotExists, TABLENAME);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    @Override
    protected NetWifiItems newEntity() {
        return new NetWifiItems();
    }
}
