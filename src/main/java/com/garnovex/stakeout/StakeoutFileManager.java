/*
 * Keeps one stakeout file open at a time and routes work to the overlay that matches its type:
 * point files (.skp) go to CurveLabelOverlay, line files (.skl) to CurveStakeoutOverlay, curve
 * files (.arc) to StakeoutMapOverlay, and the EP line mode to CurveStakeoutView. Every open method
 * calls reset first, which saves the previous file and clears all three overlays, then sets
 * dataType, which selects the branch taken by stakeAt and draw. stakeAt fills the single shared
 * StakeoutResult and plays a sound once when the distance drops under the configured tolerance.
 * draw renders a marker, a dashed guide line clipped to the canvas and tolerance rings. A list of
 * entries mirrors the readable files in the stakeout folder.
 */
package com.garnovex.stakeout;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.basiccommon.UIStatePar;
import com.garnovex.curvelib.ArcFile;
import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.CurveWriter;
import com.garnovex.curvelib.StakeoutFile;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.curvelib.eDataType;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.eStakeMode;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.config.ProjectManager;
import com.garnovex.draw.MapViewHelper;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.SoundPlayer;
import com.garnovex.config2.LineSurveyConfig;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.io.File;
import java.util.ArrayList;

import org.osmdroid.views.MapView;

public class StakeoutFileManager {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully published reference.
     */
    private volatile static StakeoutFileManager instance;
    /**
     * Taken by stakeAt from the active type's config; it stays -1.0 when the curve branch has no
     * data, so the alarm test then passes only for a negative distance.
     */
    private double tolerance = 0.0;
    /**
     * Latch that makes the sound play once per entry into the tolerance; cleared when a poll lands
     * outside it, by reset, and by setAlarmed.
     */
    boolean alarmed = false;
    private boolean alarmEnabled = true;

    /**
     * Gates whether .arc files are listed by reloadEntries or accepted by addEntry.
     */
    public static boolean arcEnabled = false;
    /** Cleared when the curve node list hands back to the stake map. */
    public boolean selectMode = false;

    /**
     * Full path of the open file, or the bare name default.skp or default.skl for the defaults;
     * empty when nothing is open. Its extension decides what reset saves.
     */
    private String currentFile = "";
    private eDataType dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_NULL;
    /**
     * Created in getInstance before reloadEntries runs, because reloadEntries clears and fills it.
     */
    private ArrayList<StakeoutEntry> entries = null;
    /**
     * Dashed stroke shared by the guide line and the tolerance rings; it is set up once in
     * initMarker.
     */
    private Paint paint = new Paint();
    /**
     * draw dereferences this bitmap, so initMarker must run before the first draw that reaches the
     * marker.
     */
    private Bitmap marker = null;
    /**
     * Last position passed to stakeAt; draw and updateOffsets measure from it.
     */
    private double stakeX = 0.0;
    private double stakeY = 0.0;
    private StakeoutResult result = null;
    /**
     * Captured on each draw so stakeAt can request a redraw.
     */
    private MapView mapView;

    /**
     * Components of the remaining distance relative to bearing, written by updateOffsets.
     */
    private double offsetX = 0.0;
    private double offsetY =0.0;
    /**
     * Position at which offsetX and offsetY were last computed.
     */
    private double offsetOriginX = 0.0;
    private double offsetOriginY = 0.0;
    /**
     * Reference heading in degrees, the same unit getAzimuth returns.
     */
    private double bearing = 0.0;

    /**
     * Created once in getInstance; used by hitTest and draw to build JTS geometry.
     */
    private static GeometryFactory geometryFactory = null;

    /**
     * Allocates entries and result before reloadEntries, since that call uses the list.
     */
    public static StakeoutFileManager getInstance() {
        if (instance == null) {
            synchronized (StakeoutFileManager.class) {
                if (instance == null) {
                    instance = new StakeoutFileManager();
                    instance.entries = new ArrayList();
                    instance.result = new StakeoutResult();
                    instance.reloadEntries();
                    geometryFactory = new GeometryFactory();
                }
            }
        }
        return instance;
    }

    // Splits the remaining distance into components relative to the current bearing
    private void updateOffsets(double []coords) {
        // Offsets keep their old values when the distance is exactly 1e10, the value this class
        // stores when no target is located.
        if(getResult() != null && getResult().getDistance() != 1e10 ) {
            double stakeBearing = CoordinateFormat.getAzimuth(stakeX, stakeY, coords[0], coords[1]);
            // b is the target azimuth measured from the reference bearing. Adding 360 folds
            // negatives back up: stakeBearing 30 and bearing 300 give -270, then 90.
            double b = stakeBearing - bearing;
            if(b < 0) {
                b += 360.0;
            }
            // Magnitudes come first and signs are set by quadrant afterwards: X is negative for b
            // in (90, 270) and Y is negative for b in (0, 180). For example, b = 135 and distance
            // 10 give 7.07 for each, and both end up negative.
            offsetX = Math.abs(getResult().getDistance()*Math.cos(Math.toRadians(b)));
            offsetY = Math.abs(getResult().getDistance()*Math.sin(Math.toRadians(b)));
            if(b > 90 && b < 270) {
                offsetX = -offsetX;
            }
            if(b > 0 && b < 180) {
                offsetY = -offsetY;
            }
            offsetOriginX = stakeX;
            offsetOriginY = stakeY;

        }
    }

    /**
     * Returns the index of the first node whose geometry meets a 40-pixel square around the touch
     * point, or -1. The file is chosen by the current file name, not by dataType, so curve and EP
     * line modes always yield -1.
     */
    public int hitTest(MapView mapView, float px, float py) {
        float []p = new float[8];
        p[0] = px + 20; p[1] = py - 20;
        p[2] = px - 20; p[3] = py - 20;
        p[4] = px - 20; p[5] = py + 20;
        p[6] = px + 20; p[7] = py + 20;
        // The four corners go in as interleaved x, y pixel pairs and come back as interleaved map
        // coordinate pairs.
        double []pl = MapViewHelper.pixelsToLatLng(mapView, p);
        // The fifth coordinate repeats the first because a JTS polygon ring must be closed.
        Coordinate []cs = {
                new Coordinate(pl[0], pl[1]),
                new Coordinate(pl[2], pl[3]),
                new Coordinate(pl[4], pl[5]),
                new Coordinate(pl[6], pl[7]),
                new Coordinate(pl[0], pl[1]),
        };
        Polygon poly = geometryFactory.createPolygon(cs);

        // indexOf > 0 requires the extension after the first character; a name that starts with
        // .skp does not match.
        if(getCurrentFileName().indexOf(".skp") > 0) {
            for(int i = 0; i < CurveLabelOverlay.getInstance().getCount(); ++i){
                tagCurveNode node = new tagCurveNode();
                CurveLabelOverlay.getInstance().loadNode(i, node);
                Coordinate coord = new Coordinate(node.getX(), node.getY());
                Point pt = geometryFactory.createPoint(coord);
                if(poly.intersects(pt)){
                    return i;
                }
            }
        }
        else if(getCurrentFileName().indexOf(".skl") > 0){
            // Line nodes are tested as the segment from start to end, so a touch anywhere along a
            // segment selects it.
            for(int i = 0; i < CurveStakeoutOverlay.getInstance().getCount(); ++i){
                CurveHelper node = new CurveHelper();
                CurveStakeoutOverlay.getInstance().loadNode(i, node);
                Coordinate coord0 = new Coordinate(node.getStartX(), node.getStartY());
                Coordinate coord1 = new Coordinate(node.getEndX(), node.getEndY());
                LineString line = geometryFactory.createLineString(new Coordinate [] {coord0, coord1});
                if(poly.intersects(line)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Records the position, resets the tolerance, and lets the overlay of the active type fill the
     * shared result. For the null and EP line types it returns null, leaving the result and the
     * alarm untouched.
     */
    public StakeoutResult stakeAt(double x, double y, double elevation) {
        stakeX = x;
        stakeY = y;
        eFileError err = null;
        boolean showOffset = false;
        tolerance = -1.0;
        switch (dataType) {
            case SCD_STAKEOUT_DATA_TYPE_POINT:
                err = CurveLabelOverlay.getInstance().locateCurveNode(x, y, elevation, result);
                tolerance = ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().stakePromptBound;
                showOffset = ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().showPath;
                // Offsets are refreshed only for point files, and only in offset prompt mode 1;
                // otherwise getOffsetX and getOffsetY keep stale values.
                if(ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().offsetPromptMode == 1) {
                    updateOffsets(CurveLabelOverlay.getInstance().getSelectedCoords());
                }
                break;
            case SCD_STAKEOUT_DATA_TYPE_LINE:
                err = CurveStakeoutOverlay.getInstance().updatePosition(x, y, elevation, result);
                tolerance = ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().stakePromptBound;
                showOffset = ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().showPath;
                break;
            case SCD_STAKEOUT_DATA_TYPE_CURVE:
                // With no curve loaded, err stays null and the failure branch below marks the
                // result.
                if (StakeoutMapOverlay.getInstance().getCount() > 0) {
                    err = StakeoutMapOverlay.getInstance().calculateStakeout(x, y, elevation, result);
                    tolerance = ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().stakePromptBound;
                    showOffset = ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().showPath;
                }
                break;
            default:
                return null;
        }
        // On success with showPath on and more than 0.1 left to go, the map is invalidated so the
        // guide line follows the new position.
        if (err == eFileError.SCD_SUCCEED) {
            if (showOffset && result.getDistance() > 0.1) {
                double x0, y0, x1, y1;
                x0 = Math.min(x, x + result.getDeltaX());
                x1 = Math.max(x, x + result.getDeltaX());
                y0 = Math.min(y, y + result.getDeltaY());
                y1 = Math.max(y, y + result.getDeltaY());
                // mapView is only set by draw; the first poll can come before the map's first frame.
                if (mapView != null) {
                    mapView.invalidate();
                }
            }
        } else {
            // Any failure writes the same 1e10 deltaX that reset uses for no target.
            result.setDeltaX(1e10);
        }
        // Example with tolerance 0.05 and distances 0.2, 0.04, 0.03, 0.3, 0.02: the sound plays at
        // 0.04 and again at 0.02. While the alarm is disabled the latch never sets, so the sound
        // plays as soon as it is enabled inside the tolerance.
        if (result.getDistance() < tolerance) {
            if (!alarmed && alarmEnabled) {
                alarmed = true;
                SoundPlayer.getInstance().playSoundZero();
            }
        } else {
            alarmed = false;
        }
        return result;
    }

    /**
     * Takes effect on the next point stake in offset prompt mode 1, through updateOffsets.
     */
    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    /**
     * Runs only once; later calls are ignored even with a different resource id.
     */
    public void initMarker(Resources resources, int id) {
        if (marker == null) {
            marker = BitmapFactory.decodeResource(resources, id);
            paint.setStrokeWidth(2);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            DashPathEffect dashPathEffect = new DashPathEffect(
                    new float[]{5, 3}, 1);
            paint.setPathEffect(dashPathEffect);
        }
    }

    /**
     * EP line mode draws its own view, adds StakeoutManager only during tower ground stakeout, and
     * returns before the marker code. The other types fall through to draw the marker, guide line
     * and rings.
     */
    public void draw(Canvas canvas, MapView mapView) {
        this.mapView = mapView;
        switch (dataType) {
            case SCD_STAKEOUT_DATA_TYPE_POINT:
                CurveLabelOverlay.getInstance().draw(canvas, mapView);
                break;
            case SCD_STAKEOUT_DATA_TYPE_LINE:
                CurveStakeoutOverlay.getInstance().draw(canvas, mapView);
                break;
            case SCD_STAKEOUT_DATA_TYPE_CURVE:
                StakeoutMapOverlay.getInstance().drawOverlay(canvas, mapView);
                break;
            case SCD_STAKEOUT_DATA_TYPE_EP_LINE:
                CurveStakeoutView.getInstance().draw(canvas, mapView);
                if(UIStatePar.mainStatus != UIStatePar.main_status.main_TowerGroundStakeout)return;

                StakeoutManager.getInstance().draw(canvas, mapView);

                return;
            default:
                return;
        }
        if (result != null) {
            // The marker and guide line are drawn only while the distance is under 2,000,000.
            if (result.getDistance() < 2 * 1000 * 1000) {
                double []p = new double[2];
                p[0] = stakeX; p[1] = stakeY;
                // pft keeps the pixel of the current position; pf is then reused for the target
                // pixel.
                float []pf = MapViewHelper.latLngToPixels(mapView, p);
                float []pft = pf;
                p[0] = stakeX + result.getDeltaX(); p[1] = stakeY + result.getDeltaY();
                pf = MapViewHelper.latLngToPixels(mapView, p);
                // Integer division centers the bitmap horizontally and puts the target point three
                // quarters of the way down it.
                canvas.drawBitmap(marker,
                        pf[0] - marker.getWidth() / 2,
                        pf[1] - marker.getHeight() * 3 / 4, new Paint());
                Path path = new Path();
                // The guide line is clipped to the canvas clip rectangle in pixel space. The path
                // gets a segment only when the intersection has exactly two coordinates; otherwise
                // an empty path is drawn.
                LineString line = geometryFactory.createLineString(
                        new Coordinate[]{
                                new Coordinate(pft[0], pft[1]),
                                new Coordinate(pf[0], pf[1])
                        }
                );
                Rect r = canvas.getClipBounds();
                Coordinate [] crs = {
                    new Coordinate(r.left, r.top),
                    new Coordinate(r.left, r.bottom),
                    new Coordinate(r.right, r.bottom),
                    new Coordinate(r.right, r.top),
                    new Coordinate(r.left, r.top),
                };
                Polygon pg = geometryFactory.createPolygon(crs);
                Geometry geom = line.intersection(pg);
                Coordinate []coords = geom.getCoordinates();
                if(coords.length == 2) {
                    path.moveTo((float) coords[0].x, (float) coords[0].y);
                    path.lineTo((float) coords[1].x, (float) coords[1].y);
                }
                canvas.drawPath(path, paint);
                // Inside the tolerance, three rings are drawn at the full, 2/3 and 1/3 tolerance
                // radius, converted from meters to pixels. The previous dash effect is restored
                // afterwards so the next guide line keeps its 5, 3 pattern.
                if(result.getDistance() <= tolerance) {
                    final float tp = mapView.getProjection().metersToPixels((float) (tolerance));
                    paint.setColor(Color.BLACK);
                    paint.setStrokeWidth(2);
                    paint.setStyle(Paint.Style.STROKE);
                    DashPathEffect dashPathEffect = new DashPathEffect(
                            new float[]{5, 6}, 1);
                    PathEffect old = paint.getPathEffect();
                    paint.setPathEffect(dashPathEffect);
                    canvas.drawCircle(pf[0], pf[1], tp, paint);
                    paint.setStrokeWidth(1);
                    canvas.drawCircle(pf[0], pf[1], tp * 2 / 3, paint);
                    canvas.drawCircle(pf[0], pf[1], tp / 3, paint);
                    paint.setStrokeWidth(2);
                    paint.setPathEffect(old);
                }
            }
        }
    }

    /**
     * Passing false lets the sound play again on the next poll inside the tolerance.
     */
    public void setAlarmed(boolean alarmed) {
        this.alarmed = alarmed;
    }

    /**
     * reset runs first, so whatever is open gets saved before the new file replaces it. A name
     * without a leading '/' is resolved against the stakeout folder. The type comes from the first of
     * .skp, .skl or .arc found after position 0 in the path.
     */
    public boolean open(String file) {
        reset();
        if (!file.startsWith("/")) {
            file = ProjectManager.getInstance().getStakeoutPath() + "/" + file;
        }
        if (file.indexOf(".skp") > 0) {
            eFileError err = CurveLabelOverlay.getInstance().openFile(file);
            if (err != eFileError.SCD_SUCCEED) {
                return false;
            }
            dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_POINT;
            // With selectLease set the nearest node is selected; otherwise node 0 is. The
            // default-file openers use -1 instead.
            int idx = ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().selectLease ?
                    CurveLabelOverlay.getInstance().selectNearestIndex() : 0;
            CurveLabelOverlay.getInstance().setSelectedIndex(idx);
        } else if (file.indexOf(".skl") > 0) {
            eFileError err = CurveStakeoutOverlay.getInstance().openFile(file);
            if (err != eFileError.SCD_SUCCEED) {
                return false;
            }
            dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_LINE;
            int idx = ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().selectLease ?
                    CurveStakeoutOverlay.getInstance().selectNearestIndex() : 0;
            CurveStakeoutOverlay.getInstance().setSelectedIndex(idx);
        } else if (file.indexOf(".arc") > 0) {
            eFileError err = StakeoutMapOverlay.getInstance().openFile(file);
            if (err != eFileError.SCD_SUCCEED) {
                return false;
            }
            dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_CURVE;
            // Curve files opened here always start in road mode with index -1, unlike
            // openSettingsCurve.
            StakeoutMapOverlay.getInstance().setStakeMode(eStakeMode.SCD_STAKE_OUT_TYPE_ROAD, -1);
        } else {
            return false;
        }
        // Only set after a successful open; a failed open leaves the state reset already cleared.
        currentFile = file;
        return true;
    }

    /**
     * Default files live in the data folder, not the stakeout folder that open and the entry list
     * use.
     */
    public String getDefaultSkpPath() {
        return ProjectManager.getInstance().getDataPath() + "/default.skp";
    }

    public void setAlarmEnabled(boolean enabled) {
        alarmEnabled = enabled;
    }

    /**
     * Linear, case-insensitive name comparison, so Road.skl and road.SKL count as the same entry.
     */
    public boolean hasEntry(String file) {
        for (int i = 0; i < entries.size(); ++i) {
            StakeoutEntry e = entries.get(i);
            if (e.name.compareToIgnoreCase(file) == 0) {
                return true;
            }
        }
        return false;
    }

    public String getDefaultSklPath() {
        return ProjectManager.getInstance().getDataPath() + "/default.skl";
    }

    /**
     * Keys the entry on the name after the last '/'. The type is found by trying the point reader,
     * then the line reader, then, only when arcEnabled is set, the arc reader. The file itself is
     * not moved, and later lookups resolve the name against the stakeout folder.
     */
    public boolean addEntry(String path) {
        int idx = path.lastIndexOf('/');
        String name = path.substring(idx + 1);
        if (hasEntry(name)) {
            return false;
        }
        CurveWriter w = new CurveWriter();
        StakeoutEntry e;
        if (eFileError.SCD_SUCCEED == w.open(path)) {
            e = new StakeoutEntry();
            e.dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_POINT;
        } else {
            StakeoutFile f = new StakeoutFile();
            if (eFileError.SCD_SUCCEED == f.open(path)) {
                e = new StakeoutEntry();
                e.dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_LINE;
            } else {
                if(!arcEnabled) {
                    return false;
                }
                ArcFile arcFile = new ArcFile();
                if (eFileError.SCD_SUCCEED != arcFile.open(path)) {
                    return false;
                }
                e = new StakeoutEntry();
                e.dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_CURVE;
            }
        }
        e.name = name;
        entries.add(e);
        return true;
    }

    /**
     * Sets currentFile to the bare default.skp so saveDefaults matches .skp and writes back to the
     * default path. Returns false when the file is absent, with everything already reset.
     */
    public boolean openDefaultPoint() {
        reset();
        File f = new File(getDefaultSkpPath());
        if (f.exists()) {
            eFileError err = CurveLabelOverlay.getInstance().openFile(getDefaultSkpPath());
            if (err != eFileError.SCD_SUCCEED) {
                return false;
            }
            dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_POINT;
            int idx = ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().selectLease ?
                    CurveLabelOverlay.getInstance().selectNearestIndex() : -1;
            CurveLabelOverlay.getInstance().setSelectedIndex(idx);
            currentFile = "default.skp";
            return true;
        }
        return false;
    }

    public boolean openDefaultLine() {
        reset();
        File f = new File(getDefaultSklPath());
        if (f.exists()) {
            eFileError err = CurveStakeoutOverlay.getInstance().openFile(getDefaultSklPath());
            if (err != eFileError.SCD_SUCCEED) {
                return false;
            }
            dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_LINE;
            int idx = ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().selectLease ?
                    CurveStakeoutOverlay.getInstance().selectNearestIndex() : -1;
            CurveStakeoutOverlay.getInstance().setSelectedIndex(idx);
            currentFile = "default.skl";
            return true;
        }
        return false;
    }

    /**
     * Reads the path from the curve config and resolves a relative name against the stakeout
     * folder. With useStakeMode set, the configured mode and index apply; otherwise point mode
     * with index 0 does. An empty or missing path returns false after the reset.
     */
    public boolean openSettingsCurve() {
        reset();
        String path = ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().path;
        if (path != null && !path.isEmpty()) {
            if (!path.startsWith("/")) {
                path = com.garnovex.config.ProjectManager.getInstance().getStakeoutPath() + "/" + path;
            }
            File f = new File(path);
            if (f.exists()) {
                eFileError err = StakeoutMapOverlay.getInstance().openFile(path);
                if (err != eFileError.SCD_SUCCEED) {
                    return false;
                }
                dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_CURVE;
                if (ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().useStakeMode) {
                    StakeoutMapOverlay.getInstance().setStakeMode(
                            eStakeMode.fromValue(ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().stakeMode),
                            ProjectConfigManager.getInstance().getConfig().getCurveStakeConfig().stakeIndex
                    );
                } else {
                    StakeoutMapOverlay.getInstance().setStakeMode(eStakeMode.SCD_STAKE_OUT_TYPE_POINT, 0);
                }
                currentFile = path;
                return true;
            }
        }
        return false;
    }

    /**
     * dataType is set before the open is tried, so it stays EP_LINE whatever the open returns.
     * currentFile stays empty, so a later reset saves nothing for this mode.
     */
    public boolean openEpLine() {
        reset();
        dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_EP_LINE;
        LineSurveyConfig config = StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig();
        return CurveStakeoutView.getInstance().openCurveFile(config.getCurveName());
    }

    /**
     * Saves only the open type to its default path (reset saves through this too); the other
     * type's data was cleared when this one opened. Always returns true; the outcome of the save
     * is not checked.
     */
    public boolean saveDefaults() {
        if (currentFile.indexOf(".skp") > 0) {
            CurveLabelOverlay.getInstance().saveFile(getDefaultSkpPath());
        } else if (currentFile.indexOf(".skl") > 0) {
            CurveStakeoutOverlay.getInstance().saveFile(getDefaultSklPath());
        }
        return true;
    }

    public eDataType getDataType() {
        return dataType;
    }

    /**
     * The order matters: saving happens while currentFile still names the open file, before the
     * overlays are cleared. An .arc file is saved back to its own path. The same result object is
     * kept and marked with index -1 and deltaX 1e10.
     */
    public void reset() {
        alarmed = false;
        dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_NULL;
        if (currentFile.length() > 0) {
            saveDefaults();
            if (currentFile.indexOf(".arc") > 0){
                StakeoutMapOverlay.getInstance().saveFile(currentFile);
            }
        }
        currentFile = "";
        CurveLabelOverlay.getInstance().clear();
        CurveStakeoutOverlay.getInstance().clear();
        StakeoutMapOverlay.getInstance().clear();
        result.setIndex(-1);
        result.setDeltaX(1e10);
    }

    /**
     * Unlike reset, this saves nothing and leaves dataType and the result untouched; it also
     * clears the list overlay's file.
     */
    public void clearAll() {
        currentFile = "";
        CurveLabelOverlay.getInstance().clear();
        CurveStakeoutOverlay.getInstance().clear();
        StakeoutMapOverlay.getInstance().clear();
        StakeoutListOverlay.getInstance().clearFile();
    }

    /**
     * Rebuilds the list from the stakeout folder. Only files that open with their reader are
     * listed, and curve files are listed only when arcEnabled is set.
     */
    public void reloadEntries() {
        entries.clear();

        File f = new File(getDefaultSkpPath());
        if (f.exists()) {
            CurveWriter w = new CurveWriter();
            if (eFileError.SCD_SUCCEED == w.open(getDefaultSkpPath())) {
                StakeoutEntry e = new StakeoutEntry();
                e.dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_POINT;
                e.name = f.getName();
            }
        }

        f = new File(getDefaultSklPath());
        if (f.exists()) {
            StakeoutFile sf = new StakeoutFile();
            if (eFileError.SCD_SUCCEED == sf.open(getDefaultSklPath())) {
                StakeoutEntry e = new StakeoutEntry();
                e.dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_LINE;
                e.name = f.getName();
            }
        }

        // Each suffix is scanned separately, and one reader instance is reused for every file of
        // that suffix. Files that fail to open are skipped silently.
        File[] files = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getStakeoutPath(), "skp");
        CurveWriter w = new CurveWriter();
        for (int i = 0; i < files.length; ++i) {
            String path = com.garnovex.config.ProjectManager.getInstance().getStakeoutPath() + "/" + files[i].getName();
            if (eFileError.SCD_SUCCEED == w.open(path)) {
                StakeoutEntry e = new StakeoutEntry();
                e.dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_POINT;
                e.name = files[i].getName();
                entries.add(e);
            }
        }

        files = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getStakeoutPath(), "skl");
        StakeoutFile sf = new StakeoutFile();
        for (int i = 0; i < files.length; ++i) {
            String path = com.garnovex.config.ProjectManager.getInstance().getStakeoutPath() + "/" + files[i].getName();
            if (eFileError.SCD_SUCCEED == sf.open(path)) {
                StakeoutEntry e = new StakeoutEntry();
                e.dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_LINE;
                e.name = files[i].getName();
                entries.add(e);
            }
        }

        // Listing stops here unless curve files are enabled.
        if(!arcEnabled) {
            return;
        }

        files = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getStakeoutPath(), "arc");
        ArcFile af = new ArcFile();
        for (int i = 0; i < files.length; ++i) {
            String path = com.garnovex.config.ProjectManager.getInstance().getStakeoutPath() + "/" + files[i].getName();
            if (eFileError.SCD_SUCCEED == af.open(path)) {
                StakeoutEntry e = new StakeoutEntry();
                e.dataType = eDataType.SCD_STAKEOUT_DATA_TYPE_CURVE;
                e.name = files[i].getName();
                entries.add(e);
            }
        }
    }

    /** The stake result of the last position, with its mileage and offsets. */
    public StakeoutResult getStakeoutOffset() {
        return result;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public StakeoutEntry getEntry(int index) {
        return entries.get(index);
    }

    public String getFileName(int index) {
        return entries.get(index).name;
    }

    /** Deletes the entry's file from the stakeout folder and drops it from the list. */
    public void removeEntry(int index) {
        // The entry leaves the list even when the file delete fails, because the result of delete
        // is not checked.
        StakeoutEntry e = entries.remove(index);
        new File(com.garnovex.config.ProjectManager.getInstance().getStakeoutPath() + "/" + e.name).delete();
    }

    public String getCurrentFile() {
        return currentFile;
    }

    /**
     * With no '/', lastIndexOf gives -1 and the whole string comes back, for example default.skp.
     */
    public String getCurrentFileName() {
        int i=currentFile.lastIndexOf("/");
        return currentFile.substring(i+1);
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    /**
     * Lazily replaces a null result, so callers always get an object.
     */
    public StakeoutResult getResult() {
        if (result == null) {
            result = new StakeoutResult();
        }
        return result;
    }
}
