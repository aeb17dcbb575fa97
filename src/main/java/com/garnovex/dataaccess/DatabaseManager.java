/*
 * Stores a project's survey points in a greenDAO database and keeps an in-memory, newest-first
 * list of the points not marked deleted, plus one map shape per point. A single shared instance
 * opens the session over a database file in a caller-chosen directory, then loads the live points
 * and rebuilds the shape group. The save paths (recordSurveyPoint, insertSurveyItems,
 * saveProcessSurvey) write the base row first so its generated key can be copied into the
 * extension, tilt and task-specific rows. Each edit of base points updates the database, the
 * cached list and the shapes, and most edits also set the dirty flag. The drawing side uses that
 * flag and the map bounds to decide when to rebuild a coarse grid, which allows at most one label
 * per cell. Deletion marks rows as deleted, except in deleteAllById, which removes them outright.
 */
package com.garnovex.dataaccess;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.database.BaseStationItem;
import com.garnovex.database.BaseStationItemDao;
import com.garnovex.database.DaoMaster;
import com.garnovex.database.DaoSession;
import com.garnovex.database.EPLineBHExtItem;
import com.garnovex.database.EPLineBHExtItemDao;
import com.garnovex.database.EPLineDHExtItem;
import com.garnovex.database.EPLineDHExtItemDao;
import com.garnovex.database.EPLineSWExtItem;
import com.garnovex.database.EPLineSWExtItemDao;
import com.garnovex.database.GreenDaoDatabaseHelper;
import com.garnovex.database.ProcessSurveyItem;
import com.garnovex.database.ProcessSurveyItemDao;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyBaseItemDao;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.database.SurveyExtItemDao;
import com.garnovex.database.SurveyExtOtherItem;
import com.garnovex.database.SurveyExtOtherItemDao;
import com.garnovex.database.TiltSurveyItem;
import com.garnovex.database.TiltSurveyItemDao;
import com.garnovex.database.TowerGroundExtItem;
import com.garnovex.database.TowerGroundExtItemDao;
import com.garnovex.draw.DrawPresets;
import com.garnovex.draw.ShapeFeature;
import com.garnovex.draw.LabelledPoint;
import com.garnovex.draw.LayerItemConfig;
import com.garnovex.draw.LayerManager;
import com.garnovex.draw.MapViewHelper;
import com.garnovex.draw.PointFeature;
import com.garnovex.draw.PointSymbol;
import com.garnovex.draw.ShapeGroup;
import com.garnovex.draw.SymbolStyle;
import com.garnovex.draw.TextSymbol;
import com.garnovex.draw.Vertex;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.BorderManager;
import com.garnovex.stakeout.NamedCoordinate;
import com.garnovex.stakeout.RoadStakeout;
import com.garnovex.stakeout.StakeoutSettings;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;

/**
 * All fields are shared by every caller of getInstance. None of the methods below is synchronized,
 * so only the creation of the instance is guarded against concurrent callers.
 */
public class DatabaseManager {

    /**
     * Declared volatile so the unlocked first check in getInstance never sees a half-built object
     * from another thread.
     */
    private static volatile DatabaseManager instance = null;
    private DaoSession session = null;
    /**
     * Ordered newest first: openDatabase and replaceSurveyItems reverse the query result, and the
     * save paths insert at index 0. getLatestItem, getFirstPointName and the label grid all rely
     * on index 0 being the most recent point.
     */
    private List<SurveyBaseItem> surveyItems;
    /**
     * Key of the base row written by the last recordSurveyPoint call, reused as the foreign key
     * for every extension row of that point.
     */
    private Long lastSurveyBaseId;
    /**
     * Refreshed from the auto survey config on every auto-mode save and copied into
     * TypeOfSaveRelated1.
     */
    private int collectAutoMode = 0;
    /**
     * Also overwritten by getFirstPointName with the newest point's code, not only by setLastCode.
     */
    private String lastCode = "";
    /**
     * One-shot override for the next generated point name, consumed and cleared by
     * resolvePointName.
     */
    private String pendingName = "";
    /** Table and data file the next points are saved to (the auto survey sets them before saving). */
    private String currentTable = "";
    private String currentFile = "";

    /**
     * Creates the instance on first call using double-checked locking. Later calls return the same
     * object whatever context they pass, including null, which callers inside this class rely on.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                    // The application context is captured only when the instance is created, so it
                    // is kept only if the first caller passes a non-null context.
                    if (context != null) {
                        appContext = context.getApplicationContext();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Opens or creates dbName + ".db" inside cacheDir, loads the live points and rebuilds their
     * shapes. It returns 0 on success and 1 when any step up to session creation throws. The DAO
     * getters other than getSurveyBaseDao assume this has already succeeded.
     */
    public int openDatabase(final String cacheDir, String dbName) {
        try {
            final String targetDbName = dbName + ".db";
            // The wrapper redirects the helper's database lookups from the app's private database
            // directory to cacheDir.
            ContextWrapper context = new ContextWrapper(appContext) {

                @Override
                public SQLiteDatabase openOrCreateDatabase(String name,
                                                           int mode, SQLiteDatabase.CursorFactory factory,
                                                           DatabaseErrorHandler errorHandler) {
                    // Mode, cursor factory and error handler are ignored, and the file is opened
                    // at whatever path getDatabasePath below returns.
                    return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
                }

                @Override
                public SQLiteDatabase openOrCreateDatabase(String name,
                                                           int mode, SQLiteDatabase.CursorFactory factory) {
                    return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
                }

                @Override
                public File getDatabasePath(String name) {
                    // Returning null when external storage is not mounted makes the open fail,
                    // which the catch below turns into result 1.
                    if (!Environment.MEDIA_MOUNTED.equals(Environment
                            .getExternalStorageState())) {
                        return null;
                    }
                    String dbPath = cacheDir + "/" + name;
                    File dir = new File(cacheDir);
                    boolean ret = true;
                    // The directory and an empty file are created ahead of time. An empty file is
                    // accepted by SQLite as a new database.
                    if (!dir.exists()) {
                        ret = dir.mkdirs();
                    }
                    File file = new File(dbPath);
                    if (!file.exists()) {
                        try {
                            ret = file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ret = false;
                        }
                    }
                    // If creating the directory or file failed, the helper falls back to the
                    // platform's default database path for the same name.
                    if (ret) {
                        return file;
                    } else {
                        return super.getDatabasePath(name);
                    }
                }
            };

            GreenDaoDatabaseHelper helper = new GreenDaoDatabaseHelper(
                    context, targetDbName, null);
            // Opening the writable database is what triggers the wrapper's openOrCreateDatabase
            // and getDatabasePath overrides.
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster master = new DaoMaster(db);
            // no identity cache: SurveyItemManager writes the same tables through its own session
            session = master.newSession(org.greenrobot.greendao.identityscope.IdentityScopeType.None);
        } catch (Exception e) {
            e.printStackTrace();
            // The cached list and shapes are left untouched on failure, so they still describe any
            // previously opened project.
            return 1;
        }

        // Rows flagged IsDelete are excluded, so soft-deleted points never reach the cache or the
        // map.
        List<SurveyBaseItem> items = getSurveyBaseDao()
                .queryBuilder()
                .where(SurveyBaseItemDao.Properties.IsDelete.notEq(true)).list();
        surveyItems = items;
        // The query returns rows in storage order. Reversing it puts the last stored row at index
        // 0 to match the newest-first convention.
        Collections.reverse(surveyItems);

        // Shapes are rebuilt from the new list, so points from a previously opened project
        // disappear from the map.
        refreshDrawItems();

        return 0;
    }

    /**
     * Copies a coordinate result into a new, unsaved base item. Entries in stringList supply name
     * and code (indices 0 and 1, only when at least two are present) and a photo path (index 2).
     * NaN coordinates are replaced with 0 in the passed coordinateResult itself, so the caller
     * sees the change too.
     */
    public SurveyBaseItem buildSurveyItem(CoordinateResult coordinateResult,
                                          List<String> stringList) {
        SurveyBaseItem item = new SurveyBaseItem();
        if (stringList != null && stringList.size() >= 2) {
            item.setPointName(stringList.get(0));
            item.setCode(stringList.get(1));
        }

        if(stringList != null && stringList.size() >= 3) {
            item.setPhotoPath(stringList.get(2));
        }

        // Zeroing NaNs keeps the stored numbers finite. It also matters later because a north or
        // east of exactly 0 disables distance tracking for the next point in recordSurveyPoint.
        if (Double.isNaN(coordinateResult.getNorth()))
            coordinateResult.setNorth(0.0);
        if (Double.isNaN(coordinateResult.getEast()))
            coordinateResult.setEast(0.0);
        if (Float.isNaN(coordinateResult.getHigh()))
            coordinateResult.setHigh(0.0F);

        if (Double.isNaN(coordinateResult.getLatitude()))
            coordinateResult.setLatitude(0.0);
        if (Double.isNaN(coordinateResult.getLongitude()))
            coordinateResult.setLongitude(0.0);
        if (Float.isNaN(coordinateResult.getAltitude()))
            coordinateResult.setAltitude(0.0F);

        item.setLatitude(coordinateResult.getLatitude());
        item.setLongitude(coordinateResult.getLongitude());
        item.setAltitude(coordinateResult.getAltitude());

        item.setNorth(coordinateResult.getNorth());
        item.setEast(coordinateResult.getEast());
        item.setHigh(coordinateResult.getHigh());

        item.setHRMS(coordinateResult.getHrms());
        item.setVRMS(coordinateResult.getVrms());
        item.setPDOP(coordinateResult.getPdop());
        item.setAgeOfDiff(coordinateResult.getAgeOfDiff());
        item.setBaseDist(coordinateResult.getBaseDist());
        item.setBaseSpaceDist(coordinateResult.getBaseSpaceDist());
        item.setSatInSolution(coordinateResult.getSatInSolution());

        item.setSolutionType(coordinateResult.getSolutionType());
        item.setHeightOfAntenna(coordinateResult.getAntennaHeight());
        item.setModeOfCoor(coordinateResult.getModeOfCoor());
        item.setTypeOfCoor(coordinateResult.getTypeOfCoor());
        item.setTypeOfSave(coordinateResult.getTypeOfSave());

        // Builds a 14-digit date-time string: a four-digit year, then two digits each for month,
        // day, hour, minute and second. For example, hour 7, minute 5, second 9 end the string
        // with "070509". Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        String utcTimeString = String.format(Locale.ENGLISH,
                "%04d%02d%02d%02d%02d%02d", coordinateResult.getUtcDate().getYear(), coordinateResult.getUtcDate().getMonth(), coordinateResult.getUtcDate().getDay(),
                coordinateResult.getUtcTime().getHour(), coordinateResult.getUtcTime().getMinute(), coordinateResult.getUtcTime().getSecond());

        String localTimeString = String.format(Locale.ENGLISH,
                "%04d%02d%02d%02d%02d%02d", coordinateResult.getLocalDate().getYear(), coordinateResult.getLocalDate().getMonth(), coordinateResult.getLocalDate().getDay(),
                coordinateResult.getLocalTime().getHour(), coordinateResult.getLocalTime().getMinute(), coordinateResult.getLocalTime().getSecond());

        // The UTC and local strings are parsed independently, so the two stored times can differ
        // by the zone offset carried in the coordinate result.
        item.setUtcTime(CommonUtils.parseTimestamp(utcTimeString));
        item.setLocalTime(CommonUtils.parseTimestamp(localTimeString));

        return item;
    }

    /**
     * This getter and the ones below use the session directly, without the lazy open done by
     * getSurveyBaseDao. They throw a NullPointerException if no database has been opened yet.
     */
    public TiltSurveyItemDao getTiltSurveyItemDao() {
        return session.getTiltSurveyItemDao();
    }

    public BaseStationItemDao getBaseStationDao() {
        return session.getBaseStationItemDao();
    }

    public ProcessSurveyItemDao getProcessSurveyDao() {
        return session.getProcessSurveyItemDao();
    }

    public EPLineDHExtItemDao getEPLineDHDao() {
        return session.getEPLineDHExtItemDao();
    }

    public EPLineSWExtItemDao getEPLineSWDao() {
        return session.getEPLineSWExtItemDao();
    }

    public EPLineBHExtItemDao getEPLineBHDao() {
        return session.getEPLineBHExtItemDao();
    }

    public TowerGroundExtItemDao getTowerGroundDao() {
        return session.getTowerGroundExtItemDao();
    }

    public SurveyExtOtherItemDao getSurveyExtOtherDao() { return session.getSurveyExtOtherItemDao(); }

    /**
     * Base stations are only appended. getLatestBaseStation treats the last stored row as the
     * current one.
     */
    public void insertBaseStation(BaseStationItem baseStationItem) {
        getBaseStationDao().insert(baseStationItem);
    }

    /**
     * Batch insert of base points with optional extension and tilt rows. The maps are keyed by
     * each item's position in items as passed. Afterwards the caller's items list is reversed in
     * place and prepended to the cache, and a shape is added per point.
     */
    public void insertSurveyItems(List<SurveyBaseItem> items, HashMap<Integer, SurveyExtItem> itemHashMap,
                                  HashMap<Integer, TiltSurveyItem> itemTiltHashMap) {
        // insertInTx writes all rows in one transaction and sets each entity's generated key,
        // which the loops below read through getSurveyBaseId.
        getSurveyBaseDao().insertInTx(items);
        if (itemHashMap != null && itemHashMap.size() > 0) {
            // The loop runs over positions of items, so a map key outside 0..size-1 is never
            // matched. Its entry is still inserted by insertInTx with whatever base id it already
            // held.
            for (int i = 0; i < items.size(); i++) {
                SurveyExtItem extItem = itemHashMap.get(i);
                if (extItem != null) {
                    extItem.setSurveyBaseId(items.get(i).getSurveyBaseId());
                }
            }
            getSurveyExtDao().insertInTx(itemHashMap.values());
        }

        if (itemTiltHashMap != null && itemTiltHashMap.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                TiltSurveyItem tiltSurveyItem = itemTiltHashMap.get(i);
                if (tiltSurveyItem != null) {
                    tiltSurveyItem.setSurveyBaseId(items.get(i).getSurveyBaseId());
                }
            }
            getTiltSurveyItemDao().insertInTx(itemTiltHashMap.values());
        }

        // The batch arrives oldest first. After reversing, prepending it keeps the cache newest
        // first: for a batch A, B, C, the cache begins C, B, A.
        Collections.reverse(items);
        surveyItems.addAll(0, items);

        // Each shape uses the base key both as its feature id and as the vertex type, the pairing
        // that updateSurveyItem and marked use to find it again.
        for (int i = 0; i < items.size(); i++) {
            SurveyBaseItem baseItem = items.get(i);
            ShapeFeature group = new PointFeature(baseItem.getSurveyBaseId().intValue());
            group.setName(baseItem.getPointName());
            Vertex vertex = new Vertex();
            vertex.type = baseItem.getSurveyBaseId().intValue();
            vertex.penUp = false;
            vertex.screenX = baseItem.getNorth();
            vertex.screenY = baseItem.getEast();
            group.addVertex(vertex);
            drawSettings.addShape(group);
        }
    }

    /**
     * Same batch insert without tilt rows, followed by the power-line extension rows. Those maps
     * are also keyed by each item's original position in the list.
     */
    public void insertSurveyItemsWithEPLines(List<SurveyBaseItem> items, HashMap<Integer, SurveyExtItem> itemHashMap,
                                             HashMap<Integer, EPLineDHExtItem> itemEPLineDHHashMap, HashMap<Integer, EPLineSWExtItem> itemEPLineSWHashMap) {
        // After this call items is already reversed, so the original position i is found at
        // items.size() - 1 - i.
        insertSurveyItems(items, itemHashMap, null);

        // The mirrored index maps an original position to the reversed list. For 3 items, key 0
        // reads items.get(2), which after the reversal is the first item passed in.
        if (itemEPLineDHHashMap != null && itemEPLineDHHashMap.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                EPLineDHExtItem extItem = itemEPLineDHHashMap.get(i);
                if (extItem != null) {
                    extItem.setSurveyBaseId(items.get(items.size() - 1 - i).getSurveyBaseId());
                }
            }
            getEPLineDHDao().insertInTx(itemEPLineDHHashMap.values());
        }


        if (itemEPLineSWHashMap != null && itemEPLineSWHashMap.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                EPLineSWExtItem extItem = itemEPLineSWHashMap.get(i);
                if (extItem != null) {
                    extItem.setSurveyBaseId(items.get(items.size() - 1 - i).getSurveyBaseId());
                }
            }
            getEPLineSWDao().insertInTx(itemEPLineSWHashMap.values());
        }
    }

    /**
     * Saves each epoch of a smoothing run as its own process row in one transaction. These rows go
     * only to the process table: the cached list, the shapes and the dirty flag are not touched.
     */
    public void saveProcessSurvey(ArrayList<CoordinateResult> coordinateResultArrayList, String pointName) {
        List<ProcessSurveyItem> procItemList = new ArrayList<ProcessSurveyItem>();
        int i;
        for (i = 0; i < coordinateResultArrayList.size(); i++) {
            CoordinateResult coordinateResult = coordinateResultArrayList.get(i);
            ProcessSurveyItem procItem = new ProcessSurveyItem();

            // Rows are named pointName_1, pointName_2 and so on, by 1-based position. With an
            // empty or null name, no name is set at all.
            if (!TextUtils.isEmpty(pointName)) {
                procItem.setPointName(pointName + "_" + String.valueOf(i + 1));
            }
            if (Double.isNaN(coordinateResult.getNorth()))
                coordinateResult.setNorth(0.0);
            if (Double.isNaN(coordinateResult.getEast()))
                coordinateResult.setEast(0.0);
            if (Float.isNaN(coordinateResult.getHigh()))
                coordinateResult.setHigh(0.0F);
            if (Double.isNaN(coordinateResult.getLatitude()))
                coordinateResult.setLatitude(0.0);
            if (Double.isNaN(coordinateResult.getLongitude()))
                coordinateResult.setLongitude(0.0);
            if (Float.isNaN(coordinateResult.getAltitude()))
                coordinateResult.setAltitude(0.0F);
            procItem.setLatitude(coordinateResult.getLatitude());
            procItem.setLongitude(coordinateResult.getLongitude());
            procItem.setAltitude(coordinateResult.getAltitude());
            procItem.setNorth(coordinateResult.getNorth());
            procItem.setEast(coordinateResult.getEast());
            procItem.setHigh(coordinateResult.getHigh());
            procItem.setHRMS(coordinateResult.getHrms());
            procItem.setVRMS(coordinateResult.getVrms());
            procItem.setPDOP(coordinateResult.getPdop());
            procItem.setAgeOfDiff(coordinateResult.getAgeOfDiff());
            procItem.setBaseDist(coordinateResult.getBaseDist());
            procItem.setBaseSpaceDist(coordinateResult.getBaseSpaceDist());
            procItem.setSatInSolution(coordinateResult.getSatInSolution());
            procItem.setSolutionType(coordinateResult.getSolutionType());
            procItem.setHeightOfAntenna(coordinateResult.getAntennaHeight());
            procItem.setModeOfCoor(coordinateResult.getModeOfCoor());
            procItem.setTypeOfCoor(coordinateResult.getTypeOfCoor());
            procItem.setTypeOfSave(coordinateResult.getTypeOfSave());
            String utcTimeString = String.format(Locale.ENGLISH,
                    "%04d%02d%02d%02d%02d%02d", coordinateResult.getUtcDate().getYear(), coordinateResult.getUtcDate().getMonth(), coordinateResult.getUtcDate().getDay(),
                    coordinateResult.getUtcTime().getHour(), coordinateResult.getUtcTime().getMinute(), coordinateResult.getUtcTime().getSecond());
            String localTimeString = String.format(Locale.ENGLISH,
                    "%04d%02d%02d%02d%02d%02d", coordinateResult.getLocalDate().getYear(), coordinateResult.getLocalDate().getMonth(), coordinateResult.getLocalDate().getDay(),
                    coordinateResult.getLocalTime().getHour(), coordinateResult.getLocalTime().getMinute(), coordinateResult.getLocalTime().getSecond());
            procItem.setUtcTime(CommonUtils.parseTimestamp(utcTimeString));
            procItem.setLocalTime(CommonUtils.parseTimestamp(localTimeString));

            // This overwrites the mode copied a few lines above, so every process row is stored as
            // mode 2 whatever the result reported.
            procItem.setModeOfCoor(2);
            procItem.setTypeOfSaveRelated1(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
            procItem.setTypeOfSaveRelated2(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
            // Related3 records the 1-based epoch number, while Related1 and Related2 both hold the
            // configured smoothing count.
            procItem.setTypeOfSaveRelated3(i + 1);

            procItem.setTypeOfAntenna(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode());
            procItem.setInputHeightOfAntenna(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight());
            // Antenna height is subtracted from altitude here. recordSurveyPoint adds it for the
            // same field of its extension row.
            procItem.setGroundEllipsoidHigh(coordinateResult.getAltitude() - coordinateResult.getAntennaHeight());

            procItem.setIsUseTPI(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().isUseTpi());
            procItem.setIsUseTiltSurvey(LocationManager2.getInstance().tiltEnabled);
            // Tilt values are copied only when tilt is enabled, so the tilt mode written inside
            // this branch is always 1.
            if (LocationManager2.getInstance().tiltEnabled) {
                procItem.setTiltMode(LocationManager2.getInstance().tiltEnabled ? 1 : 0);
                procItem.setAxis(LocationManager2.getInstance().axis);
                procItem.setRoll(LocationManager2.getInstance().roll);
                procItem.setPitch(LocationManager2.getInstance().pitch);
                procItem.setHeading(LocationManager2.getInstance().heading);
                procItem.setEBubbleX(LocationManager2.getInstance().bubbleX);
                procItem.setEBubbleY(LocationManager2.getInstance().bubbleY);
                procItem.setYawRate(LocationManager2.getInstance().yawRate);
            }

            procItemList.add(procItem);
        }
        getProcessSurveyDao().insertInTx(procItemList);
    }

    /**
     * Returns the newest cached point. With an empty cache it returns a fresh item whose key is
     * null, a case recordSurveyPoint checks before loading the previous point's extra row.
     */
    public SurveyBaseItem getLatestItem() {
        SurveyBaseItem item = new SurveyBaseItem();
        if (getSurveyItems().size() > 0) {
            item = getSurveyItems().get(0);
        }
        return item;
    }

    /**
     * Reads the last row in storage order through a lazy list. With no rows it returns an empty,
     * unsaved BaseStationItem rather than null.
     */
    public BaseStationItem getLatestBaseStation() {
        org.greenrobot.greendao.query.LazyList<BaseStationItem> items = getBaseStationDao().queryBuilder().listLazy();
        try {
            if (items.size() > 0) {
                return items.get(items.size() - 1);
            }
        } finally {
            // Closing in finally releases the cursor behind the lazy list on every path, including
            // the early return inside the try.
            items.close();
        }
        return new BaseStationItem();
    }

    public void setLastCode(String lastCode) {
        this.lastCode = lastCode;
    }

    public String getCurrentTable() {
        return currentTable;
    }

    public void setTable(String table) {
        currentTable = table;
    }

    public void setFile(String file) {
        currentFile = file;
    }

    public void setPendingName(String value) {
        this.pendingName = value;
    }

    /**
     * Returns the newest point's name, or "" when there are none. It also sets lastCode to that
     * point's code, so calling it changes what getLastCode returns.
     */
    public String getFirstPointName() {
        String lastPointName = "";
        if (getSurveyItems().size() > 0) {
            SurveyBaseItem item = getSurveyItems().get(0);
            lastPointName = item.getPointName();
            lastCode = item.getCode();

        }
        return lastPointName;
    }

    public String getLastCode() {
        return lastCode;
    }

    /**
     * Suggests the next point name. It increments the newest name by the configured save format
     * and falls back to "Pt1" when there is no point or the name is null or empty.
     */
    public String resolvePointName() {
        String result = "Pt1";
        String name = getFirstPointName();
        if (name != null && !name.isEmpty()) {
            result = CoordinateFormat.incrementName(name,
                    com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSaveConfig().getFormat());
        }
        // A pending name wins over the incremented one and is cleared, so it applies to exactly
        // one call.
        if (!pendingName.isEmpty()) {
            result = pendingName;
            pendingName = "";
        }
        return result;
    }

    /**
     * Soft-deletes every live point by setting IsDelete in one transaction. No rows are removed,
     * so deleteAllById is still needed to purge them physically.
     */
    public void purgeDeleted() {
        List<SurveyBaseItem> items = getSurveyBaseDao()
                .queryBuilder()
                .where(SurveyBaseItemDao.Properties.IsDelete.notEq(true)).list();

        for (SurveyBaseItem item : items) {
            item.setIsDelete(true);
        }
        getSurveyBaseDao().updateInTx(items);

        // Marking the layer changed before the rebuild is harmless, because refreshDrawItems marks
        // it again after clearing the shapes.
        LayerManager.getInstance().markChanged();

        surveyItems.clear(); // 清空当前列表

        refreshDrawItems();

        dirty = true;
        // SurveyItemManager reads the same tables through its own session and must reload to drop
        // the flagged rows.
        SurveyItemManager.getInstance(null).reloadSurveyItems();
    }

    /**
     * Creates an empty list on demand so callers never get null, even before openDatabase has run.
     */
    public List<SurveyBaseItem> getSurveyItems() {
        if (surveyItems == null)
            surveyItems = new ArrayList<SurveyBaseItem>();

        return surveyItems;
    }

    /**
     * Builds and saves one measured point, then returns its new key. The base row is inserted
     * first, and its key is copied into the extension, extra, tilt and optional task rows. The
     * point is then added to the cache, the shapes and the other manager's list. stringList
     * carries name, code and, for some task types, task-specific fields from index 2 on.
     */
    public long recordSurveyPoint(CoordinateResult coordinateResult,
                                  List<String> stringList) {
        SurveyBaseItem surveyItem = buildSurveyItem(coordinateResult,
                stringList);
        SurveyExtItem surveyExtItem = new SurveyExtItem();
        surveyExtItem.setSmoothTimes(1); // 默认一次平滑

        surveyItem.setTypeOfSave(0); // 默认为0

        // A point that arrives with mode 5 keeps that mode and skips both switches. Its save type
        // stays 0, and mileage and offset are not copied.
        if (surveyItem.getModeOfCoor() != 5) {
            // The collection type chooses ModeOfCoor (0 immediate, 1 offset, 2 smooth, 3 auto, 4
            // control). For offset, smooth, auto and control it also fills the Related slots from
            // the matching settings.
            switch (UIStatePar.collectType) {
                case collect_type_immediately: // 即时采集
                    surveyItem.setModeOfCoor(0);
                    break;
                case collect_type_indirect:   //间接量取方式
                    surveyItem.setModeOfCoor(1);
                    surveyExtItem.setTypeOfSaveRelated1(AppConfig.getInstance((Context) null).getOffsetCollectDistance());
                    surveyExtItem.setTypeOfSaveRelated2(AppConfig.getInstance((Context) null).getOffsetCollectHeightDiff());
                    surveyExtItem.setTypeOfSaveRelated3(AppConfig.getInstance((Context) null).getOffsetCollectAzimuth());
                    break;
                case collect_type_smooth: // 平滑采集模式
                    surveyItem.setModeOfCoor(2);
                    surveyExtItem.setTypeOfSaveRelated1(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
                    surveyExtItem.setTypeOfSaveRelated2(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
                    surveyExtItem.setTypeOfSaveRelated3(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
                    surveyExtItem.setSmoothTimes(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
                    break;

                // Auto saves set save type 3 here, but the stakeout switch below may replace it.
                // For example, an auto save during point stakeout ends up with save type 1.
                case collect_type_auto:
                    surveyItem.setModeOfCoor(3);
                    surveyItem.setTypeOfSave(3);
                    collectAutoMode = com.garnovex.config2.ProjectConfigManager.getInstance().getConfig()
                            .getAutoSurveyConfig().getIndex();
                    surveyExtItem.setTypeOfSaveRelated1(collectAutoMode);
                    if(collectAutoMode == 0) { //按时间间隔
                        surveyExtItem.setTypeOfSaveRelated2(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig().getInterval());
                    }
                    if(collectAutoMode == 1) { //按距离
                        surveyExtItem.setTypeOfSaveRelated2(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig().getDistance());
                    }
                    break;
                case collect_type_control:
                    surveyItem.setModeOfCoor(4);
                    surveyItem.setTypeOfSave(4);
                    surveyExtItem.setTypeOfSaveRelated1(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig().getAverageCount());
                    surveyExtItem.setTypeOfSaveRelated2(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig().getHorizontalTolerance());
                    surveyExtItem.setTypeOfSaveRelated3(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig().getVerticalTolerance());
                    break;
                default:
                    break;
            }

            // Mileage and offset come from the result for every collection type, including types
            // the first switch ignores.
            surveyExtItem.setMileage(coordinateResult.getMileage());
            surveyExtItem.setOffset(coordinateResult.getOffset());

            // The active screen sets the save type and replaces any value from the first switch.
            // Screens not listed keep the earlier value.
            switch (UIStatePar.mainStatus) {
                case main_PointStakeout: // 点放样
                    surveyItem.setTypeOfSave(1);
                    break;

                case main_LineStakeout: // 线放样
                    surveyItem.setTypeOfSave(2);
                    break;

                case main_CurveStakeout: // 圆曲线
                    surveyItem.setTypeOfSave(5);
                    break;

                case main_RoadStakeout: // 道路放样
                    surveyExtItem.setPileDesignHighDiff(RoadStakeout.getInstance().getDesignPoint().getDesignHighDiff()); // 设计高程差
                    if (Double.isNaN(RoadStakeout.getInstance().getDesignPoint().getDesignHigh())) {
                        surveyExtItem.setPileDesignHigh(0.0);
                    } else {
                        surveyExtItem.setPileDesignHigh(RoadStakeout.getInstance().getDesignPoint().getDesignHigh()); // 设计高程
                    }

                    // Road mode gives save type 42, section mode 43 and any other mode 41. Only
                    // section mode also records the staked pile's height and design mileage.
                    switch (RoadStakeout.getInstance().getSettingOutMode()) {
                        case SETTING_OUT_MODE_ROAD:
                            surveyItem.setTypeOfSave(42);
                            break;
                        case SETTING_OUT_MODE_SECTION:
                            surveyItem.setTypeOfSave(43);
                            surveyExtItem.setPileHigh(RoadStakeout.getInstance().getPilePoint().getHigh()); // 所放桩点的高
                            surveyExtItem.setPileMileage(RoadStakeout.getInstance().getDesignPoint().getMileage()); // 设计桩号
                            break;
                        default:
                            surveyItem.setTypeOfSave(41);
                            break;
                    }
                    // An empty road name forces save type 40 regardless of the setting-out mode
                    // chosen above.
                    if (RoadStakeout.getInstance().getRoadName().isEmpty()) {
                        surveyItem.setTypeOfSave(40);
                    }
                    break;

                case main_CadStakeout: // CAD放样
                    surveyItem.setTypeOfSave(9);
                    break;

                case main_AreaMeasure: // 面积
                    surveyItem.setTypeOfSave(10);
                    break;

                case main_TowerGroundStakeout:
                    surveyItem.setTypeOfSave(7);
                    break;

                case main_EPLineStake:
                    // Mode indices 0, 1 and 2 give save types 61, 62 and 63. Each selects a
                    // different extension parser below, and any other index leaves the earlier
                    // save type.
                    switch (StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getModeIndex()) {
                        case 0:
                            surveyItem.setTypeOfSave(61);
                            break;
                        case 1:
                            surveyItem.setTypeOfSave(62);
                            break;
                        case 2:
                            surveyItem.setTypeOfSave(63);
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }

        // These extension fields are set for every point, including mode 5 points that skipped
        // both switches above.
        surveyExtItem.setTypeOfAntenna(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getHeightMode()); // 虚高量测类型
        surveyExtItem.setInputHeightOfAntenna(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight());  // 输入的天线高值
        // Altitude plus antenna height. The process rows in saveProcessSurvey subtract instead.
        surveyExtItem.setGroundEllipsoidHigh(coordinateResult.getAltitude() + coordinateResult.getAntennaHeight());
        surveyExtItem.setIsUseTPI(com.garnovex.config2.ProjectConfigManager.getInstance().getConfig().getSurveyOption().isUseTpi());
        surveyExtItem.setIsUseTiltSurvey(LocationManager2.getInstance().tiltEnabled);

        // The previous point is read before the new one is added, so it is the point saved just
        // before this one.
        SurveyBaseItem sbi = getLatestItem();
        SurveyExtOtherItem extOther = new SurveyExtOtherItem();
        if (sbi != null && sbi.getSurveyBaseId() != null) {
            SurveyExtOtherItem previousExtOther = getInstance(null).getSurveyExtOtherDao().load(sbi.getSurveyBaseId());
            // Distances are computed only when the previous north and east are both non-zero. A
            // previous point stored with zeros, for example from a NaN result, leaves all four
            // distance fields at their defaults.
            if (sbi.getNorth() != 0 && sbi.getEast() != 0) {
                // 计算当前点与上一个点距离
                extOther.setLastDist(CoordinateFormat.getDistance(sbi.getNorth(), sbi.getEast(), surveyItem.getNorth(), surveyItem.getEast()));
                extOther.setLastSpatialDist(CoordinateFormat.calculateSlopeDistance(sbi.getNorth(), sbi.getEast(), sbi.getHigh(), surveyItem.getNorth(), surveyItem.getEast(), surveyItem.getHigh()));
                // Running totals need the previous point's extra row. For example, a previous
                // cumulative distance of 100.0 and a last distance of 12.5 store 112.5.
                if (previousExtOther != null) {
                    double cdist = previousExtOther.getCumulativeDist() + extOther.getLastDist();
                    extOther.setCumulativeDist(cdist);
                    double caltdist = previousExtOther.getCumulatSpatialDist() + extOther.getLastSpatialDist();
                    extOther.setCumulatSpatialDist(caltdist);
                    // The height difference is previous minus current, so a point 0.3 higher than
                    // the last one stores -0.3.
                    extOther.setLastdH(sbi.getHigh() - surveyItem.getHigh());
                }
            }
        }

        // 1、保存基本点信息
        lastSurveyBaseId = getSurveyBaseDao().insert(surveyItem);
        // Inserting at index 0 keeps the cache newest first. getLatestItem then returns this point
        // on the next save.
        surveyItems.add(0, surveyItem);

        // 2、保存扩展信息
        surveyExtItem.setSurveyBaseId(lastSurveyBaseId);
        // The extension and extra rows share the base key, which is also how deleteAllById finds
        // them.
        getSurveyExtDao().insert(surveyExtItem);

        extOther.setSurveyBaseId(lastSurveyBaseId);
        getSurveyExtOtherDao().insert(extOther);

        // 3、保存倾斜信息
        TiltSurveyItem tiltItem;
        // A tilt row is written for every point, holding only the key when tilt is off. Each base
        // row therefore has a matching tilt row.
        if (LocationManager2.getInstance().tiltEnabled) {
            tiltItem = new TiltSurveyItem();
            tiltItem.setSurveyBaseId(lastSurveyBaseId);
            tiltItem.setTiltMode(LocationManager2.getInstance().tiltEnabled ? 1 : 0);
            tiltItem.setAxis(LocationManager2.getInstance().axis);
            tiltItem.setRoll(LocationManager2.getInstance().roll);
            tiltItem.setPitch(LocationManager2.getInstance().pitch);
            tiltItem.setHeading(LocationManager2.getInstance().heading);
            tiltItem.setEBubbleX(LocationManager2.getInstance().bubbleX);
            tiltItem.setEBubbleY(LocationManager2.getInstance().bubbleY);
            tiltItem.setYawRate(LocationManager2.getInstance().yawRate);
        } else {
            tiltItem = new TiltSurveyItem();
            tiltItem.setSurveyBaseId(lastSurveyBaseId);
        }
        getTiltSurveyItemDao().insert(tiltItem);

        // 4、保存其他附加信息
        switch (surveyItem.getTypeOfSave()) {
            // Type 7 needs at least six entries in stringList, with 4 and 5 numeric. Otherwise the
            // parser throws after the base, extension and tilt rows are already stored.
            case 7:
                TowerGroundExtItem towerGroundItem = parseTowerGroundExt(stringList);
                towerGroundItem.setSurveyBaseId(lastSurveyBaseId);
                getTowerGroundDao().insert(towerGroundItem);
                break;

            // The three power-line types take different field layouts from stringList, and each
            // needs the full length its parser reads.
            case 61:
                EPLineDHExtItem epLineItem = parseEPLineDHExt(stringList);
                epLineItem.setSurveyBaseId(lastSurveyBaseId);
                getEPLineDHDao().insert(epLineItem);

                break;

            case 62:
                EPLineSWExtItem epLineSWItem = parseEPLineSWExt(stringList);
                epLineSWItem.setSurveyBaseId(lastSurveyBaseId);
                getEPLineSWDao().insert(epLineSWItem);
                break;

            case 63:
                EPLineBHExtItem epLineBHItem = parseEPLineBHExt(stringList);
                epLineBHItem.setSurveyBaseId(lastSurveyBaseId);
                getEPLineBHDao().insert(epLineBHItem);
                break;

            // Area points are also appended to the selected boundary as named coordinates, and the
            // boundaries are saved. With no selected boundary only the survey rows are kept.
            case 10:
                NamedCoordinate namedPoint = new NamedCoordinate();
                namedPoint.setName(surveyItem.getPointName());
                namedPoint.setNorthing(surveyItem.getNorth());
                namedPoint.setEasting(surveyItem.getEast());
                namedPoint.setElevation(surveyItem.getHigh());
                StakeoutSettings stakeoutSettings = BorderManager.getInstance().getSelectedBorder();
                if (stakeoutSettings != null) {
                    stakeoutSettings.getEntries().add(namedPoint);
                    BorderManager.getInstance().save();
                }

                break;
            default:
                break;
        }

        // The new point gets the same id-keyed shape that refreshDrawItems would build, so the map
        // shows it without a full rebuild.
        Vertex vertex = new Vertex();
        vertex.type = lastSurveyBaseId.intValue();
        vertex.penUp = false;
        vertex.screenX = surveyItem.getNorth();
        vertex.screenY = surveyItem.getEast();
        ShapeFeature group = new PointFeature(lastSurveyBaseId.intValue());
        group.setName(surveyItem.getPointName());
        group.addVertex(vertex);
        drawSettings.addShape(group);
        // the maps draw the survey item manager's list
        SurveyItemManager.getInstance(null).addSavedItem(surveyItem);

        // The layer is marked changed and dirty is set so the next drawLabels call rebuilds the
        // label grid with the new point.
        LayerManager.getInstance().markChanged();

        dirty = true;
        return lastSurveyBaseId;
    }

    /**
     * Reads the tower-ground fields from stringList positions 2 to 5. Double.parseDouble throws
     * NumberFormatException on a non-numeric entry, and a shorter list throws on get.
     */
    private TowerGroundExtItem parseTowerGroundExt(List<String> value) {
        TowerGroundExtItem tower = new TowerGroundExtItem();

        tower.setStartPile(value.get(2));
        tower.setEndPile(value.get(3));
        tower.setSidePileFlatDistance(Double.parseDouble(value.get(4)));
        tower.setSidePileHighDiff(Double.parseDouble(value.get(5)));

        return tower;
    }

    /**
     * Needs at least 14 entries (indices 0 to 13). The integer and double fields throw
     * NumberFormatException on non-numeric text, and the text fields are stored as given.
     */
    private EPLineDHExtItem parseEPLineDHExt(List<String> value) {
        EPLineDHExtItem dh = new EPLineDHExtItem();

        dh.setPtType(Integer.valueOf(value.get(2)));
        dh.setNote(value.get(3));
        dh.setLinkCode(Integer.valueOf(value.get(4)));
        dh.setGouType(Integer.valueOf(value.get(5)));
        dh.setPoleType(Integer.valueOf(value.get(6)));
        dh.setMeasureHigh(Double.valueOf(value.get(7)));
        dh.setGLAngle(Double.valueOf(value.get(8)));
        dh.setGLWidth(Double.valueOf(value.get(9)));

        dh.setPtCode(Integer.valueOf(value.get(10)));
        dh.setPtAfterSel(value.get(11));
        dh.setPtBeforeSel(value.get(12));
        dh.setCoordinate(value.get(13));

        return dh;
    }

    /**
     * Needs at least 10 entries (indices 0 to 9). The type, height, angle, width and depth entries
     * must be numeric.
     */
    private EPLineSWExtItem parseEPLineSWExt(List<String> value) {
        EPLineSWExtItem sw = new EPLineSWExtItem();

        sw.setNote(value.get(2));
        sw.setPtType(Integer.valueOf(value.get(3)));
        sw.setGeologyType(value.get(4));
        sw.setMeasureHigh(Double.valueOf(value.get(5)));
        sw.setAngle(Double.valueOf(value.get(6)));
        sw.setWidth(Double.valueOf(value.get(7)));
        sw.setDepth(Double.valueOf(value.get(8)));
        sw.setFeatureType(value.get(9));

        return sw;
    }

    /**
     * Needs at least 29 entries (indices 0 to 28). Every field except the note at index 2 is
     * parsed as an integer or a double, so one bad entry throws before anything is built.
     */
    private EPLineBHExtItem parseEPLineBHExt(List<String> value) {
        EPLineBHExtItem bh = new EPLineBHExtItem();

        bh.setNote(value.get(2));
        bh.setPtType(Integer.valueOf(value.get(3)));
        bh.setMeasureType(Integer.valueOf(value.get(4)));
        bh.setGouType(Integer.valueOf(value.get(5)));
        bh.setPoleType(Integer.valueOf(value.get(6)));
        bh.setOverHeadLine(Integer.valueOf(value.get(7)));
        bh.setMeasureHigh(Double.valueOf(value.get(8)));
        bh.setAngle(Double.valueOf(value.get(9)));
        bh.setWidth(Double.valueOf(value.get(10)));
        bh.setSlopeCode(Integer.valueOf(value.get(11)));
        bh.setUnderground(Integer.valueOf(value.get(12)));
        bh.setDepth(Double.valueOf(value.get(13)));
        bh.setGouTypeRiver(Integer.valueOf(value.get(14)));
        bh.setOtherSideDepth(Double.valueOf(value.get(15)));

        bh.setInnerWidth(Double.valueOf(value.get(16)));
        bh.setGouTypeRoad(Integer.valueOf(value.get(17)));
        bh.setOtherSideHeight(Double.valueOf(value.get(18)));

        bh.setGouTypePond(Integer.valueOf(value.get(19)));
        bh.setLength(Double.valueOf(value.get(20)));

        bh.setGouTypeHouse(Integer.valueOf(value.get(21)));
        bh.setLeftLength(Double.valueOf(value.get(22)));
        bh.setRightLength(Double.valueOf(value.get(23)));

        bh.setMeasureTypePond(Integer.valueOf(value.get(24)));
        bh.setMeasureTypeHouse(Integer.valueOf(value.get(25)));
        bh.setMeasureTypeTwoPoint(Integer.valueOf(value.get(26)));
        bh.setOverHeadLineOther(Integer.valueOf(value.get(27)));
        bh.setHeight(Double.valueOf(value.get(28)));

        return bh;
    }

    /**
     * Writes the edited point, then updates its shape's name and coordinates and the matching
     * cache entry. The item must already hold its key.
     */
    public void updateSurveyItem(SurveyBaseItem item) {
        getSurveyBaseDao().update(item);

        // Unboxing the key here throws a NullPointerException if the item was never saved.
        long baseId = item.getSurveyBaseId();

        ShapeFeature group = drawSettings.findShape((int) baseId);
        if (group != null) {
            group.setName(item.getPointName());

            for (int k = 0; k < group.getVertexCount(); k++) {
                Vertex vertex = group.getVertex(k);
                // The shape's vertex is found by its type, which holds the point's key as set when
                // the shape was built. Only the first match is updated.
                if (vertex.type == baseId) {
                    vertex.screenX = item.getNorth();
                    vertex.screenY = item.getEast();
                    group.setVertex(k, vertex);
                    break;
                }
            }

            LayerManager.getInstance().markChanged();
        }

        // update local cache
        for (int i = 0; i < surveyItems.size(); i++) {
            // getSurveyBaseId() is unboxed against the primitive baseId, so this compares values,
            // not Long references.
            if (surveyItems.get(i).getSurveyBaseId() == baseId) {
                surveyItems.set(i, item);
                break;
            }
        }

        dirty = true;
    }

    /**
     * Saves the base point and its DH extension row as two separate updates, not in one
     * transaction.
     */
    public void updateWithDHItem(SurveyBaseItem item, EPLineDHExtItem dhItem) {
        updateSurveyItem(item);
        getEPLineDHDao().update(dhItem);
    }

    /**
     * Writes the edited points in one transaction, then reloads the whole live list from the
     * database instead of patching the cache. Points flagged deleted in the batch therefore drop
     * out.
     */
    public void replaceSurveyItems(List<SurveyBaseItem> items) {
        getSurveyBaseDao().updateInTx(items);

        surveyItems = getSurveyBaseDao().queryBuilder().where(SurveyBaseItemDao.Properties.IsDelete.notEq(true)).list();
        Collections.reverse(surveyItems);

        refreshDrawItems();
        SurveyItemManager.getInstance(null).reloadSurveyItems();
    }

    /**
     * Set only by getInstance and read by openDatabase's wrapper.
     */
    private static Context appContext;

    // cache data, set from outside
    private boolean dirty;
    /**
     * Remembered on each drawLabels call, including a call that then returns early because
     * drawItem is null.
     */
    private MapView mapView;
    /**
     * Screen-space labels from the last successful grid build. It stays null until one completes.
     */
    private ArrayList<LabelledPoint> labels;
    /**
     * Only the newest maxLabels points are considered for labels. The default is 100 and can be
     * changed with setMaxLabels.
     */
    private int maxLabels = 100;
    /**
     * Starts as an all-zero box so the first real view compares unequal and triggers a build.
     */
    private BoundingBox lastBox = new BoundingBox(0, 0, 0, 0);

    // cached grid
    private boolean[][] occupancyGrid; // 屏幕点占用情况
    private LayerItemConfig drawItem = null;
    private ShapeGroup drawSettings = null;

    // cached for info update
    private int labelCount;
    /**
     * Sizes of the last grid built. updateLabelGrid skips the build when either exceeds 500.
     */
    private int gridRows;
    private int gridCols;

    /**
     * Label spacing in screen pixels, converted to map meters per build so grid cells stay the
     * same on-screen size at any zoom.
     */
    private int labelSpacing = 10;
    private boolean loaded = false;

    /**
     * Rebuilds labels only when the visible box or the data changed. It converts the box to
     * north/east, widens it, then walks the newest points and keeps one label per occupied cell.
     */
    private void updateLabelGrid(MapView mapView) {
        // 范围未变且数据未变时不重新计算格网
        BoundingBox curBox = mapView.getBoundingBox();
        if (curBox.getLatNorth() == lastBox.getLatNorth()
                && curBox.getLatSouth() == lastBox.getLatSouth()
                && curBox.getLonWest() == lastBox.getLonWest()
                && curBox.getLonEast() == lastBox.getLonEast() && !dirty) {
            return;
        }
        // The dirty flag and the remembered box are updated before the grid size is checked, so an
        // oversized grid leaves the old labels until the view or data change again.
        dirty = false;
        lastBox = new BoundingBox(curBox.getLatNorth(), curBox.getLonEast(),
                curBox.getLatSouth(), curBox.getLonWest());

        // 根据label间距来布格网
        // get separation
        double sep = MapViewHelper.pixelsToMeters(mapView, labelSpacing);

        // ok, we got bounds and separation, lets make a grid
        double[] northeast = CoordinateFormat.blhToNeh(curBox.getLatNorth(), curBox.getLonEast(), 0);
        double[] southwest = CoordinateFormat.blhToNeh(curBox.getLatSouth(), curBox.getLonWest(), 0);
        // Widening each side by 21% of the span labels points slightly off screen. A 1000 m span
        // becomes 1000 + 2 × 210 = 1420 m.
        double x0 = northeast[0] - southwest[0];
        double y0 = northeast[1] - southwest[1];
        northeast[0] = northeast[0] + 0.21 * x0;
        northeast[1] = northeast[1] + 0.21 * y0;
        southwest[0] = southwest[0] - 0.21 * x0;
        southwest[1] = southwest[1] - 0.21 * y0;

        // Cell counts are floor(span / sep) + 1. For example, 1420 m at 5 m spacing gives
        // floor(284) + 1 = 285 rows.
        gridRows = (int) (Math.floor((northeast[0] - southwest[0]) / sep)) + 1;
        gridCols = (int) (Math.floor((northeast[1] - southwest[1]) / sep)) + 1;
        // A grid over 500 cells on either side, which happens at coarse zoom where sep is small
        // relative to the view, is not built. The previous labels stay in place.
        if (gridRows < 0 || gridCols < 0 || gridRows > 500 || gridCols > 500) {
            return;
        }
        occupancyGrid = new boolean[gridRows][gridCols];

        // now, add labels retaining preference for items at top of stack
        labels = new ArrayList<LabelledPoint>();
        // The label list is replaced, not appended, so labels from the previous view are dropped.
        labelCount = 0;

        int i, nCount;
        // Taking the first nCount items limits labelling to the newest points, and newer points
        // claim grid cells first.
        nCount = getSurveyItems().size() > maxLabels ? maxLabels : getSurveyItems().size();
        float[] points = new float[2];    // 当前点的屏幕坐标点
        double[] origins = new double[3];
        for (i = 0; i < nCount; i++) {
            SurveyBaseItem item = getSurveyItems().get(i);
            if (item == null)
                continue;

            // 判断当前点是否在屏幕内
            if (!(item.getNorth() < northeast[0]
                    && item.getEast() < northeast[1]
                    && item.getNorth() > southwest[0]
                    && item.getEast() > southwest[1])) {
                continue;
            }

            // 如果当前格网中已有点，则不显示
            int row = (int) Math.floor((item.getNorth() - southwest[0]) / sep);
            int col = (int) Math.floor((item.getEast() - southwest[1]) / sep);
            // Floating-point rounding at the edge can still produce an index equal to the count,
            // so this check guards the array access.
            if (row >= gridRows || col >= gridCols || row < 0 || col < 0) {
                continue;
            }
            // A cell already taken by a newer point suppresses this one, which thins dense
            // clusters to one label per cell.
            if (occupancyGrid[row][col])
            {
                continue;
            }

            origins[0] = item.getNorth();
            origins[1] = item.getEast();
            origins[2] = item.getHigh();
            // Labels store pixel positions, so they match only the view they were built for. A pan
            // or zoom changes the box and forces a rebuild.
            points = MapViewHelper.latLngToPixels(mapView, origins);

            occupancyGrid[row][col] = true;
            labels.add(new LabelledPoint((int) points[0], (int) points[1], item
                    .getPointName(), item.getCode(),
                    CoordinateFormat.format(item.getHigh())));
            ++labelCount;
        }
    }

    /**
     * Draws the survey points and, if enabled, their labels, thinned out by
     * the label grid.
     */
    public void drawLabels(Canvas canvas, LayerItemConfig drawItem, MapView mapView) {
        // The map view is stored before the null checks, so a null map view is also remembered.
        this.mapView = mapView;
        if (mapView == null || drawItem == null) {
            return;
        }

        this.drawItem = drawItem;
        // The shared preset symbols are adjusted in place with this layer's sizes before drawing.
        SymbolStyle pointPainter = DrawPresets.getInstance().getPoint(drawItem.symbolIndex);
        ((PointSymbol) pointPainter).size = drawItem.symbolSize;
        TextSymbol labelPainter = DrawPresets.getInstance().getText(drawItem.labelSymbolIndex);
        labelPainter.sizeMode = drawItem.labelSize;
        // The grid is refreshed here, so drawing is the only place where label positions update.
        updateLabelGrid(mapView);
        // Labels are null until the first grid build finishes. Nothing is drawn before that, not
        // even the points.
        if (labels == null) {
            return;
        }

        for (LabelledPoint item : labels) {
            // 绘制点
            pointPainter.draw(canvas, new float[]{item.x, item.y});

            if (drawItem.displayLabel) {
                String text = "";
                boolean centered = false;
                // Label choices are 0 name (centered), 1 code and 2 height. Any other value skips
                // the text for that point, but its symbol has already been drawn.
                switch (drawItem.labelIndex) {
                    case 0: // 点号
                        text = item.name;
                        centered = true;
                        break;
                    case 1: // 编码
                        text = item.code;
                        break;
                    case 2: // 高程
                        text = item.height;
                        break;
                    default:
                        continue;
                }
                labelPainter.draw(canvas, text, item.x, item.y, centered);
            }
        }
    }

    /**
     * Looks up the survey point near x, y on the given mapView.
     */
    public SurveyBaseItem findItemAt(MapView mapView, float x, float y) {
        mapView.getProjection().unrotateAndScalePoint((int) x, (int) y, null);
        double[] bl;
        double[] tr;
        float[] tl = new float[2];
        float[] br = new float[2];
        // Builds a 40-pixel square around the tap, 20 pixels each way. The two corners are
        // converted and used as the upper and lower bounds for north and east.
        tl[0] = x + 20;
        tl[1] = y - 20;
        br[0] = x - 20;
        br[1] = y + 20;
        tr = MapViewHelper.pixelsToLatLng(mapView, tl);
        bl = MapViewHelper.pixelsToLatLng(mapView, br);

        // The cache is newest first, so when several points fall in the box the most recent one is
        // returned.
        for (SurveyBaseItem rp : getSurveyItems()) {
            if (rp.getNorth() < tr[0] && rp.getEast() < tr[1] && rp.getNorth() > bl[0] && rp.getEast() > bl[1]) {
                return rp;
            }
        }

        // Null means no cached live point lies within the box.
        return null;
    }

    /**
     * Soft-deletes one point by key and removes its shape and cache entry. The key must exist,
     * because load returns null for a missing row and the next line would throw.
     */
    public void marked(long foundId) {
        SurveyBaseItem entity = getSurveyBaseDao().load(foundId);
        entity.setIsDelete(true);
        getSurveyBaseDao().update(entity);

        drawSettings.removeShape((int) foundId);
        LayerManager.getInstance().markChanged();

        // update local cache
        for (int i = 0; i < surveyItems.size(); i++) {
            // The cache is compared by unboxed value, the same as in updateSurveyItem.
            if (surveyItems.get(i).getSurveyBaseId() == foundId) {
                surveyItems.remove(i);
            }
        }
        dirty = true;
        // The other manager reloads from the database so its list drops the flagged point too.
        SurveyItemManager.getInstance(null).reloadSurveyItems();
    }

    /**
     * The new limit takes effect at the next grid rebuild, which happens only after the view or
     * the data change.
     */
    public void setMaxLabels(int maxLabelSize) {
        maxLabels = maxLabelSize;
    }

    /**
     * The only getter that opens the database on demand. It uses the current project's survey path
     * and name, so calling it first makes the other DAO getters usable.
     */
    public SurveyBaseItemDao getSurveyBaseDao() {
        if (session == null) {
            getInstance(null).openDatabase(
                    ProjectManager.getInstance().getSurveyPath(),
                    ProjectManager.getInstance().getProjectName());
        }
        return session.getSurveyBaseItemDao();
    }

    /**
     * Physically deletes the point and the rows with the same key from every extension table. It
     * leaves the cache, the shapes and the boundary entries unchanged.
     */
    public void deleteAllById(long id) {
        getSurveyBaseDao().deleteByKey(id);
        getSurveyExtDao().deleteByKey(id);
        getTiltSurveyItemDao().deleteByKey(id);
        getEPLineDHDao().deleteByKey(id);
        getEPLineSWDao().deleteByKey(id);
        getEPLineBHDao().deleteByKey(id);
        getTowerGroundDao().deleteByKey(id);
        getSurveyExtOtherDao().deleteByKey(id);
    }

    public SurveyExtItemDao getSurveyExtDao() {
        return session.getSurveyExtItemDao();
    }

    /**
     * Created lazily with id 0 so refreshDrawItems and the save paths always have a group to add
     * to.
     */
    public ShapeGroup getDrawSettings() {
        if (drawSettings == null)
            drawSettings = new ShapeGroup(0);
        return drawSettings;
    }

    /**
     * Rebuilds every point shape from the cached list. Feature id and vertex type are both the
     * point's key, with north in screenX and east in screenY.
     */
    public void refreshDrawItems() {
        getDrawSettings().clear();
        // The id is reset to 0 after clearing so the group keeps the same id as when it was
        // created.
        drawSettings.setId(0);

        List<SurveyBaseItem> items = getSurveyItems();
        for (int i = 0; i < items.size(); i++) {
            SurveyBaseItem baseItem = items.get(i);
            ShapeFeature group = new PointFeature(baseItem.getSurveyBaseId().intValue());
            group.setName(baseItem.getPointName());
            Vertex vertex = new Vertex();
            vertex.type = baseItem.getSurveyBaseId().intValue();
            vertex.penUp = false;
            vertex.screenX = baseItem.getNorth();
            vertex.screenY = baseItem.getEast();
            group.addVertex(vertex);
            drawSettings.addShape(group);
        }

        // Marking the layer changed makes the map redraw from the rebuilt group.
        LayerManager.getInstance().markChanged();
    }
}
