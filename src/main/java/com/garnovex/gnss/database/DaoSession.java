/*
 * Holds one DAO per entity table for a single session, built from the configs that DaoMaster
 * registered. The constructor clones each shared config and gives the copy its own identity scope.
 * Sessions from one master therefore keep separate caches. Each DAO is then registered under its
 * entity class so the base session's generic calls can find it. clear empties those caches without
 * touching the database.
 */
package com.garnovex.gnss.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

// 用以访问定义实体类。
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig netBlueItemsDaoConfig;
    private final DaoConfig netGeneralItemsDaoConfig;
    private final DaoConfig netMobileItemsDaoConfig;
    private final DaoConfig netWifiItemsDaoConfig;

    private final NetBlueItemsDao netBlueItemsDao;
    private final NetGeneralItemsDao netGeneralItemsDao;
    private final NetMobileItemsDao netMobileItemsDao;
    private final NetWifiItemsDao netWifiItemsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning comes first because initIdentityScope on the shared config would make every
        // session share one cache. A class absent from the map throws NullPointerException here.
        netBlueItemsDaoConfig = daoConfigMap.get(NetBlueItemsDao.class).clone();
        netBlueItemsDaoConfig.initIdentityScope(type);

        netGeneralItemsDaoConfig = daoConfigMap.get(NetGeneralItemsDao.class).clone();
        netGeneralItemsDaoConfig.initIdentityScope(type);

        netMobileItemsDaoConfig = daoConfigMap.get(NetMobileItemsDao.class).clone();
        netMobileItemsDaoConfig.initIdentityScope(type);

        netWifiItemsDaoConfig = daoConfigMap.get(NetWifiItemsDao.class).clone();
        netWifiItemsDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config carries the chosen identity scope.
        netBlueItemsDao = new NetBlueItemsDao(netBlueItemsDaoConfig, this);
        netGeneralItemsDao = new NetGeneralItemsDao(netGeneralItemsDaoConfig, this);
        netMobileItemsDao = new NetMobileItemsDao(netMobileItemsDaoConfig, this);
        netWifiItemsDao = new NetWifiItemsDao(netWifiItemsDaoConfig, this);

        // Maps entity class to DAO, so the base session's entity-typed calls such as insert route
        // to the right table.
        registerDao(NetBlueItems.class, netBlueItemsDao);
        registerDao(NetGeneralItems.class, netGeneralItemsDao);
        registerDao(NetMobileItems.class, netMobileItemsDao);
        registerDao(NetWifiItems.class, netWifiItemsDao);
    }
    
    public void clear() {
        // Afterwards, entities loaded in this session are read from the database again instead of
        // returned from the cache.
        netBlueItemsDaoConfig.clearIdentityScope();
        netGeneralItemsDaoConfig.clearIdentityScope();
        netMobileItemsDaoConfig.clearIdentityScope();
        netWifiItemsDaoConfig.clearIdentityScope();
    }

    public NetBlueItemsDao getNetBlueItemsDao() {
        return netBlueItemsDao;
    }

    public NetGeneralItemsDao getNetGeneralItemsDao() {
        return netGeneralItemsDao;
    }

    public NetMobileItemsDao getNetMobileItemsDao() {
        return netMobileItemsDao;
    }

    public NetWifiItemsDao getNetWifiItemsDao() {
        return netWifiItemsDao;
    }

}
