/*
 * Keeps one shared stakeout state for a loaded line file and draws it on an osmdroid map: each
 * polyline with its end names, the selected line's interval nodes, and a guide from the last
 * position to the stake target. A position fix goes into updatePosition, which fills the shared
 * curve result, fits the zoom and sounds a one-shot alert. drawCurves then reads that result and
 * selectedIndex to paint the guide. drawCurves also stores the MapView that updatePosition and
 * findNodeAt use later, so it must run before zooming or node picking. loadCurve, reset and
 * saveCurve tie the state to a file in the project's line directory.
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

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.SoundPlayer;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.curvelib.NodeText;
import com.garnovex.curvelib.NodeTextVector;
import com.garnovex.curvelib.PolylineItem;
import com.garnovex.curvelib.StakeEPLineManager;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.curvelib.tagStakeResult;
import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.MapViewHelper;
import com.garnovex.draw.PolylinePainter;
import com.garnovex.mapview.LocationManager2;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;

public class CurveOverlay extends StakeEPLineManager {
    /**
     * Shared overlay returned by getInstance, which is also where the curve result is first
     * created.
     */
    private static CurveOverlay instance = null;
    /**
     * When false, updatePosition plays no sound and leaves notified untouched while inside the
     * prompt range.
     */
    private boolean notifyEnabled = true;
    /**
     * Latch for the proximity sound: set on the first fix inside the prompt range and cleared by
     * the first fix outside it, so the sound plays once per entry.
     */
    private boolean notified = false;
    /**
     * Map last passed to drawCurves; updatePosition and findNodeAt use it for zooming and pixel
     * conversion, so it is null until the first draw.
     */
    private MapView mapView;
    /**
     * Scratch list that buildNodes clears and refills; the list it returns is this same object.
     */
    private List<tagCurveNode> nodes = new ArrayList<>();
    private boolean showOthers = true;
    private String fileName = "";
    /**
     * Stake result shared by updatePosition, drawGuide and getCurrentHeading; a distance of 1E10
     * marks it as having no valid target.
     */
    private tagStakeResult curve = null;
    /**
     * Index of the line being staked, or -1 for none; drawing, staking and the guide all key on
     * it.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private Bitmap icon = null;
    /**
     * Northing and easting of the last fix given to updatePosition, used as the guide's start
     * point.
     */
    private double stakeX = 0;
    private double stakeY = 0;
    private boolean showDetails = true;
    private boolean highlightSelected = true;
    private boolean showLine = true;

    /**
     * Draws the target icon at the last fix plus the result's north and east offsets, a dashed
     * line from the fix to it, and three rings when inside the prompt range. A distance of
     * 2,000,000 or more hides it all, which covers the 1E10 set on failure or reset. It relies on
     * loadIcon having set the icon and the dashed paint.
     */
    private void drawGuide(Canvas canvas, MapView mapView) {
        if (curve != null && curve.getDistance() < 2000000 && selectedIndex >= 0 && showLine) {
            double[] dpCurrent = new double[]{stakeX, stakeY};
            float[] curr = MapViewHelper.latLngToPixels(mapView, dpCurrent);
            dpCurrent[0] = stakeX + curve.getDetalN();
            dpCurrent[1] = stakeY + curve.getDetalE();
            float[] draw = MapViewHelper.latLngToPixels(mapView, dpCurrent);
            // Centres the icon horizontally and raises it by three quarters of its height, so a
            // point near its bottom sits on the target.
            canvas.drawBitmap(icon,
                    draw[0] - icon.getWidth() / 2,
                    draw[1] - icon.getHeight() * 3 / 4,
                    new Paint());
            Path polyPath = new Path();
            polyPath.moveTo(curr[0], curr[1]);
            polyPath.lineTo(draw[0], draw[1]);
            canvas.drawPath(polyPath, paint);
            // inside the prompt range: dashed rings at full, 2/3 and 1/3 of the range
            if (curve.getDistance() <= StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getTipRange()) {
                // Example: a prompt range of 0.5 gives rings of 0.5, about 0.33 and about 0.17,
                // each converted to pixels at the current zoom.
                float cp = (float) StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getTipRange();
                float radius = (float) mapView.getProjection().metersToPixels(cp);
                // The stroke width and path effect are saved and restored so the guide line keeps
                // its own dash after the rings are drawn with a wider gap.
                float ow = paint.getStrokeWidth();
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(2);
                paint.setStyle(Paint.Style.STROKE);
                DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 6}, 1);
                PathEffect ope = paint.getPathEffect();
                paint.setPathEffect(dashPathEffect);
                canvas.drawCircle(draw[0], draw[1], radius, paint);
                paint.setStrokeWidth(1);
                canvas.drawCircle(draw[0], draw[1], radius * 2 / 3, paint);
                canvas.drawCircle(draw[0], draw[1], radius / 3, paint);
                paint.setPathEffect(ope);
                paint.setStrokeWidth(ow);
            }
        }
    }

    /**
     * Creates the shared overlay on the first call and gives it an empty stake result; there is no
     * locking.
     */
    public static CurveOverlay getInstance() {
        if (null == instance) {
            instance = new CurveOverlay();
            instance.curve = new tagStakeResult();
        }
        return instance;
    }

    /**
     * Records the fix, computes the stake result for the selected line and returns the shared
     * result object itself. On failure the distance is forced to 1E10, so the guide is hidden and
     * no sound plays.
     */
    public tagStakeResult updatePosition(double north, double east, double height) {
        stakeX = north;
        stakeY = east;
        eFileError err = calculateStake(selectedIndex, north, east, height, curve);
        if (eFileError.SCD_SUCCEED != err) {
            curve.setDistance(1E10);
        }

        PolylineItem curv = new PolylineItem();
        // The computed mileage is taken as relative to the selected line; adding the line's own
        // mileage gives a running value, e.g. 12.3 on a line starting at 500 becomes 512.3.
        if (selectedIndex >= 0 && getPolylineItem(selectedIndex, curv)) {
            curve.setMileage(curve.getMileage() + curv.getMileage());
        }

        // Auto zoom fits the box spanned by the fix and the target, and is skipped once the
        // distance is 0.1 or less so the view is not fitted to a near-empty box.
        if (StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().isAutoZoom() && selectedIndex >= 0 && curve.getDistance() > 0.1) {
            double minX = Math.min(north, north + curve.getDetalN());
            double maxX = Math.max(north, north + curve.getDetalN());
            double minY = Math.min(east, east + curve.getDetalE());
            double maxY = Math.max(east, east + curve.getDetalE());
            MapViewHelper.zoomToBounds(mapView, minX, maxX, minY, maxY);
        }

        // The test here is strictly less than the prompt range while drawGuide uses less than or
        // equal, so a distance exactly on the range shows rings but sounds nothing.
        if (curve.getDistance() < StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getTipRange()) {
            if (!notified && notifyEnabled) {
                notified = true;
                SoundPlayer.getInstance().playSoundZero();
            }
        } else {
            // Leaving the range re-arms the sound for the next approach.
            notified = false;
        }

        return curve;
    }

    /**
     * Returns the first vertex from buildNodes lying strictly inside a box 40 pixels wide centred
     * on the touch point, or null if none does. Needs mapView from a prior drawCurves call.
     */
    public tagCurveNode findNodeAt(float x, float y) {
        tagCurveNode node = null;
        buildNodes();
        // search box of 20 pixels around the touched point
        IGeoPoint p1 = mapView.getProjection().fromPixels((int) x + 20, (int) y - 20, null);
        // After conversion from latitude and longitude, c1 serves as the upper bound and c2 as the
        // lower bound for both north and east.
        IGeoPoint p2 = mapView.getProjection().fromPixels((int) x - 20, (int) y + 20, null);
        double[] c1 = CoordinateFormat.blhToNeh(p1.getLatitude(), p1.getLongitude(), 0);
        double[] c2 = CoordinateFormat.blhToNeh(p2.getLatitude(), p2.getLongitude(), 0);
        for (int i = 0; i < nodes.size(); i++) {
            node = nodes.get(i);
            if (node.getNorth() < c1[0]
                    && node.getEast() < c1[1]
                    && node.getNorth() > c2[0]
                    && node.getEast() > c2[1]) {
                break;
            }
            // Clearing node on each pass keeps null as the result when the loop ends without a
            // match.
            node = null;
        }
        return node;
    }

    /**
     * Decodes the guide icon once and, in the same step, sets the paint to a black dashed stroke
     * of width 2; later calls change nothing, so the first resource id wins.
     */
    public void loadIcon(Resources res, int resId) {
        if (icon == null) {
            icon = BitmapFactory.decodeResource(res, resId);
            paint.setStrokeWidth(2);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 3}, 1);
            paint.setPathEffect(dashPathEffect);
        }
    }

    /**
     * Stores the map for later use, then paints each line that passes the style choice, labels its
     * start, end and midpoint, and draws the guide last so it sits above the lines.
     */
    public void drawCurves(Canvas canvas, MapView mapView) {
        this.mapView = mapView;
        if (getPolylineCount() >= 0) {
            PolylinePainter lineStyle = new PolylinePainter();
            lineStyle.fillColors = new int[]{Color.TRANSPARENT};
            lineStyle.colors = new int[]{Color.RED};
            lineStyle.vertexSizes = new int[]{2};
            lineStyle.visible = true;
            LabelPainter textSymbol = new LabelPainter();
            textSymbol.color = Color.BLACK;
            lineStyle.lineWidth = 1;

            PolylineItem poly = new PolylineItem();
            for (int i = 0; i < getInstance().getPolylineCount(); i++) {
                if (getInstance().getPolylineItem(i, poly)) {
                    // A highlighted selected line is red at width 2. Otherwise staked lines are
                    // green at width 2 and the rest blue at width 1. With showOthers off, every
                    // line other than a highlighted selection is skipped, including the selected
                    // line when highlighting is off.
                    if (selectedIndex == i && highlightSelected) {
                        lineStyle.lineWidth = 2;
                        lineStyle.colors = new int[]{Color.RED};
                    } else if (showOthers) {
                        if (poly.isStaked()) {
                            lineStyle.lineWidth = 2;
                            lineStyle.colors = new int[]{Color.GREEN};
                        } else {
                            lineStyle.lineWidth = 1;
                            lineStyle.colors = new int[]{Color.rgb(7, 128, 241)};
                        }
                    } else {
                        continue;
                    }

                    // Start and end are packed as north and east pairs, so one conversion returns
                    // both screen points in lineData.
                    double[] startPos = new double[4];
                    startPos[0] = poly.getStartNorth();
                    startPos[1] = poly.getStartEast();
                    startPos[2] = poly.getEndNorth();
                    startPos[3] = poly.getEndEast();
                    float[] lineData = MapViewHelper.latLngToPixels(mapView, startPos);

                    lineStyle.draw(canvas, lineData);
                    textSymbol.drawText(canvas, poly.getStartName(), lineData[0], lineData[1], true);
                    textSymbol.drawText(canvas, poly.getEndName(), lineData[2], lineData[3], true);
                    textSymbol.drawText(canvas, poly.getName(), (lineData[0] + lineData[2]) / 2, (lineData[1] + lineData[3]) / 2, true);

                    // For the selected line, nodes at the mileage interval are drawn as black
                    // markers with name labels; an interval of 0.01 or less skips them, and the
                    // colour is set back to red afterwards.
                    if (selectedIndex == i && getMileageInterval() > 0.01 && showDetails) {
                        double[] point = new double[2];
                        NodeTextVector nodes = new NodeTextVector();
                        getPolylineNodeList(selectedIndex, getMileageInterval(), nodes);
                        lineStyle.colors = new int[]{Color.BLACK};
                        lineStyle.lineWidth = 1;
                        for (int j = 0; j < nodes.size(); j++) {
                            NodeText node = nodes.getItem(j);
                            point[0] = node.getNorth();
                            point[1] = node.getEast();
                            float[] pointPos = MapViewHelper.latLngToPixels(mapView, point);
                            lineStyle.draw(canvas, pointPos);
                            textSymbol.drawText(canvas, node.getName(), pointPos[0], pointPos[1], false);
                        }
                        lineStyle.colors = new int[]{Color.RED};
                    }
                }
            }

            drawGuide(canvas, mapView);
        }
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setShowOthers(boolean showOthers) {
        this.showOthers = showOthers;
    }

    /**
     * Clears the current state before opening, so a failed open leaves no lines, an empty file
     * name and a -1 target. Returns whether the file under the project's line directory opened.
     */
    public boolean loadCurve(String filename) {
        boolean ok = false;
        String curvePath = ProjectManager.getInstance().getEPLinePath() + "/" + filename;

        reset();

        if (eFileError.SCD_SUCCEED == openLineFile(curvePath)) {
            ok = true;
            this.fileName = filename;

            // With the show-recent option the stored pile index is selected; otherwise the first
            // line is selected, or -1 when the file has no lines.
            if (StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().isShowRecently()) {
                setSelectedIndex(StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getPileIndex());
            } else {
                if (getInstance().getPolylineCount() > 0) {
                    setSelectedIndex(0);
                } else {
                    setSelectedIndex(-1);
                }
            }
        }
        return ok;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public void setHighlightSelected(boolean highlightSelected) {
        this.highlightSelected = highlightSelected;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Writes back under the file name that loadCurve opened; nothing is written without a loaded
     * name or without lines.
     */
    public void saveCurve() {
        if(!fileName.isEmpty() && getPolylineCount() > 0) {
            String curvePath = ProjectManager.getInstance().getEPLinePath() + "/" + fileName;
            saveLineFile(curvePath);
        }
    }

    /**
     * Clears the lines and marks the result as having no target; the 1E10 distance hides the guide
     * and the empty name blocks saveCurve.
     */
    public void reset() {
        clearFile();
        curve.setTargetIndex(-1);
        curve.setDistance(1E10);
        fileName = "";
    }

    /**
     * Azimuth of the line the last stake result targeted, which may differ from the selected line;
     * 0 when that index yields no line, including -1 after reset.
     */
    public double getCurrentHeading() {
        PolylineItem curv = new PolylineItem();
        if (getPolylineItem(curve.getTargetIndex(), curv)) {
            return curv.getAzimuth();
        }
        return 0;
    }

    /**
     * Wraps around: with 3 lines, index 2 moves to 0. With no lines the result is 0.
     */
    public void nextPoint() {
        selectedIndex++;
        if (selectedIndex >= getPolylineCount()) {
            selectedIndex = 0;
        }
    }

    /**
     * Wraps to the last line: with 3 lines, index 0 moves to 2. With no lines the result is -1.
     */
    public void previousPoint() {
        selectedIndex--;
        if (selectedIndex < 0) {
            selectedIndex = getPolylineCount() - 1;
        }
    }

    /**
     * Only with the auto-next option: marks the current line as staked, then selects the index
     * getLatestPolyline returns for the receiver's north and east, keeping the current one when
     * that index is negative.
     */
    public void restoreSelection() {
        if (ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().autoNext) {
            setAlreadyStakeMask(selectedIndex, true);
            int index = getLatestPolyline(LocationManager2.getInstance().getNorth(), LocationManager2.getInstance().getEast());
            if (index >= 0) {
                selectedIndex = index;
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Rebuilds the vertex list from the lines. Each line adds its start, and adds its end only
     * where the next line does not begin exactly there, so shared vertices appear once. Example:
     * lines P1 to P2 and P2 to P3 give P1, P2, P3, with P2 taken from the second line's start.
     * Synchronized because the list is shared and cleared on each call.
     */
    synchronized public List<tagCurveNode> buildNodes() {
        nodes.clear();
        PolylineItem curv = new PolylineItem();
        PolylineItem next = new PolylineItem();
        for(int i=0; i<getInstance().getPolylineCount(); ++i) {
            // The last line has no successor to compare against, so both its start and its end are
            // added.
            if(i==getInstance().getPolylineCount()-1) {
                if (getInstance().getPolylineItem(i, curv)){
                    tagCurveNode node = new tagCurveNode();
                    node.setName(curv.getStartName());
                    node.setNorth(curv.getStartNorth());
                    node.setEast(curv.getStartEast());
                    node.setMileage(curv.getMileage());
                    node.setAzimuth(curv.getAzimuth());
                    node.setHeight(curv.getStartHeight());
                    nodes.add(node);
                    node = new tagCurveNode();
                    node.setName(curv.getEndName());
                    node.setNorth(curv.getEndNorth());
                    node.setEast(curv.getEndEast());
                    // End mileage is the line's start mileage plus its length.
                    node.setMileage(curv.getMileage() + curv.getLength());
                    node.setAzimuth(curv.getAzimuth());
                    node.setHeight(curv.getEndHeight());
                    nodes.add(node);
                }
            } else {
                // If this line or the next cannot be read, this line adds no vertex at all.
                if (getInstance().getPolylineItem(i, curv) && getInstance().getPolylineItem(i+1, next)) {
                    tagCurveNode node = new tagCurveNode();
                    node.setName(curv.getStartName());
                    node.setNorth(curv.getStartNorth());
                    node.setEast(curv.getStartEast());
                    node.setMileage(curv.getMileage());
                    node.setAzimuth(curv.getAzimuth());
                    node.setHeight(curv.getStartHeight());
                    nodes.add(node);
                    // the end node is only added where the next line does not start at it
                    if(curv.getEndNorth() != next.getStartNorth() ||
                            curv.getEndEast() != next.getStartEast()) {
                        node = new tagCurveNode();
                        node.setName(curv.getEndName());
                        node.setNorth(curv.getEndNorth());
                        node.setEast(curv.getEndEast());
                        node.setMileage(curv.getMileage() + curv.getLength());
                        node.setAzimuth(curv.getAzimuth());
                        node.setHeight(curv.getEndHeight());
                        nodes.add(node);
                    }
                }
            }
        }
        return nodes;
    }

    public boolean getShowOthers() {
        return showOthers;
    }

    /**
     * Creates an empty result when none exists yet, so callers never get null.
     */
    public tagStakeResult getCurve() {
        if (curve == null) {
            curve = new tagStakeResult();
        }
        return curve;
    }
}
