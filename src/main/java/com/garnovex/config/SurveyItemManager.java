/*
 * Keeps a project's survey points in step across three places: the greenDAO tables, an in-memory
 * list ordered newest first, and a ShapeGroup of point shapes keyed by the point's id as an int.
 * openDatabase must succeed before anything else, because every DAO getter reads the session it
 * creates. Each mutation writes the tables first, then updates the list and overlay, calls
 * LayerManager.markChanged and sets dirty. On each map draw, updateLabels sees that dirty flag (or
 * a moved view box) and rebuilds the screen-space labels, letting at most one label into each grid
 * cell.
 */
package com.garnovex.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Point;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.config2.CommonUtils;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.StarProjectConfigManager;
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
import com.garnovex.database.TiltSurveyItem;
import com.garnovex.database.TiltSurveyItemDao;
import com.garnovex.database.TowerGroundExtItem;
import com.garnovex.database.TowerGroundExtItemDao;
import com.garnovex.draw.DrawPresets;
import com.garnovex.draw.ShapeFeature;
import com.garnovex.draw.LabelledPoint;
import com.garnovex.draw.LayerItemConfig;
import com.garnovex.draw.LayerManager;
import com.garnovex.draw.PointFeature;
import com.garnovex.draw.PointSymbol;
import com.garnovex.draw.ShapeGroup;
import com.garnovex.draw.SymbolStyle;
import com.garnovex.draw.TextSymbol;
import com.garnovex.draw.Vertex;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.CurveOverlay;
import com.garnovex.stakeout.RoadStakeout;
import com.garnovex.stakeout.StakeoutFileManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

/**
 * 采集点与地图叠加图层管理器。
 *
 * 职责：
 * - 打开工程数据库，提供各测量数据 DAO 的访问入口；
 * - 采集点的 CRUD：新增（createSurveyItem / recordPoint / insertItems）、
 * 删除（deleteItem / deleteItemById / deleteItems）、更新（updateItem）；
 * - 将采集点以 {@link PointFeature} 写入 {@link ShapeGroup}，
 * 调用 {@link LayerManager#markChanged()} 通知地图刷新；
 * - 在地图 onDraw 回调中绘制标点 + 文字标签，文字按网格防碰撞裁剪；
 * - 提供 findItemAt(screenX, screenY) 供地图点选拾取。
 */
public class SurveyItemManager {

    /* DaoSession 用于统一管理测量数据相关 DAO（采集点基础信息、扩展信息、倾斜角等）。 */
    private DaoSession daoSession;
    /* 全部采集点的内存缓存，按时间倒序排列。 */
    private List<SurveyBaseItem> surveyItems;
    /* 最近一次记录的采集点基础信息。 */
    private SurveyBaseItem surveyBaseItem;
    /* 最近一次通过 recordPoint 写入后回传的主键。 */
    private Long lastInsertedId;
    /* 采集点图层。 */
    private com.garnovex.draw.ShapeGroup overlay = null;
    /* 最近一个采集点的编码。 */
    String lastCode = "";
    /**
     * Projection taken from the map on each updateLabels call; the recompute itself projects
     * through a fresh local copy.
     */
    private Projection projection;
    /**
     * Screen-space markers kept after declutter; draw paints only these, so a point that loses its
     * grid cell gets neither a marker nor a label.
     */
    private ArrayList<LabelledPoint> labels;
    private MapView mapView;
    /**
     * Only the first maxLabels list entries, which are the newest points, are considered for
     * labels.
     */
    private int maxLabels = 100;
    /**
     * Count of labels accepted by the last recompute; it always equals labels.size() after a
     * recompute.
     */
    private int labelCount;
    /**
     * View box seen on the latest updateLabels call, stored whether or not a recompute happened.
     */
    private BoundingBox lastBoundingBox;
    /**
     * Width and height in pixels that occupiedGrid was allocated for; a change in either makes
     * updateLabels allocate a new grid.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Indexed [column][row], one flag per gridCellSize-pixel square, true once a label has claimed
     * that square.
     */
    private boolean[][] occupiedGrid;
    private int gridColumns;
    private int gridRows;
    /**
     * Cell edge in pixels; a 1080-pixel-wide view gives floor(1080 / 10) + 1 = 109 columns.
     */
    private int gridCellSize = 10;

    /**
     * Set by every list or overlay change and cleared only after updateLabels rebuilds the labels,
     * so the next draw recomputes even when the map has not moved.
     */
    private boolean dirty;

    public SurveyItemManager() {

    }

    /**
     * Double-checked locking on the class lock with a volatile field. Only the call that creates
     * the instance stores a context, as its application context, and later calls ignore their
     * argument.
     */
    public static SurveyItemManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SurveyItemManager.class) {
                if (instance == null) {
                    instance = new SurveyItemManager();
                    if (context != null)
                        appContext = context.getApplicationContext();
                }
            }
        }

        return instance;
    }

    // 更新标签
    private void updateLabels(MapView mapView) {
        // The view box is read on every draw, but labels are recomputed only when an edge differs
        // exactly from lastViewBox or the data is dirty, so a still map reuses the previous
        // labels.
        BoundingBox curBbox = mapView.getBoundingBox();
        lastBoundingBox = curBbox;
        projection = mapView.getProjection();
        // viewBox 有变化或数据已更新时才重新计算
        if (curBbox.getLatNorth() != lastViewBox.getLatNorth() ||
                curBbox.getLatSouth() != lastViewBox.getLatSouth() ||
                curBbox.getLonWest() != lastViewBox.getLonWest() ||
                curBbox.getLonEast() != lastViewBox.getLonEast() ||
                dirty) {
            // 重新记录viewBox
            lastViewBox = new BoundingBox(curBbox.getLatNorth(), curBbox.getLonEast(), curBbox.getLatSouth(), curBbox.getLonWest());

            // When the view size is unchanged the grid is cleared in place. Otherwise it is
            // reallocated for the new size, which also happens on the first recompute while the
            // grid is still null.
            if (occupiedGrid != null && viewHeight == mapView.getHeight() && viewWidth == mapView.getWidth()) {
                for (boolean[] row : occupiedGrid) {
                    java.util.Arrays.fill(row, false);
                }
            } else {
                viewWidth = mapView.getWidth();
                viewHeight = mapView.getHeight();
                // The extra column and row cover pixels on the far edge; a 1080 x 1920 view gives
                // 109 columns and 193 rows.
                gridColumns = (int) Math.floor(viewWidth / (float) gridCellSize) + 1;
                gridRows = (int) Math.floor(viewHeight / (float) gridCellSize) + 1;
                occupiedGrid = new boolean[gridColumns][gridRows];
            }

            // A single Point is reused for every projection; each label copies its x and y before
            // the next item overwrites them.
            Point point = new Point();
            Projection projection = mapView.getProjection();
            labels = new ArrayList<>();
            labelCount = 0;
            // 更新标签
            int listSize = getSurveyItems().size();
            if (listSize >= 0) {
                // Clamping here means older points beyond maxLabels are never drawn, even when the
                // newer ones lie off screen.
                if (listSize > maxLabels) {
                    listSize = maxLabels;
                }

                // Iterates newest first, so when two points fall in the same cell the newer one
                // keeps the label.
                for (int i = 0; i < listSize; i++) {
                    SurveyBaseItem item = getSurveyItems().get(i);
                    // Strict comparisons, so a point lying exactly on a view edge is skipped; null
                    // entries are skipped as well.
                    if (item != null && item.getLatitude() > curBbox.getLatSouth()
                            && item.getLatitude() < curBbox.getLatNorth()
                            && item.getLongitude() > curBbox.getLonWest()
                            && item.getLongitude() < curBbox.getLonEast()) {
                        projection.toPixels(new GeoPoint(item.getLatitude(), item.getLongitude()), point);
                        // Floor gives the cell index: x = 235 maps to column 23, and x = -5 maps
                        // to -1, which the bounds check below rejects.
                        int gridX = (int) Math.floor(point.x / (float) gridCellSize);
                        int gridY = (int) Math.floor(point.y / (float) gridCellSize);
                        // Rejects pixels that fall outside the grid and cells already claimed; the
                        // first point to reach a cell wins it.
                        if (gridX < gridColumns && gridY < gridRows &&
                                gridX >= 0 && gridY >= 0 && !occupiedGrid[gridX][gridY]) {
                            occupiedGrid[gridX][gridY] = true;
                            // 同时记录点名与编码，绘制时按配置选择
                            labels.add(new LabelledPoint(point.x, point.y, item.getPointName(), item.getCode()));
                            labelCount += 1;
                        }
                    }
                }
                // clean the dirty flag
                dirty = false;
            }
        }
    }

    // 下一次保存时手动指定的点名
    String pendingPointName = "";
    /**
     * Entries 0 and 1 of params are the point name and code taken by createSurveyItem; this
     * builder reads entries 2 to 5. A shorter list throws IndexOutOfBoundsException, and a
     * non-numeric entry 4 or 5 throws NumberFormatException.
     */
    private TowerGroundExtItem buildTowerGroundItem(List<String> params) {
        final TowerGroundExtItem towerGroundExtItem = new TowerGroundExtItem();
        towerGroundExtItem.setStartPile(params.get(2));
        towerGroundExtItem.setEndPile(params.get(3));
        towerGroundExtItem.setSidePileFlatDistance(Double.valueOf(params.get(4)));
        towerGroundExtItem.setSidePileHighDiff(Double.valueOf(params.get(5)));

        return towerGroundExtItem;
    }

    /**
     * Reads params entries 2 to 13, so the list needs at least 14 entries. Integer and Double
     * parsing throws NumberFormatException on text that is not a number.
     */
    private EPLineDHExtItem buildEPLineDHItem(List<String> params) {
        final EPLineDHExtItem epLineDHExtItem = new EPLineDHExtItem();
        epLineDHExtItem.setPtType(Integer.valueOf(params.get(2)));
        epLineDHExtItem.setNote(params.get(3));
        epLineDHExtItem.setLinkCode(Integer.valueOf(params.get(4)));
        epLineDHExtItem.setGouType(Integer.valueOf(params.get(5)));
        epLineDHExtItem.setPoleType(Integer.valueOf(params.get(6)));
        epLineDHExtItem.setMeasureHigh(Double.valueOf(params.get(7)));
        epLineDHExtItem.setGLAngle(Double.valueOf(params.get(8)));
        epLineDHExtItem.setGLWidth(Double.valueOf(params.get(9)));
        epLineDHExtItem.setPtCode(Integer.valueOf(params.get(10)));
        epLineDHExtItem.setPtAfterSel(params.get(11));
        epLineDHExtItem.setPtBeforeSel(params.get(12));
        epLineDHExtItem.setCoordinate(params.get(13));

        return epLineDHExtItem;
    }

    /**
     * Layout differs from the DH builder: the note is at entry 2 and the type at 3. Entries 2 to 9
     * are read, so at least 10 are required.
     */
    private EPLineSWExtItem buildEPLineSWItem(List<String> params) {
        final EPLineSWExtItem epLineSWExtItem = new EPLineSWExtItem();
        epLineSWExtItem.setNote(params.get(2));
        epLineSWExtItem.setPtType(Integer.valueOf(params.get(3)));
        epLineSWExtItem.setGeologyType(params.get(4));
        epLineSWExtItem.setMeasureHigh(Double.valueOf(params.get(5)));
        epLineSWExtItem.setAngle(Double.valueOf(params.get(6)));
        epLineSWExtItem.setWidth(Double.valueOf(params.get(7)));
        epLineSWExtItem.setDepth(Double.valueOf(params.get(8)));
        epLineSWExtItem.setFeatureType(params.get(9));

        return epLineSWExtItem;
    }

    /**
     * Reads params entries 2 to 28 in the fixed order below, so at least 29 entries are needed,
     * and every numeric one must parse.
     */
    private EPLineBHExtItem buildEPLineBHItem(List<String> params) {
        final EPLineBHExtItem epLineBHExtItem = new EPLineBHExtItem();
        epLineBHExtItem.setNote(params.get(2));
        epLineBHExtItem.setPtType(Integer.valueOf(params.get(3)));
        epLineBHExtItem.setMeasureType(Integer.valueOf(params.get(4)));
        epLineBHExtItem.setGouType(Integer.valueOf(params.get(5)));
        epLineBHExtItem.setPoleType(Integer.valueOf(params.get(6)));
        epLineBHExtItem.setOverHeadLine(Integer.valueOf(params.get(7)));
        epLineBHExtItem.setMeasureHigh(Double.valueOf(params.get(8)));
        epLineBHExtItem.setAngle(Double.valueOf(params.get(9)));
        epLineBHExtItem.setWidth(Double.valueOf(params.get(10)));
        epLineBHExtItem.setSlopeCode(Integer.valueOf(params.get(11)));
        epLineBHExtItem.setUnderground(Integer.valueOf(params.get(12)));
        epLineBHExtItem.setDepth(Double.valueOf(params.get(13)));
        epLineBHExtItem.setGouTypeRiver(Integer.valueOf(params.get(14)));
        epLineBHExtItem.setOtherSideDepth(Double.valueOf(params.get(15)));
        epLineBHExtItem.setInnerWidth(Double.valueOf(params.get(16)));
        epLineBHExtItem.setGouTypeRoad(Integer.valueOf(params.get(17)));
        epLineBHExtItem.setOtherSideHeight(Double.valueOf(params.get(18)));
        epLineBHExtItem.setGouTypePond(Integer.valueOf(params.get(19)));
        epLineBHExtItem.setLength(Double.valueOf(params.get(20)));
        epLineBHExtItem.setGouTypeHouse(Integer.valueOf(params.get(21)));
        epLineBHExtItem.setLeftLength(Double.valueOf(params.get(22)));
        epLineBHExtItem.setRightLength(Double.valueOf(params.get(23)));
        epLineBHExtItem.setMeasureTypePond(Integer.valueOf(params.get(24)));
        epLineBHExtItem.setMeasureTypeHouse(Integer.valueOf(params.get(25)));
        epLineBHExtItem.setMeasureTypeTwoPoint(Integer.valueOf(params.get(26)));
        epLineBHExtItem.setOverHeadLineOther(Integer.valueOf(params.get(27)));
        epLineBHExtItem.setHeight(Double.valueOf(params.get(28)));

        return epLineBHExtItem;
    }

    /* 打开指定目录下的测量数据库；nameWithoutExt 不带扩展名。
     * 打开失败时返回 1。*/
    public int openDatabase(String root, String nameWithoutExt) {
        // The file is nameWithoutExt plus ".db", resolved under root through ExternalDirContext.
        // If any step throws, the method returns 1 before daoSession is assigned, so the earlier
        // session, if there was one, stays in use and nothing is reloaded.
        try {
            String path = nameWithoutExt + ".db";
            ExternalDirContext externalDirContext = new ExternalDirContext(this, null, root);
            GreenDaoDatabaseHelper helper = new GreenDaoDatabaseHelper(externalDirContext, path, null);
            SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
            DaoMaster mDaoMaster = new DaoMaster(sqLiteDatabase);
            // no identity cache: DatabaseManager writes the same tables through its own session
            daoSession = mDaoMaster.newSession(org.greenrobot.greendao.identityscope.IdentityScopeType.None);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        // 数据库打开后立即加载采集点到内存并构建 overlay，供地图渲染直接使用。
        reloadSurveyItems();
        // the point library, recycle bin and picker read this project's database through it
        com.garnovex.dataaccess.DatabaseManager.getInstance(null).openDatabase(root, nameWithoutExt);

        return 0;
    }

    /**
     * Builds an entity without inserting it, and the caller owns the insert. Name and code are set
     * only when params holds at least two entries; otherwise they stay unset.
     */
    public SurveyBaseItem createSurveyItem(
            CoordinateResult coordResult,
            List<String> params) {
        SurveyBaseItem surveyBaseItem = new SurveyBaseItem();
        if (params != null && params.size() >= 2) {
            surveyBaseItem.setPointName(params.get(0));
            surveyBaseItem.setCode(params.get(1));
        }

        // NaN coordinates are replaced with zero in the passed CoordinateResult itself, so the
        // caller's object is changed too.
        if (Double.isNaN(coordResult.getNorth()))
            coordResult.setNorth(0.0);
        if (Double.isNaN(coordResult.getEast()))
            coordResult.setEast(0.0);
        if (Float.isNaN(coordResult.getHigh()))
            coordResult.setHigh(0.0f);
        if (Double.isNaN(coordResult.getLatitude()))
            coordResult.setLatitude(0.0);
        if (Double.isNaN(coordResult.getLongitude()))
            coordResult.setLongitude(0.0);
        if (Float.isNaN(coordResult.getAltitude()))
            coordResult.setAltitude(0.0f);

        surveyBaseItem.setLatitude(coordResult.getLatitude());
        surveyBaseItem.setLongitude(coordResult.getLongitude());
        surveyBaseItem.setAltitude(coordResult.getAltitude());

        surveyBaseItem.setNorth(coordResult.getNorth());
        surveyBaseItem.setEast(coordResult.getEast());
        surveyBaseItem.setHigh(coordResult.getHigh());

        surveyBaseItem.setHRMS(coordResult.getHrms());
        surveyBaseItem.setVRMS(coordResult.getVrms());
        surveyBaseItem.setPDOP(coordResult.getPdop());
        surveyBaseItem.setAgeOfDiff(coordResult.getAgeOfDiff());
        surveyBaseItem.setBaseDist(coordResult.getBaseDist());
        surveyBaseItem.setBaseSpaceDist(coordResult.getBaseSpaceDist());
        surveyBaseItem.setSatInSolution(coordResult.getSatInSolution());
        surveyBaseItem.setSolutionType(coordResult.getSolutionType());
        surveyBaseItem.setHeightOfAntenna(coordResult.getHeightOfAntenna());
        surveyBaseItem.setModeOfCoor(coordResult.getModeOfCoor());
        surveyBaseItem.setTypeOfCoor(coordResult.getTypeOfCoor());
        surveyBaseItem.setTypeOfSave(coordResult.getTypeOfSave());

        // Locale.ENGLISH keeps ASCII digits on every device locale; the pattern gives a four-digit
        // year followed by two digits each for month, day, hour, minute and second.
        String strUTCTime = String.format(Locale.ENGLISH, "%04d%02d%02d%02d%02d%02d",
                coordResult.getUtcDate().getYear(), coordResult.getUtcDate().getMonth(), coordResult.getUtcDate().getDay(),
                coordResult.getUtcTime().getHour(), coordResult.getUtcTime().getMinute(), coordResult.getUtcTime().getSecond());

        String strLocalTime = String.format(Locale.ENGLISH, "%04d%02d%02d%02d%02d%02d",
                coordResult.getLocalDate().getYear(), coordResult.getLocalDate().getMonth(), coordResult.getLocalDate().getDay(),
                coordResult.getLocalTime().getHour(), coordResult.getLocalTime().getMinute(), coordResult.getLocalTime().getSecond());

        // Both times go through CommonUtils.parseTimestamp using the same 14-character layout
        // built above.
        surveyBaseItem.setUtcTime(CommonUtils.parseTimestamp(strUTCTime));
        surveyBaseItem.setLocalTime(CommonUtils.parseTimestamp(strLocalTime));

        return surveyBaseItem;
    }

    /**
     * The touch point is first un-rotated and un-scaled into the projection's pixel space, so the
     * 20-pixel tolerance holds when the map is rotated.
     */
    public SurveyBaseItem findItemAt(MapView mapView, float x, float y) {
        Point point = mapView.getProjection().unrotateAndScalePoint((int) x, (int) y, null);
        // 以点击坐标向四周扩 20 像素构成搜索包围盒，返回容差范围内的第一个点。
        IGeoPoint geoPoint1 = mapView.getProjection().fromPixels(point.x + 20, point.y - 20);
        IGeoPoint geoPoint2 = mapView.getProjection().fromPixels(point.x - 20, point.y + 20);
        // geoPoint1 is the upper-right corner and geoPoint2 the lower-left one. The first point
        // strictly inside the box wins, and since the list is newest first, the newest of
        // overlapping points is returned.
        for (SurveyBaseItem item : surveyItems) {
            if ((item.getLatitude() < geoPoint1.getLatitude() && item.getLongitude() < geoPoint1.getLongitude())
                    && (item.getLatitude() > geoPoint2.getLatitude() && item.getLongitude() > geoPoint2.getLongitude())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Tilt rows are deleted with each point's id in all three delete methods and in clearAll.
     */
    public TiltSurveyItemDao tiltSurveyDao() {
        return daoSession.getTiltSurveyItemDao();
    }

    // 删除当前记录
    public void deleteItem(int index) {
        // 通过索引拿到对应的采集点
        SurveyBaseItem deleteItem = surveyItems.get(index);
        // 主键为 long，图层中以 int 作为图形 id。
        long id = deleteItem.getSurveyBaseId();
        // 同时删除 Base 表、Ext 表及各扩展表
        getSurveyBaseDao().deleteByKey(id);
        // Every extension DAO is deleted by the same id as the base row, whether or not a row of
        // that type exists for the point.
        getSurveyExtDao().deleteByKey(id);
        tiltSurveyDao().deleteByKey(id);
        getEPLineDHDao().deleteByKey(id);
        getEPLineSWDao().deleteByKey(id);
        getEPLineBHDao().deleteByKey(id);
        getTowerGroundDao().deleteByKey(id);
        // 同时将地图绘制的也删除
        overlay.removeShape((int) id);
        // UI 采用集合维护当前列表数据
        surveyItems.remove(deleteItem);
        // 直接由图层重建实体并标记变更。
        rebuildOverlay();
        // rebuildOverlay already regenerates every shape from the list; markChanged is then raised
        // again for the layer.
        LayerManager.getInstance().markChanged();
        // 标示当前数据已更新，map 再次重新更新绘制
        dirty = true;
    }

    // 根据id删除采集点
    public void deleteItemById(long id) {
        // 同时删除 Base 表、Ext 表及各扩展表
        getSurveyBaseDao().deleteByKey(id);
        // Same table cascade as deleteItem but by id, so callers need no list index. The overlay
        // loses only this one shape instead of being rebuilt.
        getSurveyExtDao().deleteByKey(id);
        tiltSurveyDao().deleteByKey(id);
        getEPLineDHDao().deleteByKey(id);
        getEPLineSWDao().deleteByKey(id);
        getEPLineBHDao().deleteByKey(id);
        getTowerGroundDao().deleteByKey(id);
        // 同时将地图绘制的也删除
        overlay.removeShape((int) id);
        LayerManager.getInstance().markChanged();
        // UI 采用集合维护当前列表数据
        for (int i = 0; i < surveyItems.size(); i++) {
            // Matches by id rather than by object identity, so any list entry carrying this id is
            // targeted.
            if (surveyItems.get(i).getSurveyBaseId() == id)
                surveyItems.remove(i);
        }

        // 标示当前数据已更新，map 再次重新更新绘制
        dirty = true;
    }

    /**
     * Keeps the latest MapView and returns early without drawing when the view or the layer
     * configuration is missing.
     */
    public void draw(Canvas canvas, LayerItemConfig config, MapView mapView) {
        this.mapView = mapView;

        if (mapView == null || config == null)
            return;

        // 按配置取得点符号和文字符号。
        SymbolStyle pointSymbol = DrawPresets.getInstance().getPoint(config.symbolIndex);
        ((PointSymbol) pointSymbol).size = config.symbolSize;
        // The cast above requires the preset at symbolIndex to be a PointSymbol; other types throw
        // ClassCastException.
        TextSymbol textSymbol = DrawPresets.getInstance().getText(config.labelSymbolIndex);
        textSymbol.sizeMode = config.labelSize;
        // 刷新文字标签
        updateLabels(mapView);
        // 渲染标点
        for (LabelledPoint pt : labels) {
            pointSymbol.draw(canvas, new float[]{pt.x, pt.y});
            if (config.displayLabel) {
                if (config.labelIndex == 1) {// 1 表示显示编码，否则显示点名
                    textSymbol.draw(canvas, pt.code, pt.x, pt.y, false);
                } else
                    textSymbol.draw(canvas, pt.name, pt.x, pt.y, true);
            }
        }
    }

    /**
     * Writes only the base-station table; neither the point list nor the overlay changes.
     */
    public void insertBaseStation(BaseStationItem item) {
        getBaseStationDao().insert(item);
    }

    // 更新当前记录
    public void updateItem(SurveyBaseItem item) {
        // The database row is updated first; the overlay shape is then found by the id cast to
        // int, matching how shapes are created.
        getSurveyBaseDao().update(item);
        // 同步更新覆盖数据
        long id = item.getSurveyBaseId();
        ShapeFeature find = overlay.findShape((int) id);
        if (find != null) {
            find.setName(item.getPointName());
            int vertexSize = find.getVertexCount();
            for (int j = 0; j < vertexSize; j++) {
                Vertex pt = find.getVertex(j);
                // Vertex type holds the point id, as set in addSavedItem, insertItems and
                // rebuildOverlay, so this finds the point's own vertex. North goes into screenX
                // and East into screenY, matching those builders.
                if (pt.type == id) {
                    pt.screenX = item.getNorth();
                    pt.screenY = item.getEast();
                    find.setVertex(j, pt);
                    break;
                }
            }

            // The layer is marked changed only when a shape exists for this id; the list and dirty
            // flag below are updated either way.
            LayerManager.getInstance().markChanged();
        }

        // 同时将UI采用集合维护当前列表数据
        for (int i = 0; i < surveyItems.size(); i++) {
            if (surveyItems.get(i).getSurveyBaseId() == id) {
                // Replaces the list entry with the passed object, so later readers see the same
                // instance that was written to the database.
                surveyItems.set(i, item);
                break;
            }
        }

        // 标示当前数据已更新，map 再次重新更新绘制
        dirty = true;
    }

    // 更新采集点和架线项
    public void updateItemWithLine(SurveyBaseItem item, EPLineDHExtItem epLineDHExtItem) {
        // 调用update更新采集点，会自行更新map
        updateItem(item);
        // 更新架线项
        getEPLineDHDao().update(epLineDHExtItem);
    }

    // 设置下一次保存时使用的点名
    public void setPendingPointName(String name) {
        // A name set here is used once: nextPointName returns it instead of the incremented name
        // and then clears it.
        pendingPointName = name;
    }

    // 插入后处理采集点
    public void insertProcessItems(ArrayList<CoordinateResult> proList) {
        //创建插入条目
        ArrayList<ProcessSurveyItem> itemList = new ArrayList<ProcessSurveyItem>();
        // Builds a ProcessSurveyItem from each result and writes them all in one transaction;
        // neither the survey list nor the overlay is touched.
        for (int proLoop = 0; proLoop < proList.size(); proLoop++) {
            CoordinateResult coordResult = proList.get(proLoop);
            ProcessSurveyItem surveyBaseItem = new ProcessSurveyItem();

            if (Double.isNaN(coordResult.getNorth()))
                coordResult.setNorth(0.0);
            if (Double.isNaN(coordResult.getEast()))
                coordResult.setEast(0.0);
            if (Float.isNaN(coordResult.getHigh()))
                coordResult.setHigh(0.0f);
            if (Double.isNaN(coordResult.getLatitude()))
                coordResult.setLatitude(0.0);
            if (Double.isNaN(coordResult.getLongitude()))
                coordResult.setLongitude(0.0);
            if (Float.isNaN(coordResult.getAltitude()))
                coordResult.setAltitude(0.0f);

            surveyBaseItem.setLatitude(coordResult.getLatitude());
            surveyBaseItem.setLongitude(coordResult.getLongitude());
            surveyBaseItem.setAltitude(coordResult.getAltitude());

            surveyBaseItem.setNorth(coordResult.getNorth());
            surveyBaseItem.setEast(coordResult.getEast());
            surveyBaseItem.setHigh(coordResult.getHigh());

            surveyBaseItem.setHRMS(coordResult.getHrms());
            surveyBaseItem.setVRMS(coordResult.getVrms());
            surveyBaseItem.setPDOP(coordResult.getPdop());
            surveyBaseItem.setAgeOfDiff(coordResult.getAgeOfDiff());
            surveyBaseItem.setBaseDist(coordResult.getBaseDist());
            surveyBaseItem.setBaseSpaceDist(coordResult.getBaseSpaceDist());
            surveyBaseItem.setSatInSolution(coordResult.getSatInSolution());
            surveyBaseItem.setSolutionType(coordResult.getSolutionType());
            surveyBaseItem.setHeightOfAntenna(coordResult.getHeightOfAntenna());
            surveyBaseItem.setModeOfCoor(coordResult.getModeOfCoor());
            surveyBaseItem.setTypeOfCoor(coordResult.getTypeOfCoor());
            surveyBaseItem.setTypeOfSave(coordResult.getTypeOfSave());

            String strUTCTime = String.format(Locale.ENGLISH, "%04d%02d%02d%02d%02d%02d",
                    coordResult.getUtcDate().getYear(), coordResult.getUtcDate().getMonth(), coordResult.getUtcDate().getDay(),
                    coordResult.getUtcTime().getHour(), coordResult.getUtcTime().getMinute(), coordResult.getUtcTime().getSecond());

            String strLocalTime = String.format(Locale.ENGLISH, "%04d%02d%02d%02d%02d%02d",
                    coordResult.getLocalDate().getYear(), coordResult.getLocalDate().getMonth(), coordResult.getLocalDate().getDay(),
                    coordResult.getLocalTime().getHour(), coordResult.getLocalTime().getMinute(), coordResult.getLocalTime().getSecond());

            surveyBaseItem.setUtcTime(CommonUtils.parseTimestamp(strUTCTime));
            surveyBaseItem.setLocalTime(CommonUtils.parseTimestamp(strLocalTime));

            // 后处理采集点按平滑采集方式记录
            surveyBaseItem.setModeOfCoor(2);
            surveyBaseItem.setTypeOfSaveRelated1(ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
            surveyBaseItem.setTypeOfSaveRelated2(ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
            // One-based position of the result in proList, so the first result stores 1.
            surveyBaseItem.setTypeOfSaveRelated3(proLoop + 1);

            surveyBaseItem.setTypeOfAntenna(ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaType());
            surveyBaseItem.setInputHeightOfAntenna(ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight());
            // Here the ground ellipsoid height is altitude minus antenna height; recordPoint
            // stores altitude plus antenna height.
            surveyBaseItem.setGroundEllipsoidHigh(coordResult.getAltitude() - coordResult.getHeightOfAntenna());

            surveyBaseItem.setIsUseTPI(ProjectConfigManager.getInstance().getConfig().getSurveyOption().isUseTpi());

            // 添加倾斜信息
            surveyBaseItem.setIsUseTiltSurvey(LocationManager2.getInstance().tiltEnabled);
            if (LocationManager2.getInstance().tiltEnabled) {
                // Inside this branch tiltEnabled is true, so the stored tilt mode is always 1.
                surveyBaseItem.setTiltMode(LocationManager2.getInstance().tiltEnabled ? 1 : 0);
                surveyBaseItem.setAxis(LocationManager2.getInstance().axis);
                surveyBaseItem.setRoll(LocationManager2.getInstance().roll);
                surveyBaseItem.setPitch(LocationManager2.getInstance().pitch);
                surveyBaseItem.setHeading(LocationManager2.getInstance().heading);
                surveyBaseItem.setEBubbleX(LocationManager2.getInstance().bubbleX);
                surveyBaseItem.setEBubbleY(LocationManager2.getInstance().bubbleY);
                surveyBaseItem.setYawRate(LocationManager2.getInstance().yawRate);
            }

            itemList.add(surveyBaseItem);
        }

        // insertInTx wraps all rows in one transaction, so a failure leaves none of this batch
        // written.
        getProcessSurveyDao().insertInTx(itemList);
    }

    /**
     * Indexes are positions in surveyItems before any removal. Items are gathered and removed
     * together after the loop, so earlier deletions do not shift later indexes.
     */
    public void deleteItems(List<Integer> indexes) {
        ArrayList<SurveyBaseItem> deleteItems = new ArrayList<SurveyBaseItem>();
        for (int index : indexes) {
            SurveyBaseItem deleteItem = surveyItems.get(index);
            long id = deleteItem.getSurveyBaseId();
            getSurveyBaseDao().deleteByKey(id);
            getSurveyExtDao().deleteByKey(id);
            getEPLineDHDao().deleteByKey(id);
            getEPLineSWDao().deleteByKey(id);
            getEPLineBHDao().deleteByKey(id);
            tiltSurveyDao().deleteByKey(id);
            getTowerGroundDao().deleteByKey(id);

            overlay.removeShape((int) id);
            deleteItems.add(deleteItem);
        }
        // removeAll matches list entries by equals against the collected items.
        surveyItems.removeAll(deleteItems);
        // 重新绘制
        rebuildOverlay();
        LayerManager.getInstance().markChanged();

        // 标示当前数据已更新，map 再次重新更新绘制
        dirty = true;
    }

    // 插入多个采集点
    public void insertItems(List<SurveyBaseItem> items, HashMap<Integer, SurveyExtItem> itemsExt, HashMap<Integer, TiltSurveyItem> itemsTilt) {
        // insertInTx assigns each entity's key, which the loops below read through
        // getSurveyBaseId.
        getSurveyBaseDao().insertInTx(items);

        // Map keys are zero-based positions in items in the caller's order, read before the list
        // is reversed below.
        if (itemsExt != null && itemsExt.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                SurveyExtItem itemExt = itemsExt.get(i);
                if (itemExt != null) {
                    long id = items.get(i).getSurveyBaseId();
                    itemExt.setSurveyBaseId(id);
                }
            }
            getSurveyExtDao().insertInTx(itemsExt.values());
        }

        if (itemsTilt != null && itemsTilt.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                TiltSurveyItem itemTilt = itemsTilt.get(i);
                if (itemTilt != null) {
                    long id = items.get(i).getSurveyBaseId();
                    itemTilt.setSurveyBaseId(id);
                }
            }
            tiltSurveyDao().insertInTx(itemsTilt.values());
        }

        // 调整顺序，插入到列表头部
        Collections.reverse(items);
        surveyItems.addAll(0, items);
        // the point survey's proposal and previous point read DatabaseManager's list
        com.garnovex.dataaccess.DatabaseManager.getInstance(null).getSurveyItems().addAll(0, items);

        // 恢复map显示
        int size = items.size();
        // One PointFeature per item, with the id as an int used both as the shape id and as the
        // vertex type, as updateItem expects.
        for (int i = 0; i < size; i++) {
            SurveyBaseItem item = items.get(i);
            ShapeFeature feature2 = new PointFeature(item.getSurveyBaseId().intValue());
            feature2.setName(item.getPointName());
            Vertex vertex = new Vertex();
            vertex.type = item.getSurveyBaseId().intValue();
            vertex.penUp = false;
            vertex.screenX = item.getNorth();
            vertex.screenY = item.getEast();
            feature2.addVertex(vertex);

            overlay.addShape(feature2);
        }
        LayerManager.getInstance().markChanged();

        // 标示当前数据已更新，map 再次重新更新绘制
        dirty = true;
    }

    // 插入 带扩展项的 批量条目
    public void insertItemsWithExt(List<SurveyBaseItem> items, HashMap<Integer, SurveyExtItem> itemsExt,
                                   HashMap<Integer, EPLineDHExtItem> itemsDHExt, HashMap<Integer, EPLineSWExtItem> itemsSWExt) {
        // insertItems has reversed items, so the entity at original index i now sits at size - 1 -
        // i; with 3 items, key 0 maps to position 2. Tilt rows are not passed in here.
        insertItems(items, itemsExt, null);

        if (itemsDHExt != null && itemsDHExt.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                EPLineDHExtItem itemExt = itemsDHExt.get(i);
                if (itemExt != null) {
                    long id = items.get(items.size() - 1 - i).getSurveyBaseId();
                    itemExt.setSurveyBaseId(id);
                }
            }
            getEPLineDHDao().insertInTx(itemsDHExt.values());
        }

        if (itemsSWExt != null && itemsSWExt.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                EPLineSWExtItem itemExt = itemsSWExt.get(i);
                if (itemExt != null) {
                    long id = items.get(items.size() - 1 - i).getSurveyBaseId();
                    itemExt.setSurveyBaseId(id);
                }
            }
            getEPLineSWDao().insertInTx(itemsSWExt.values());
        }
    }

    /**
     * Volatile so that the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile SurveyItemManager instance = null;
    /* 记录采集参数（精度、采集方式等）的针对单次采集的临时实体。 */
    private SurveyExtItem surveyExtItem;
    /* 倾斜补偿信息的临时实体，仅在启用倾斜模式时写入。 */
    private TiltSurveyItem tiltSurveyItem;
    /* 保存 Application Context，避免持有 Activity。 */
    private static Context appContext = null;

    /**
     * Auto-survey mode index from the last auto recording: 0 stores the interval and 1 stores the
     * distance as the second related value.
     */
    private int autoType = 0;
    /**
     * Starts as an all-zero box so the first draw normally differs and triggers a recompute.
     */
    private BoundingBox lastViewBox = new BoundingBox(0.0, 0.0, 0.0, 0.0);
    private boolean enabled = false;

    /**
     * Every DAO getter reads daoSession, which stays null until openDatabase has succeeded, so
     * calling one earlier throws NullPointerException.
     */
    public SurveyBaseItemDao getSurveyBaseDao () {
        return daoSession.getSurveyBaseItemDao();
    }

    /**
     * Takes effect at the next label recompute, which runs only after the view box changes or the
     * data becomes dirty.
     */
    public void setMaxLabels(int maxLabels) {
        this.maxLabels = maxLabels;
    }

    /* 记录一个采集点：把 GNSS 解算、倾斜、工程扩展字段等写入数据库和内存，
     * 并在 overlay 生成对应图形供地图绘制。*/
    public void recordPoint(
            CoordinateResult coordResult,
            List<String> params) {
        // The base entity comes from createSurveyItem, and its save type is reset to 0. The ext
        // row starts with 1 smoothing pass; the switches below may change both.
        surveyBaseItem = createSurveyItem(coordResult, params);
        // 创建扩展项
        surveyExtItem = new SurveyExtItem();
        surveyExtItem.setSmoothTimes(1);
        surveyBaseItem.setTypeOfSave(0);

        // A result already in mode 5 skips both switches, keeping mode 5 and save type 0.
        if (surveyBaseItem.getModeOfCoor() != 5) {
            // Sets the mode code from the collect type (0 immediate, 1 indirect, 2 smooth, 3 auto,
            // 4 control) and fills the three related ext values for that mode.
            switch (UIStatePar.collectType) {
                case collect_type_immediately:
                    surveyBaseItem.setModeOfCoor(0);
                    break;
                case collect_type_indirect:
                    surveyBaseItem.setModeOfCoor(1);
                    surveyExtItem.setTypeOfSaveRelated1(
                            AppConfig.getInstance(null).getOffsetCollectDistance());
                    surveyExtItem.setTypeOfSaveRelated2(
                            AppConfig.getInstance(null).getOffsetCollectHeightDiff());
                    surveyExtItem.setTypeOfSaveRelated3(
                            AppConfig.getInstance(null).getOffsetCollectAzimuth());
                    break;
                case collect_type_smooth:
                    surveyBaseItem.setModeOfCoor(2);
                    // 平滑模式把平滑次数写到 Ext 表。
                    surveyExtItem.setTypeOfSaveRelated1(
                            ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
                    surveyExtItem.setTypeOfSaveRelated2(
                            ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
                    surveyExtItem.setTypeOfSaveRelated3(
                            ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
                    surveyExtItem.setSmoothTimes(
                            ProjectConfigManager.getInstance().getConfig().getSurveyOption().getSmoothTimes());
                    break;
                case collect_type_auto:
                    surveyBaseItem.setModeOfCoor(3);
                    surveyBaseItem.setTypeOfSave(3);
                    autoType = ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig().getIndex();
                    //时间间隔或移动距离
                    surveyExtItem.setTypeOfSaveRelated1(autoType);
                    // 保存与时间间隔相关的参数
                    if (autoType == 0)
                        surveyExtItem.setTypeOfSaveRelated2(
                                ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig().getInterval());
                    // 保存移动距离
                    if (autoType == 1)
                        surveyExtItem.setTypeOfSaveRelated2(
                                ProjectConfigManager.getInstance().getConfig().getAutoSurveyConfig().getDistance());
                    break;
                case collect_type_control:
                    surveyBaseItem.setModeOfCoor(4);
                    surveyBaseItem.setTypeOfSave(4);
                    // 保存控制点采集参数
                    surveyExtItem.setTypeOfSaveRelated1(
                            ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig().getAverageCount());
                    surveyExtItem.setTypeOfSaveRelated2(
                            ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig().getHorizontalTolerance());
                    surveyExtItem.setTypeOfSaveRelated3(
                            ProjectConfigManager.getInstance().getConfig().getControlPointSurveyConfig().getVerticalTolerance());
                    break;
                default:
                    break;
            }

            // The current main screen picks the save type code and the mileage and offset copied
            // from the active stakeout; for save types 7, 61, 62 and 63 it also decides which
            // extension row is written after the insert.
            switch (UIStatePar.mainStatus) {
                case main_PointStakeout:
                    surveyBaseItem.setTypeOfSave(1);
                    surveyExtItem.setMileage(StakeoutFileManager.getInstance().getStakeoutOffset().getMileage());
                    surveyExtItem.setOffset(StakeoutFileManager.getInstance().getStakeoutOffset().getSideOffset());
                    break;
                case main_LineStakeout:
                    surveyBaseItem.setTypeOfSave(2);
                    surveyExtItem.setMileage(StakeoutFileManager.getInstance().getStakeoutOffset().getMileage());
                    surveyExtItem.setOffset(StakeoutFileManager.getInstance().getStakeoutOffset().getOffset());
                    break;
                case main_CurveStakeout:
                    surveyBaseItem.setTypeOfSave(5);
                    surveyExtItem.setMileage(StakeoutFileManager.getInstance().getStakeoutOffset().getMileage());
                    surveyExtItem.setOffset(StakeoutFileManager.getInstance().getStakeoutOffset().getOffset());
                    break;
                case main_RoadStakeout:
                    surveyExtItem.setMileage(RoadStakeout.getInstance().getCurrentResult().getMileage());
                    surveyExtItem.setOffset(RoadStakeout.getInstance().getCurrentResult().getOffset());
                    surveyExtItem.setPileDesignHighDiff(RoadStakeout.getInstance().getDesignPoint().getDesignHighDiff());
                    surveyExtItem.setPileDesignHigh(RoadStakeout.getInstance().getDesignPoint().getDesignHigh());
                    // 按放样模式确定保存类型
                    switch (RoadStakeout.getInstance().getSettingOutMode()) {
                        case SETTING_OUT_MODE_ROAD:
                            surveyBaseItem.setTypeOfSave(42);
                            break;
                        case SETTING_OUT_MODE_STAKE:
                            surveyBaseItem.setTypeOfSave(41);
                            break;
                        case SETTING_OUT_MODE_SECTION:
                            surveyBaseItem.setTypeOfSave(43);
                            // 由参数取得点名、编码、里程和偏距
                            if(params !=null && params.size() >=4){
                                surveyBaseItem.setPointName(params.get(0));
                                surveyBaseItem.setCode(params.get(1));
                                surveyExtItem.setMileage(Double.valueOf(params.get(2)));
                                surveyExtItem.setOffset(Double.valueOf(params.get(3)));
                            }
                            // 记录桩高与桩里程
                            surveyExtItem.setPileHigh(RoadStakeout.getInstance().getPilePoint().getHigh());
                            surveyExtItem.setPileMileage(RoadStakeout.getInstance().getCurrentResult().getStakeMileage());
                            break;
                        default:
                            surveyBaseItem.setTypeOfSave(41);
                            break;
                    }

                    // A stake count of zero replaces whichever of 41, 42 or 43 was chosen with 40.
                    if (RoadStakeout.getInstance().getStakeCount() == 0) {
                        surveyBaseItem.setTypeOfSave(40);
                    }
                    break;
                case main_EPLineStake:
                    // 按电力线放样类型确定保存类型
                    switch (StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getModeIndex()) {
                        case 0:
                            //Get the stake num and offset.
                            surveyExtItem.setMileage(CurveOverlay.getInstance().getCurve().getMileage());
                            surveyExtItem.setOffset(CurveOverlay.getInstance().getCurve().getOffset());

                            surveyBaseItem.setTypeOfSave(61);
                            break;
                        case 1:
                            surveyBaseItem.setTypeOfSave(62);
                            break;
                        case 2:
                            surveyBaseItem.setTypeOfSave(63);
                            break;
                        default:
                            break;
                    }
                    break;
                case main_TowerGroundStakeout:
                    surveyBaseItem.setTypeOfSave(7);
                    break;
                default:
                    break;
            }
        }

        surveyExtItem.setTypeOfAntenna(ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaType());
        surveyExtItem.setInputHeightOfAntenna(ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight());
        // Here the ground ellipsoid height is altitude plus antenna height.
        surveyExtItem.setGroundEllipsoidHigh(coordResult.getAltitude() + coordResult.getHeightOfAntenna());
        surveyExtItem.setIsUseTPI(ProjectConfigManager.getInstance().getConfig().getSurveyOption().isUseTpi());
        surveyExtItem.setIsUseTiltSurvey(LocationManager2.getInstance().tiltEnabled);

        // The base row goes in first because its returned key is the foreign id stored on the ext,
        // tilt and line rows written next.
        lastInsertedId = getSurveyBaseDao().insert(surveyBaseItem);

        surveyExtItem.setSurveyBaseId(lastInsertedId);
        // 将 Ext 信息同样写入数据库
        getSurveyExtDao().insert(surveyExtItem);

        // 添加倾斜信息
        if (LocationManager2.getInstance().tiltEnabled) {
            tiltSurveyItem = new TiltSurveyItem();
            tiltSurveyItem.setSurveyBaseId(lastInsertedId);
            tiltSurveyItem.setTiltMode(LocationManager2.getInstance().tiltEnabled ? 1 : 0);
            tiltSurveyItem.setAxis(LocationManager2.getInstance().axis);
            tiltSurveyItem.setRoll(LocationManager2.getInstance().roll);
            tiltSurveyItem.setPitch(LocationManager2.getInstance().pitch);
            tiltSurveyItem.setHeading(LocationManager2.getInstance().heading);
            tiltSurveyItem.setEBubbleX(LocationManager2.getInstance().bubbleX);
            tiltSurveyItem.setEBubbleY(LocationManager2.getInstance().bubbleY);
            tiltSurveyItem.setYawRate(LocationManager2.getInstance().yawRate);
            tiltSurveyDao().insert(tiltSurveyItem);
        }

        // 按保存类型写入架线测量扩展项
        switch (surveyBaseItem.getTypeOfSave()) {
            case 7:
                TowerGroundExtItem towerGroundExtItem = buildTowerGroundItem(params);
                // 设置此条目对应于唯一的SurveyBaseItemId
                towerGroundExtItem.setSurveyBaseId(lastInsertedId);
                // 插入新的扩展条目
                getTowerGroundDao().insert(towerGroundExtItem);
                break;
            case 61:
                // 立即创建架线项
                EPLineDHExtItem epLineDHExtItem = buildEPLineDHItem(params);
                // 设置此条目对应于唯一的SurveyBaseItemId
                epLineDHExtItem.setSurveyBaseId(lastInsertedId);
                // 插入新的扩展条目
                getEPLineDHDao().insert(epLineDHExtItem);
                break;
            case 62:
                // 立即创建架线项
                EPLineSWExtItem epLineSWExtItem = buildEPLineSWItem(params);
                // 设置此条目对应于唯一的SurveyBaseItemId
                epLineSWExtItem.setSurveyBaseId(lastInsertedId);
                // 插入新的扩展条目
                getEPLineSWDao().insert(epLineSWExtItem);
                break;
            case 63:
                // 立即创建架线项
                EPLineBHExtItem epLineBHExtItem = buildEPLineBHItem(params);
                // 设置此条目对应于唯一的SurveyBaseItemId
                epLineBHExtItem.setSurveyBaseId(lastInsertedId);
                // 插入新的扩展条目
                getEPLineBHDao().insert(epLineBHExtItem);
                break;
            default:
                break;
        }

        // DatabaseManager's list receives the same entity first, then addSavedItem puts it at the
        // head of this manager's list and adds its shape.
        com.garnovex.dataaccess.DatabaseManager.getInstance(null).getSurveyItems().add(0, surveyBaseItem);
        addSavedItem(surveyBaseItem);
    }

    /** A point stored in the project's database joins the list and the map at once. */
    public void addSavedItem(SurveyBaseItem item) {
        // 同时更新记录
        getSurveyItems().add(0, item);
        // 更新map显示
        // 创建一个新的叠加覆盖物
        Vertex vertex = new Vertex();
        // Vertex type carries the point id so updateItem can locate the vertex; North goes into
        // screenX and East into screenY.
        vertex.type = item.getSurveyBaseId().intValue();
        vertex.penUp = false;
        vertex.screenX = item.getNorth();
        vertex.screenY = item.getEast();

        PointFeature feature2D = new PointFeature(item.getSurveyBaseId().intValue());
        feature2D.setName(item.getPointName());
        feature2D.addVertex(vertex);

        // getOverlay creates the ShapeGroup if it does not exist yet, so a point can be added
        // before any rebuild.
        getOverlay().addShape(feature2D);
        LayerManager.getInstance().markChanged();

        // 标示当前数据已更新，map 再次重新更新绘制
        dirty = true;
    }

    /**
     * The stored code is replaced again whenever getLatestPointName reads the newest point.
     */
    public void setCode(String code) {
        lastCode = code;
    }

    /**
     * These getters return the session's DAO for each table and need a prior successful
     * openDatabase.
     */
    public SurveyExtItemDao getSurveyExtDao() {
        return daoSession.getSurveyExtItemDao();
    }
    public com.garnovex.database.SurveyExtOtherItemDao getSurveyExtOtherDao() { return daoSession.getSurveyExtOtherItemDao(); }
    public BaseStationItemDao getBaseStationDao() { return daoSession.getBaseStationItemDao();}
    public ProcessSurveyItemDao getProcessSurveyDao() {
        return daoSession.getProcessSurveyItemDao();
    }
    public EPLineDHExtItemDao getEPLineDHDao() { return daoSession.getEPLineDHExtItemDao();}
    public EPLineSWExtItemDao getEPLineSWDao() { return daoSession.getEPLineSWExtItemDao();}
    public EPLineBHExtItemDao getEPLineBHDao() { return daoSession.getEPLineBHExtItemDao();}
    public TowerGroundExtItemDao getTowerGroundDao() { return daoSession.getTowerGroundExtItemDao();}

    /**
     * When the list is empty this returns a new blank item rather than null.
     */
    public SurveyBaseItem getFirstItem() {
        SurveyBaseItem surveyBaseItem = new SurveyBaseItem();

        if (getSurveyItems().size() > 0) {
            surveyBaseItem = getSurveyItems().get(0);
        }
        return surveyBaseItem;
    }

    // 根据最后一个点名和工程配置生成下一个点名
    public String nextPointName() {
        // With no previous name the result is "Pt1"; otherwise the newest point's name is
        // incremented using the project's save format.
        String pointName = "Pt1";
        String last = getLatestPointName();

        if (last != null && !last.isEmpty()) {
            pointName = CoordinateFormat.incrementName(last, ProjectConfigManager.getInstance().getConfig().getSaveConfig().getFormat());
        }

        // 如设置了手动点名，则采用该点名并清空
        if (!pendingPointName.isEmpty()) {
            pointName = pendingPointName;
            pendingPointName = "";
        }

        return pointName;
    }

    /**
     * Reads the head of the list, the newest point, and as a side effect copies that point's code
     * into lastCode; an empty list gives "".
     */
    public String getLatestPointName() {
        String result = "";
        if (getSurveyBaseDao() != null) {
            if (getSurveyItems().size() > 0) {
                // 同步code
                SurveyBaseItem lastItem = getSurveyItems().get(0);
                lastCode = lastItem.getCode();
                result = lastItem.getPointName();
            }
        }
        return result;
    }

    public String getLastCode() {
        return lastCode;
    }

    /* 清空全部采集点和对应扩展数据，同步清理 overlay，并通知地图刷新。*/
    public void clearAll() {
        // Empties every point table the manager writes to, then the list, and then rebuildOverlay
        // leaves an empty overlay.
        getSurveyBaseDao().deleteAll();
        getSurveyExtDao().deleteAll();
        getEPLineDHDao().deleteAll();
        getEPLineSWDao().deleteAll();
        getEPLineBHDao().deleteAll();
        tiltSurveyDao().deleteAll();
        getTowerGroundDao().deleteAll();
        LayerManager.getInstance().markChanged();
        // 同时将UI采用集合维护当前列表数据
        surveyItems.clear();
        // rebuildOverlay raises markChanged once more after the list is empty.
        rebuildOverlay();

        // 标示当前数据已更新，map 再次重新更新绘制
        dirty = true;
    }

    /**
     * Created lazily, so callers get an empty list before any load instead of null.
     */
    public List<SurveyBaseItem> getSurveyItems() {
        if (surveyItems == null)
            surveyItems = new ArrayList<>();

        return surveyItems;
    }

    /**
     * Reads base stations through a lazy list and returns the last row in query order, or a new
     * blank item when the table is empty.
     */
    public BaseStationItem getLatestBaseStation() {
        BaseStationItem baseStationItem = new BaseStationItem();
        org.greenrobot.greendao.query.LazyList<BaseStationItem> baseStationItemList = getBaseStationDao().queryBuilder().listLazy();
        if (baseStationItemList.size() > 0)
            baseStationItem = baseStationItemList.get(baseStationItemList.size() - 1);
        // A greenDAO LazyList holds an open cursor until close is called.
        baseStationItemList.close();
        return baseStationItem;
    }

    /**
     * Created lazily with group id 0; rebuildOverlay resets the id to 0 each time.
     */
    public com.garnovex.draw.ShapeGroup getOverlay() {
        if (overlay == null) {
            overlay = new com.garnovex.draw.ShapeGroup(0);
        }
        return overlay;
    }

    /**
     * Loads the rows not flagged deleted, as DatabaseManager does, newest first, and rebuilds the
     * overlay; DatabaseManager calls it after it deletes or restores rows.
     */
    public void reloadSurveyItems() {
        // Rows flagged IsDelete are left out. The field is replaced by a new list object, so a
        // reference taken earlier through getSurveyItems no longer follows changes.
        surveyItems = getSurveyBaseDao().queryBuilder()
                .where(SurveyBaseItemDao.Properties.IsDelete.notEq(true)).list();
        // 反转为最新记录在前。
        Collections.reverse(surveyItems);
        rebuildOverlay();
        // Forces the next draw to rebuild labels from the reloaded list.
        dirty = true;
    }

    public void rebuildOverlay() {
        // Clears every shape and rebuilds one point shape per list item, with its id cast to int,
        // so the overlay exactly mirrors surveyItems afterwards.
        getOverlay().clear();
        overlay.setId(0);
        List<SurveyBaseItem> items = getSurveyItems();
        for (int index = 0; index < items.size(); index++) {
            SurveyBaseItem item = items.get(index);
            ShapeFeature feature2 = new com.garnovex.draw.PointFeature(item.getSurveyBaseId().intValue());
            feature2.setName(item.getPointName());
            Vertex vertex = new Vertex();
            vertex.type = item.getSurveyBaseId().intValue();
            vertex.penUp = false;
            vertex.screenX = item.getNorth();
            vertex.screenY = item.getEast();
            feature2.addVertex(vertex);

            overlay.addShape(feature2);
        }
        LayerManager.getInstance().markChanged();
    }
}
