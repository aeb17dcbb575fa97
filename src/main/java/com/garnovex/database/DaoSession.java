/*
 * Holds one DAO per entity for a single session, each with its own copy of the config DaoMaster
 * prepared. The constructor clones each DaoConfig, gives the clone an identity scope of the
 * requested type, builds the DAO on it with this session, and registers the DAO under its entity
 * class so the generic methods of AbstractDaoSession can find it. clear empties every identity
 * scope together, and the getters hand out the DAOs built in the constructor.
 */
package com.garnovex.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones; their identity scopes belong to this session, so filling or clearing
     * them leaves other sessions' caches untouched.
     */
    private final DaoConfig baseStationItemDaoConfig;
    private final DaoConfig ePLineBHExtItemDaoConfig;
    private final DaoConfig ePLineDHExtItemDaoConfig;
    private final DaoConfig ePLineSWExtItemDaoConfig;
    private final DaoConfig processSurveyItemDaoConfig;
    private final DaoConfig surveyBaseItemDaoConfig;
    private final DaoConfig surveyExtItemDaoConfig;
    private final DaoConfig tiltSurveyItemDaoConfig;
    private final DaoConfig towerGroundExtItemDaoConfig;
    private final DaoConfig surveyExtOtherItemDaoConfig;

    /**
     * Created once in the constructor and reused for the session's lifetime; each works with its
     * own config's identity scope.
     */
    private final BaseStationItemDao baseStationItemDao;
    private final EPLineBHExtItemDao ePLineBHExtItemDao;
    private final EPLineDHExtItemDao ePLineDHExtItemDao;
    private final EPLineSWExtItemDao ePLineSWExtItemDao;
    private final ProcessSurveyItemDao processSurveyItemDao;
    private final SurveyBaseItemDao surveyBaseItemDao;
    private final SurveyExtItemDao surveyExtItemDao;
    private final TiltSurveyItemDao tiltSurveyItemDao;
    private final TowerGroundExtItemDao towerGroundExtItemDao;
    private final SurveyExtOtherItemDao surveyExtOtherItemDao;

    /**
     * daoConfigMap needs an entry for every DAO class below, as DaoMaster's constructor registers
     * them; a missing entry makes get return null and the clone call throw a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so initIdentityScope below does not change
        // the one held in DaoMaster's map.
        baseStationItemDaoConfig = daoConfigMap.get(BaseStationItemDao.class).clone();
        // With IdentityScopeType.None no cache is created and each load builds a new object; with
        // Session, loaded entities are cached by key.
        baseStationItemDaoConfig.initIdentityScope(type);

        ePLineBHExtItemDaoConfig = daoConfigMap.get(EPLineBHExtItemDao.class).clone();
        ePLineBHExtItemDaoConfig.initIdentityScope(type);

        ePLineDHExtItemDaoConfig = daoConfigMap.get(EPLineDHExtItemDao.class).clone();
        ePLineDHExtItemDaoConfig.initIdentityScope(type);

        ePLineSWExtItemDaoConfig = daoConfigMap.get(EPLineSWExtItemDao.class).clone();
        ePLineSWExtItemDaoConfig.initIdentityScope(type);

        processSurveyItemDaoConfig = daoConfigMap.get(ProcessSurveyItemDao.class).clone();
        processSurveyItemDaoConfig.initIdentityScope(type);

        surveyBaseItemDaoConfig = daoConfigMap.get(SurveyBaseItemDao.class).clone();
        surveyBaseItemDaoConfig.initIdentityScope(type);

        surveyExtItemDaoConfig = daoConfigMap.get(SurveyExtItemDao.class).clone();
        surveyExtItemDaoConfig.initIdentityScope(type);

        tiltSurveyItemDaoConfig = daoConfigMap.get(TiltSurveyItemDao.class).clone();
        tiltSurveyItemDaoConfig.initIdentityScope(type);

        towerGroundExtItemDaoConfig = daoConfigMap.get(TowerGroundExtItemDao.class).clone();
        towerGroundExtItemDaoConfig.initIdentityScope(type);

        surveyExtOtherItemDaoConfig = daoConfigMap.get(SurveyExtOtherItemDao.class).clone();
        surveyExtOtherItemDaoConfig.initIdentityScope(type);

        // Configs must be ready before this point, since each DAO reads its config, including the
        // identity scope, when it is constructed.
        baseStationItemDao = new BaseStationItemDao(baseStationItemDaoConfig, this);
        ePLineBHExtItemDao = new EPLineBHExtItemDao(ePLineBHExtItemDaoConfig, this);
        ePLineDHExtItemDao = new EPLineDHExtItemDao(ePLineDHExtItemDaoConfig, this);
        ePLineSWExtItemDao = new EPLineSWExtItemDao(ePLineSWExtItemDaoConfig, this);
        processSurveyItemDao = new ProcessSurveyItemDao(processSurveyItemDaoConfig, this);
        surveyBaseItemDao = new SurveyBaseItemDao(surveyBaseItemDaoConfig, this);
        surveyExtItemDao = new SurveyExtItemDao(surveyExtItemDaoConfig, this);
        tiltSurveyItemDao = new TiltSurveyItemDao(tiltSurveyItemDaoConfig, this);
        towerGroundExtItemDao = new TowerGroundExtItemDao(towerGroundExtItemDaoConfig, this);
        surveyExtOtherItemDao = new SurveyExtOtherItemDao(surveyExtOtherItemDaoConfig, this);

        // Maps entity classes to DAOs so session-level calls such as insert(entity) pick the DAO
        // by the entity's class.
        registerDao(BaseStationItem.class, baseStationItemDao);
        registerDao(EPLineBHExtItem.class, ePLineBHExtItemDao);
        registerDao(EPLineDHExtItem.class, ePLineDHExtItemDao);
        registerDao(EPLineSWExtItem.class, ePLineSWExtItemDao);
        registerDao(ProcessSurveyItem.class, processSurveyItemDao);
        registerDao(SurveyBaseItem.class, surveyBaseItemDao);
        registerDao(SurveyExtItem.class, surveyExtItemDao);
        registerDao(TiltSurveyItem.class, tiltSurveyItemDao);
        registerDao(TowerGroundExtItem.class, towerGroundExtItemDao);
        registerDao(SurveyExtOtherItem.class, surveyExtOtherItemDao);
    }
    
    /**
     * Drops cached entities so later loads read fresh rows; objects already handed out keep their
     * current values.
     */
    public void clear() {
        baseStationItemDaoConfig.clearIdentityScope();
        ePLineBHExtItemDaoConfig.clearIdentityScope();
        ePLineDHExtItemDaoConfig.clearIdentityScope();
        ePLineSWExtItemDaoConfig.clearIdentityScope();
        processSurveyItemDaoConfig.clearIdentityScope();
        surveyBaseItemDaoConfig.clearIdentityScope();
        surveyExtItemDaoConfig.clearIdentityScope();
        tiltSurveyItemDaoConfig.clearIdentityScope();
        towerGroundExtItemDaoConfig.clearIdentityScope();
        surveyExtOtherItemDaoConfig.clearIdentityScope();
    }

    /**
     * Same instance on every call for this session.
     */
    public BaseStationItemDao getBaseStationItemDao() {
        return baseStationItemDao;
    }

    public EPLineBHExtItemDao getEPLineBHExtItemDao() {
        return ePLineBHExtItemDao;
    }

    public EPLineDHExtItemDao getEPLineDHExtItemDao() {
        return ePLineDHExtItemDao;
    }

    public EPLineSWExtItemDao getEPLineSWExtItemDao() {
        return ePLineSWExtItemDao;
    }

    public ProcessSurveyItemDao getProcessSurveyItemDao() {
        return processSurveyItemDao;
    }

    public SurveyBaseItemDao getSurveyBaseItemDao() {
        return surveyBaseItemDao;
    }

    public SurveyExtItemDao getSurveyExtItemDao() {
        return surveyExtItemDao;
    }

    public TiltSurveyItemDao getTiltSurveyItemDao() {
        return tiltSurveyItemDao;
    }

    public TowerGroundExtItemDao getTowerGroundExtItemDao() {
        return towerGroundExtItemDao;
    }

    public SurveyExtOtherItemDao getSurveyExtOtherItemDao() {
        return surveyExtOtherItemDao;
    }

}
