/*
 * Wraps the road-design engine's two handles for one road file: openRoadFile reads and designs the
 * road, binds it to a setting-out handle and loads the field piles, and close releases both. Stake
 * numbers below the design count are design stakes and those at or above it are inserted piles;
 * fillPointIds, clearAllStakes and draw tell them apart this way. The aimed-at stake is
 * targetIndex with settingOutMode, and every change to them goes through the private setTarget,
 * which passes it to the engine before calculate sets out a position. draw reads this same state
 * to paint the centre line, the displayed stakes and the target.
 */
package com.garnovex.stakeout;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.draw.MapViewHelper;
import com.garnovex.road.DrawingPoint;
import com.garnovex.road.DrawingRange;
import com.garnovex.road.MileageLimit;
import com.garnovex.road.RoadDesignApi;
import com.garnovex.road.RoadError;
import com.garnovex.road.RoadHandle;
import com.garnovex.road.RoadIO;
import com.garnovex.road.SettingOutHandle;
import com.garnovex.road.SettingOutMode;
import com.garnovex.road.SettingOutResult;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.road.VectorDrawingPoint;

import org.osmdroid.views.MapView;

import java.util.List;

/**
 * Singleton holding the road file opened for road stakeout: its design, its stake list (the
 * design stakes followed by the piles inserted in the field), the stake or section aimed at and
 * the last setting-out result.
 */
public class RoadStakeout {
    private static RoadStakeout instance = null;

    private final RoadIO roadIo = new RoadIO();
    /**
     * Both handles are set together by openRoadFile and released together by close; a null
     * settingOutHandle means no road is open, and most methods check it first.
     */
    private RoadHandle roadHandle = null;
    private SettingOutHandle settingOutHandle = null;
    private String currentFileName = "";
    /**
     * Full path of the open road file, which save writes the inserted piles back into.
     */
    private String filePath = "";

    private SettingOutMode settingOutMode = SettingOutMode.SETTING_OUT_MODE_ROAD;
    /**
     * Reset to 0 on each open; setTarget(mode, index) does not check it against the stake count.
     */
    private int targetIndex = 0;
    private double sectionMileage = -1;
    /**
     * Starts as an empty result, so calculate and getCurrentResult never return null.
     */
    private SettingOutResult currentResult = new SettingOutResult();
    private boolean outOfRange = true;
    private final DesignPoint designPoint = new DesignPoint();
    private final PilePoint pilePoint = new PilePoint();

    private double verticalLineLength = 10;
    private boolean displayRoad = true;
    private boolean displayIndentify = true;
    private boolean displayPluspeg = true;
    private boolean displayCalculate = true;
    private Bitmap targetIcon = null;

    /** Design values of the point aimed at, kept with each setting-out result. */
    public static class DesignPoint {
        private double mileage;
        /**
         * NaN until the first successful calculate, so a caller can tell that no design height
         * exists yet.
         */
        private double designHigh = Double.NaN;
        private double designHighDiff;

        public double getMileage() {
            return mileage;
        }

        public double getDesignHigh() {
            return designHigh;
        }

        public double getDesignHighDiff() {
            return designHighDiff;
        }
    }

    /** The stake aimed at in section mode. */
    public static class PilePoint {
        private double high;

        public double getHigh() {
            return high;
        }
    }

    /** The design of the open road, as the setting-out display reads it. */
    public class RoadDesign {
        /**
         * Reads the outer field at call time, so it follows a reopened road and gives null while
         * none is open.
         */
        public RoadHandle getHandle() {
            return roadHandle;
        }
    }

    private final RoadDesign roadDesign = new RoadDesign();

    public RoadDesign getRoadDesign() {
        return roadDesign;
    }

    public static synchronized RoadStakeout getInstance() {
        if (instance == null)
            instance = new RoadStakeout();
        return instance;
    }

    /**
     * Opens fileName from the project's road folder. A design that lacks only the vertical curve
     * still opens.
     */
    public synchronized boolean openRoadFile(String fileName) {
        // Closing first releases the earlier handles even when this open then fails, which leaves
        // no road open.
        close();
        String path = ProjectManager.getInstance().getRoadPath() + "/" + fileName;
        // Both handles are created up front, so each failure path below ends both of them.
        RoadHandle road = RoadDesignApi.startRoadDesign();
        SettingOutHandle settingOut = RoadDesignApi.startSettingOut();
        if (roadIo.openProject(road, path) != RoadError.IO_SUCCEED) {
            RoadDesignApi.endRoadDesign(road);
            RoadDesignApi.endSettingOut(settingOut);
            return false;
        }
        RoadError error = RoadDesignApi.designRoad(road);
        // A design that fails only for the missing vertical curve is accepted; any other error
        // closes the file.
        if (error != RoadError.ROAD_DESIGN_SUCCEED && error != RoadError.ERROR_LACK_VERTICAL_CURVE) {
            RoadDesignApi.endRoadDesign(road);
            RoadDesignApi.endSettingOut(settingOut);
            return false;
        }
        RoadDesignApi.setRoad(settingOut, road);
        // Its result is not checked, so the road opens even when no piles are read.
        roadIo.openExtraStakeFromProject(settingOut, path);
        roadHandle = road;
        settingOutHandle = settingOut;
        currentFileName = fileName;
        filePath = path;
        // The target goes back to stake 0 while settingOutMode keeps its earlier value, and
        // setTarget passes both to the new handle.
        targetIndex = 0;
        setTarget();
        return true;
    }

    /**
     * Only the handles, names and outOfRange are reset; the mode, target index, last result and
     * design point stay as they were.
     */
    private void close() {
        if (roadHandle != null) {
            RoadDesignApi.endRoadDesign(roadHandle);
            RoadDesignApi.endSettingOut(settingOutHandle);
        }
        roadHandle = null;
        settingOutHandle = null;
        currentFileName = "";
        filePath = "";
        outOfRange = true;
    }

    public boolean isStakeoutReady() {
        return settingOutHandle != null;
    }

    public String getCurrentFileName() {
        return currentFileName;
    }

    /** The open file's name without its extension, empty with no road. */
    public String getRoadName() {
        // dot > 0 keeps a name that starts with its only dot whole; "road1.txt" gives "road1" and
        // ".txt" stays ".txt".
        int dot = currentFileName.lastIndexOf('.');
        return dot > 0 ? currentFileName.substring(0, dot) : currentFileName;
    }

    public int getStakeCount() {
        return settingOutHandle == null ? 0 : RoadDesignApi.getStakeCount(settingOutHandle);
    }

    public boolean getStakeCoordinate(int index, StakeCoordinate stake) {
        return settingOutHandle != null && RoadDesignApi.getStake(settingOutHandle, index, stake);
    }

    /**
     * Lists the stake numbers wanted: feature points (identify), the stakes computed at the
     * interval (calculate) and the piles inserted in the field (insertPile).
     */
    public void fillPointIds(List<Integer> pointIds, boolean identify, boolean calculate, boolean insertPile) {
        pointIds.clear();
        if (settingOutHandle == null)
            return;
        // Stakes 0 to designCount-1 come from the design and the rest are inserted piles; with 40
        // design stakes and 3 piles, ids 40 to 42 are listed only when insertPile is set.
        int designCount = RoadDesignApi.getStakeCoordinateCount(roadHandle);
        StakeCoordinate stake = new StakeCoordinate();
        for (int i = 0; i < getStakeCount(); i++) {
            if (i >= designCount) {
                if (insertPile)
                    pointIds.add(i);
            } else if (RoadDesignApi.getStake(settingOutHandle, i, stake)) {
                // An empty mark counts as a stake computed at the interval and any other mark as a
                // feature point, and the matching flag decides.
                if (stake.getMark().isEmpty() ? calculate : identify)
                    pointIds.add(i);
            }
        }
    }

    /** Only inserted piles can be deleted; the file keeps the change. */
    public boolean deleteStake(int index) {
        // save runs only after the engine deletes the stake, and its outcome is not passed back.
        if (settingOutHandle == null || !RoadDesignApi.deleteStake(settingOutHandle, index))
            return false;
        save();
        return true;
    }

    public void clearAllStakes() {
        if (settingOutHandle == null)
            return;
        int designCount = RoadDesignApi.getStakeCoordinateCount(roadHandle);
        // Deleting from the last index down keeps the lower indexes still to delete in place; 43
        // stakes with 40 design stakes deletes 42, 41, then 40.
        for (int i = getStakeCount() - 1; i >= designCount; i--)
            RoadDesignApi.deleteStake(settingOutHandle, i);
        save();
    }

    /** Writes the inserted piles back into the open road file. */
    public boolean save() {
        return settingOutHandle != null
                && roadIo.saveExtraStakeToProject(settingOutHandle, filePath) == RoadError.IO_SUCCEED;
    }

    /**
     * Called after any change to targetIndex or settingOutMode; in section mode the section
     * mileage comes from the current stake, or -1 when there is none, and other modes pass 0.
     */
    private void setTarget() {
        if (settingOutHandle == null)
            return;
        StakeCoordinate stake = getCurrentStake();
        if (settingOutMode == SettingOutMode.SETTING_OUT_MODE_SECTION) {
            sectionMileage = stake != null ? stake.getMileage() : -1;
            RoadDesignApi.setTarget(settingOutHandle, settingOutMode, sectionMileage, 0, 0, targetIndex);
        } else {
            sectionMileage = -1;
            RoadDesignApi.setTarget(settingOutHandle, settingOutMode, 0, 0, 0, targetIndex);
        }
    }

    /**
     * Sets out the point (north, east, height) against the current target. An out-of-range point
     * keeps the result of the last good one.
     */
    public SettingOutResult calculate(double north, double east, double height) {
        // With no road the previous result is returned, possibly one from a road that has since
        // been closed.
        if (settingOutHandle == null) {
            outOfRange = true;
            return currentResult;
        }
        // A fresh result each time means a failed set-out leaves currentResult and designPoint
        // untouched.
        SettingOutResult result = new SettingOutResult();
        RoadError error = RoadDesignApi.roadSettingOut(settingOutHandle, north, east, height, result);
        outOfRange = error != RoadError.SETTING_OUT_SUCCEED;
        if (!outOfRange) {
            currentResult = result;
            designPoint.mileage = result.getStakeMileage();
            designPoint.designHigh = result.getDesignH();
            designPoint.designHighDiff = result.getDH();
            StakeCoordinate stake = getCurrentStake();
            // The pile height is 0 when no stake is aimed at.
            pilePoint.high = stake != null ? stake.getHeight() : 0;
        }
        return currentResult;
    }

    /** Sets out the position as {@link #calculate} does, in the stake-result form the stake map displays. */
    public StakeoutResult stakeAt(double north, double east, double height) {
        // What is converted is currentResult, so an out-of-range position passes on the last good
        // result with the new north and east.
        return StakeoutController.toCurveParams(calculate(north, east, height), north, east);
    }

    public SettingOutResult getCurrentResult() {
        return currentResult;
    }

    public boolean isOutOfRange() {
        return outOfRange;
    }

    public DesignPoint getDesignPoint() {
        return designPoint;
    }

    public PilePoint getPilePoint() {
        return pilePoint;
    }

    public SettingOutMode getSettingOutMode() {
        return settingOutMode;
    }

    /** The stake aimed at, or null with no road or an empty stake list. */
    public StakeCoordinate getCurrentStake() {
        // Gives null when targetIndex is past the stake list, as well as with no road.
        StakeCoordinate stake = new StakeCoordinate();
        return getStakeCoordinate(targetIndex, stake) ? stake : null;
    }

    public String getCurrentPointName() {
        StakeCoordinate stake = getCurrentStake();
        return stake == null ? "" : stake.getName();
    }

    /** -1 unless a section is aimed at. */
    public double getSectionMileage() {
        return sectionMileage;
    }

    public double getTransectMileage() {
        StakeCoordinate stake = getCurrentStake();
        // With no stake aimed at, the mileage of the last result is used.
        return stake != null ? stake.getMileage() : currentResult.getMileage();
    }

    public String getMileageName() {
        return CoordinateFormat.format(currentResult.getMileage());
    }

    public String getStakeDescription() {
        if (settingOutMode == SettingOutMode.SETTING_OUT_MODE_ROAD)
            return getMileageName();
        StakeCoordinate stake = getCurrentStake();
        if (stake == null)
            return "";
        // Outside road mode a marked stake shows its mark then its name, so mark "A" and name "B"
        // give "A B".
        return stake.getMark().isEmpty() ? stake.getName() : stake.getMark() + " " + stake.getName();
    }

    /** Aims at stake number index (kept when negative) in the given mode. */
    public void setTarget(SettingOutMode mode, int index) {
        settingOutMode = mode;
        // An index past the stake list is stored as it is; getCurrentStake then gives null and a
        // section aims at mileage -1.
        if (index >= 0)
            targetIndex = index;
        setTarget();
    }

    public void switchToNext() {
        // Stops at the last stake and does not wrap round; switchToPrevious likewise stops at 0.
        if (targetIndex + 1 < getStakeCount()) {
            targetIndex++;
            setTarget();
        }
    }

    public void switchToPrevious() {
        if (targetIndex > 0) {
            targetIndex--;
            setTarget();
        }
    }

    public void setMileageLimit(boolean used, double startMileage, double endMileage) {
        if (settingOutHandle == null)
            return;
        MileageLimit limit = new MileageLimit();
        limit.setUsed(used);
        // The ends are ordered here, so start 500 and end 200 set a limit of 200 to 500.
        limit.setMin(Math.min(startMileage, endMileage));
        limit.setMax(Math.max(startMileage, endMileage));
        RoadDesignApi.setMileageLimit(settingOutHandle, limit);
    }

    /** The limit in use, else the whole road. */
    public void getMileageRange(double[] startMileage, double[] endMileage) {
        // Both ends are zeroed first, so with no road the range is 0 to 0.
        startMileage[0] = 0;
        endMileage[0] = 0;
        if (settingOutHandle == null)
            return;
        MileageLimit limit = RoadDesignApi.getMileageLimit(settingOutHandle);
        if (limit.isUsed()) {
            startMileage[0] = limit.getMin();
            endMileage[0] = limit.getMax();
        } else {
            // getRoadMileage fills startMileage[0] and its return value is taken as the end
            // mileage.
            endMileage[0] = RoadDesignApi.getRoadMileage(roadHandle, startMileage);
        }
    }

    public double getVerticalLineLength() {
        return verticalLineLength;
    }

    public void setVerticalLineLength(double verticalLineLength) {
        this.verticalLineLength = verticalLineLength;
    }

    public boolean isDisplayRoad() {
        return displayRoad;
    }

    public void setDisplayRoad(boolean displayRoad) {
        this.displayRoad = displayRoad;
    }

    public boolean isDisplayIndentify() {
        return displayIndentify;
    }

    public void setDisplayIndentify(boolean displayIndentify) {
        this.displayIndentify = displayIndentify;
    }

    public boolean isDisplayPluspeg() {
        return displayPluspeg;
    }

    public void setDisplayPluspeg(boolean displayPluspeg) {
        this.displayPluspeg = displayPluspeg;
    }

    public boolean isDisplayCalculate() {
        return displayCalculate;
    }

    public void setDisplayCalculate(boolean displayCalculate) {
        this.displayCalculate = displayCalculate;
    }

    public void setTargetIcon(Resources resources, int resId) {
        // While this stays null, draw marks the target with a circle instead.
        targetIcon = BitmapFactory.decodeResource(resources, resId);
    }

    /**
     * Draws the centre line inside the map window, the stakes that are displayed and the target.
     */
    public void draw(Canvas canvas, MapView mapView) {
        if (roadHandle == null || mapView == null)
            return;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (displayRoad) {
            android.graphics.Rect rect = canvas.getClipBounds();
            // The bottom-left and top-right corners of the clip are converted, and min and max
            // order each axis however the conversion orients it.
            double[] box = MapViewHelper.pixelsToLatLng(mapView, new float[]{rect.left, rect.bottom, rect.right, rect.top});
            DrawingRange range = new DrawingRange();
            range.setMinN(Math.min(box[0], box[2]));
            range.setMaxN(Math.max(box[0], box[2]));
            range.setMinE(Math.min(box[1], box[3]));
            range.setMaxE(Math.max(box[1], box[3]));
            VectorDrawingPoint line = new VectorDrawingPoint();
            // The tolerance passed is 5 pixels converted to metres at the current zoom.
            RoadDesignApi.getDrawingPoint(roadHandle, range, MapViewHelper.pixelsToMeters(mapView, 5.0), line);
            // Coordinates are interleaved as north then east for each point.
            double[] coords = new double[(int) line.size() * 2];
            for (int i = 0; i < line.size(); i++) {
                DrawingPoint p = line.get(i);
                coords[i * 2] = p.getNorth();
                coords[i * 2 + 1] = p.getEast();
            }
            float[] xy = MapViewHelper.latLngToPixels(mapView, coords);
            paint.setColor(Color.BLUE);
            paint.setStrokeWidth(3);
            // the road's outline is a closed ring
            for (int i = 0; i + 3 < xy.length; i += 2)
                canvas.drawLine(xy[i], xy[i + 1], xy[i + 2], xy[i + 3], paint);
            // The closing segment needs at least two points, that is four values.
            if (xy.length >= 4)
                canvas.drawLine(xy[xy.length - 2], xy[xy.length - 1], xy[0], xy[1], paint);
        }
        java.util.ArrayList<Integer> ids = new java.util.ArrayList<>();
        // The display flags map in order to feature points, interval stakes and inserted piles.
        fillPointIds(ids, displayIndentify, displayCalculate, displayPluspeg);
        paint.setColor(Color.RED);
        StakeCoordinate stake = new StakeCoordinate();
        for (int id : ids) {
            if (!getStakeCoordinate(id, stake))
                continue;
            float[] xy = MapViewHelper.latLngToPixels(mapView, new double[]{stake.getNorth(), stake.getEast()});
            canvas.drawCircle(xy[0], xy[1], 4, paint);
        }
        // Road mode has no single stake to aim at, so no target marker is drawn.
        StakeCoordinate target = settingOutMode == SettingOutMode.SETTING_OUT_MODE_ROAD ? null : getCurrentStake();
        if (target != null) {
            float[] xy = MapViewHelper.latLngToPixels(mapView, new double[]{target.getNorth(), target.getEast()});
            if (targetIcon != null)
                canvas.drawBitmap(targetIcon, xy[0] - targetIcon.getWidth() / 2f, xy[1] - targetIcon.getHeight() / 2f, paint);
            else
                canvas.drawCircle(xy[0], xy[1], 8, paint);
        }
    }
}
