/*
 * Opens the profile database once per process and hands out its DAOs from one session. getInstance
 * builds the instance lazily with double-checked locking, and the three getters return that
 * session's DAOs.
 */
package com.garnovex.gnss.database;

import android.content.Context;

/**
 * The receiver network profiles database ("gnss_net.db"): one session, one DAO per profile kind.
 */
public class SelfDbManager {
    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile SelfDbManager instance = null;
    private final DaoSession daoSession;

    private SelfDbManager(Context context) {
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, "gnss_net.db").getWritableDb()).newSession();
    }

    public static SelfDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SelfDbManager.class) {
                if (instance == null) {
                    // The application context is kept so the singleton does not hold an activity
                    // alive; contexts passed on later calls are ignored.
                    instance = new SelfDbManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public NetMobileItemsDao getMobileDao() {
        return daoSession.getNetMobileItemsDao();
    }

    public NetWifiItemsDao getWifiDao() {
        return daoSession.getNetWifiItemsDao();
    }

    public NetBlueItemsDao getBlueDao() {
        return daoSession.getNetBlueItemsDao();
    }
}
