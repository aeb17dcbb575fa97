/*
 * Keeps one shared list of stake layouts, each a centre point with surrounding points, and turns a
 * live position into guidance toward a chosen target. Callers choose a layout with
 * setCurrentIndex, a surrounding point with setSubIndex, and a mode with setMode (0 stakes a
 * single point, 1 stakes the line from the centre to the chosen point). They then pass each new
 * position to calculateStakeout. draw paints the layouts on an osmdroid map canvas and, unless
 * reset has run since the last calculation, highlights the target and the path to it from the last
 * position. The list is saved to and loaded from a comma-separated GB2312 text file in the project
 * directory.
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
import com.garnovex.stakeout.NamedCoordinate;
import com.garnovex.curvelib.CurvePoint;
import com.garnovex.curvelib.CurvePointList;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.curvelib.tagElementItem;
import com.garnovex.config.ProjectManager;
import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.DrawPresets;
import com.garnovex.draw.PointMarker;
import com.garnovex.draw.TextSymbol;
import com.garnovex.draw.PolylinePainter;
import com.garnovex.draw.MapViewHelper;
import com.garnovex.config2.StarProjectConfigManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import org.osmdroid.views.MapView;

public class StakeoutManager {
    /**
     * Set by reset and cleared by calculateStakeout; while true, draw paints only the layouts and
     * skips the target highlight and pointer.
     */
    private boolean refreshPending = false;
    /**
     * Output of computeElementPoint: [northing, easting, azimuth in degrees], read by index right
     * after each call.
     */
    private ArrayList<Double> resultValues = new ArrayList<>();
    /**
     * Output of computeElementValues in the element's local frame: [distance along, distance
     * across, azimuth change]; left empty when the chainage is outside the element.
     */
    private ArrayList<Double> elementValues = new ArrayList<>();
    private boolean showAll = true;
    private boolean showNames = true;
    private boolean reversed = false;
    /**
     * Index into points of the layout being staked; -1 means none is selected.
     */
    private int currentIndex = -1;
    /**
     * Index of the surrounding point within the current layout; -1 means none, and the step
     * methods then leave it unchanged.
     */
    private int subIndex = -1;
    /**
     * 0 is point staking and 1 is line staking; any negative value makes calculateStakeout return
     * without a result and makes draw skip the highlight.
     */
    private int mode = -1;
    private MapView mapView;
    private Paint paint = new Paint();
    private Bitmap pointerBitmap = null;
    private StakeoutResult result = null;
    /**
     * Position last passed to calculateStakeout; draw uses it as the start of the guide line, with
     * the result deltas giving the end.
     */
    private double originX = 0.0;
    private double originY = 0.0;
    /**
     * Name of the file in the project directory used by both loadPoints and savePoints.
     */
    private String fileName = "default.tgd";
    private ArrayList<StakePointLayout> points = new ArrayList<StakePointLayout>();
    private static StakeoutManager instance = null;

    /**
     * Distance and azimuth from the position to the target, kept from the last calculateStakeout.
     */
    private double distance;
    private double bearing;


    /**
     * Creates the instance on first use along with its StakeoutResult, so result is never null for
     * callers that go through this method.
     */
    public static StakeoutManager getInstance() {
        if (instance == null) {
            instance = new StakeoutManager();
            instance.result = new StakeoutResult();
        }

        return instance;
    }

    /**
     * Fills curvePoints with positions on the straight line from the selected surrounding point
     * toward the layout centre, starting at the surrounding point and ending at the centre. The
     * interval argument is not read; the spacing comes from the configured tip mileage.
     */
    private void buildCurvePoints(int index, double interval, CurvePointList curvePoints) {
        curvePoints.clear();
        CurvePoint pt = new CurvePoint();
        StakePointLayout layout = getPoint(index);

        NamedCoordinate centerPt = layout.getCenterPoint();
        NamedCoordinate toPt = layout.getPoint(getSubIndex());

        // Azimuth and length run from the surrounding point to the centre, so the line element
        // starts at the surrounding point and heads inward.
        double angle = CoordinateFormat.getAzimuth(toPt.getNorthing(), toPt.getEasting(), centerPt.getNorthing(), centerPt.getEasting());
        double length = CoordinateFormat.getDistance(toPt.getNorthing(), toPt.getEasting(), centerPt.getNorthing(), centerPt.getEasting());
        pt.setX(toPt.getNorthing());
        pt.setY(toPt.getEasting());
        curvePoints.add(pt);

        tagElementItem element = new tagElementItem();
        // Intermediate positions are built only when the tip mileage is at least 0.1; below that
        // the list holds just the two ends.
        if (StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().getTipMileage() >= 0.1) {
            element.setType(tagElementItem.eElementType.CURVE_ELEMENT_TYPE_LINE);
            element.setStartX(toPt.getNorthing());
            element.setStartY(toPt.getEasting());
            element.setStartAzimuth(angle);
            element.setLength(length);

            double chainage = StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().getTipMileage();
            // Steps outward one tip mileage at a time while the position is still short of the
            // full length. Example: with length 25 and tip mileage 10, positions are computed at
            // chainages 10 and 20, and the loop stops at 30.
            while (element.getLength() > chainage) {
                computeElementPoint(element, chainage, 0.0);
                pt.setX(resultValues.get(0));
                pt.setY(resultValues.get(1));

                curvePoints.add(pt);

                chainage += StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().getTipMileage();
            }

        }

        // The centre is always appended last, after any intermediate positions.
        pt.setX(centerPt.getNorthing());
        pt.setY(centerPt.getEasting());
        curvePoints.add(pt);
    }

    //根据要素指定一个中心点和偏移ｘ　可有得到关联点信息
    private void computeElementPoint(tagElementItem item, double chainage, double offset) {
        // Converts the local (along, across) values for the chainage into map coordinates by
        // rotating them through the element's start azimuth and adding the start point. Example:
        // start (100, 200), azimuth 90, chainage 5 gives (100, 205). If the chainage is outside
        // the element, the local values stay 0 and the start point is returned.
        resultValues.clear();
        computeElementValues(item, chainage);

        double x = 0;
        double y = 0;
        double azimuth = 0;
        int size = elementValues.size();
        if (size > 0) {
            x = elementValues.get(0);
            y = elementValues.get(1);
            azimuth = elementValues.get(2);
        }

        double dangle = item.getStartAzimuth() * Math.PI / 180.0;
        double newX = item.getStartX() + x * Math.cos(dangle) - y * Math.sin(dangle);
        double newY = item.getStartY() + x * Math.sin(dangle) + y * Math.cos(dangle);
        azimuth = item.getStartAzimuth() + azimuth;
        // Offsets smaller than 0.0001 are treated as zero. A positive offset moves the point to
        // the right of the direction of travel; at azimuth 0 an offset of 2 adds 2 to the easting.
        if (Math.abs(offset) > 0.0001) {
            newX = newX - Math.sin(azimuth * Math.PI / 180.0) * offset;
            newY = newY + Math.cos(azimuth * Math.PI / 180.0) * offset;
        }

        // Only values above 360 are wrapped, so exactly 360 and negative sums are returned as they
        // are.
        if (azimuth > 360.0) {
            azimuth = azimuth % 360;
        }

        resultValues.add(newX);
        resultValues.add(newY);
        resultValues.add(azimuth);
    }

    /**
     * Computes the local position for a chainage on the element and returns true only for line
     * elements. For a line the position is the chainage along the axis, with no sideways offset
     * and no change of azimuth.
     */
    private boolean computeElementValues(tagElementItem item, double chainage) {
        elementValues.clear();

        boolean isDistant = false;
        double px = 0;
        double py = 0;
        double pa = 0;

        if (item.getType() == tagElementItem.eElementType.CURVE_ELEMENT_TYPE_LINE) {
            isDistant = true;
            px = chainage;
            py = 0;
            pa = 0;
        }

        // Values are produced unless the chainage runs past the length by more than 1e-8, or is
        // below -1e-8 on an element that is not a point. A 1e-8 tolerance keeps a chainage equal
        // to the length inside.
        if (!(item.getLength() - chainage < -1e-8 || (chainage < -1e-8 && item.getType() != tagElementItem.eElementType.CURVE_ELEMENT_TYPE_POINT))) {
            // Mirrors the across value and the azimuth change for elements that do not run
            // forward; both are zero for lines.
            if (!item.isForward()) {
                py = -py;
                pa = -pa;
            }

            elementValues.add(px);
            elementValues.add(py);
            elementValues.add(pa);
        }

        return isDistant;
    }

    /**
     * Fills the shared result with guidance from the position (centerX, centerY, centerZ) to the
     * selected target and returns that same object on every path.
     */
    public StakeoutResult calculateStakeout(double centerX, double centerY, double centerZ) {
        originX = centerX;
        originY = centerY;
        // 1e10 marks "no result"; draw only shows the target when the distance is below 2,000,000,
        // so an early return hides it.
        result.setOffset(1e10);
        result.setDistance(1e10);

        //get Point
        StakePointLayout point = getPoint(currentIndex);
        if (mode < 0 || point == null) {
            return result;
        }

        result.setHeight(point.getHeight());
        NamedCoordinate centerPt = point.getCenterPoint();
        if (centerPt == null) {
            return result;
        }

        NamedCoordinate toPt;
        // Point mode: the target is the selected surrounding point, or the centre if the sub index
        // does not select one.
        if (mode == 0)//点模式
        {
            toPt = point.getPoint(subIndex);
            if (toPt != null)
                centerPt = toPt;

            result.setName(centerPt.getName());
            result.setDeltaX(centerPt.getNorthing() - centerX);
            result.setDeltaY(centerPt.getEasting() - centerY);
            result.setDeltaZ(centerPt.getElevation() - centerZ);
            distance = CoordinateFormat.getDistance(centerX, centerY, centerPt.getNorthing(), centerPt.getEasting());

            result.setDistance(distance);
            bearing = CoordinateFormat.getAzimuth(centerX, centerY, centerPt.getNorthing(), centerPt.getEasting());
            result.setAzimuth(bearing);
            result.setOffset(0.0);
        } else if (mode == 1) {
            // Line mode needs a surrounding point, which defines the line from the centre.
            toPt = point.getPoint(subIndex);
            if (toPt == null) {
                return result;
            }

            result.setName(String.format("%s-%s", centerPt.getName(), toPt.getName()));

            double angle = CoordinateFormat.getAzimuth(centerPt.getNorthing(), centerPt.getEasting(), toPt.getNorthing(), toPt.getEasting());
            // Angle of the position seen from the centre, measured from the line's direction; zero
            // or negative values get 360 added, so the result lies in (0, 360].
            double naz = CoordinateFormat.getAzimuth(centerPt.getNorthing(), centerPt.getEasting(), centerX, centerY) - angle;
            if (!(naz > 0.0)) {
                naz = naz + 360.0;
            }

            // project the current position onto the line: x along it, y across it
            double length = CoordinateFormat.getDistance(centerPt.getNorthing(), centerPt.getEasting(), centerX, centerY);
            // Projects the position onto the line: x is the distance along it from the centre, y
            // the distance across it. y is positive when the angle is below 180, which is the
            // right side of the line in clockwise azimuths.
            double x = length * Math.cos(naz * Math.PI / 180.0);
            double y = length * Math.sin(naz * Math.PI / 180.0);
            result.setOffset(y);
            // Deltas lead to the foot of the perpendicular on the line, found by walking x from
            // the centre along the line's azimuth.
            result.setDeltaX(x * Math.cos(angle * Math.PI / 180.0) + centerPt.getNorthing() - centerX);
            result.setDeltaY(x * Math.sin(angle * Math.PI / 180.0) + centerPt.getEasting() - centerY);
            double second = CoordinateFormat.getDistance(centerPt.getNorthing(), centerPt.getEasting(), toPt.getNorthing(), toPt.getEasting());
            // Target height is interpolated linearly between the two ends. Example: centre
            // elevation 10, end elevation 20, line length 100 and x = 25 give 12.5.
            result.setDeltaZ(centerPt.getElevation() + (toPt.getElevation() - centerPt.getElevation()) * x / second - centerZ);

            // An angle between 90 and 270 means the position is behind the centre, and x > length
            // means it is past the end. In both cases the foot lies off the segment, so the deltas
            // are replaced with those to the nearer endpoint.
            if (((naz > 90.0) && (naz < 270.0)) || (x > second)) {
                double dist1 = CoordinateFormat.getDistance(toPt.getNorthing(), toPt.getEasting(), centerX, centerY);
                double dist2 = CoordinateFormat.getDistance(centerPt.getNorthing(), centerPt.getEasting(), centerX, centerY);

                if (dist2 > dist1) {
                    result.setDeltaX(toPt.getNorthing() - centerX);
                    result.setDeltaY(toPt.getEasting() - centerY);
                } else {
                    result.setDeltaX(centerPt.getNorthing() - centerX);
                    result.setDeltaY(centerPt.getEasting() - centerY);
                }
            }

            // In line mode the reported distance and azimuth always refer to the far end of the
            // line, even when the deltas point at the foot or at the centre.
            distance = CoordinateFormat.getDistance(centerX, centerY, toPt.getNorthing(), toPt.getEasting());
            result.setDistance(distance);
            bearing = CoordinateFormat.getAzimuth(centerX, centerY, toPt.getNorthing(), toPt.getEasting());
            result.setAzimuth(bearing);
        }


        //zoom the map so that both the current position and the target are visible
        if ((StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().isAutoZoom()) && (result.getDistance() > 0.1)) {
            double x1 = 0;
            double y1 = 0;
            double x2 = 0;
            double y2 = 0;

            // Bounding box of the position and the delta target. The zoom is skipped within 0.1 of
            // the target.
            x1 = Math.min(centerX, result.getDeltaX() + centerX);
            x2 = Math.max(centerX, result.getDeltaX() + centerX);
            y1 = Math.min(centerY, result.getDeltaY() + centerY);
            y2 = Math.max(centerY, result.getDeltaY() + centerY);

            // mapView is the view from the most recent draw call.
            MapViewHelper.zoomToBounds(mapView, x1, x2, y1, y2);
        }

        // Clearing this lets the next draw show the highlight for the result just computed.
        refreshPending = false;
        return result;
    }

    /**
     * Returns null for any index outside the list, including -1.
     */
    public StakePointLayout getPoint(int index) {
        if (index < 0 || index >= points.size()) {
            return null;
        }

        return points.get(index);
    }

    public void loadPointerBitmap(Resources res, int id) {
        if (pointerBitmap == null) {
            pointerBitmap = BitmapFactory.decodeResource(res, id);
            // The dashed black stroke set here is the style draw uses for the guide line. The
            // setup runs only once, because the bitmap is decoded only while it is null.
            paint.setStrokeWidth(2);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            PathEffect pathEffect = new DashPathEffect(new float[]{5, 3}, 1);
            paint.setPathEffect(pathEffect);
        }
    }

    /**
     * Paints every layout, or only the current one when showAll is false: a marker and label at
     * each centre, and a line, marker and label for each surrounding point. Then paints the
     * highlight for the current mode and the guidance from the last position.
     */
    public void draw(Canvas canvas, MapView view) {
        // Kept so that calculateStakeout can zoom this view.
        mapView = view;

        NamedCoordinate centerPt;
        NamedCoordinate toPt;

        PointMarker pointmaker = new PointMarker();
        pointmaker.size = 4;
        pointmaker.color = Color.BLACK;
        pointmaker.strokeWidth = 2;

        PolylinePainter polyline = new PolylinePainter();
        polyline.lineTypes = new int[]{0};
        polyline.colors = new int[]{Color.BLACK};
        polyline.lineWidths = new int[]{1};

        TextSymbol label = DrawPresets.getInstance().getText(0);

        double[] dc = new double[2];
        float[] fPt = new float[2];
        float[] tPt = new float[2];

        for (int i = 0; i < getPointCount(); i++) {
            if (!showAll && currentIndex != i) {
                continue;
            }

            StakePointLayout layout = getPoint(i);
            if (layout == null) {
                continue;
            }

            centerPt = layout.getCenterPoint();
            if (centerPt == null) {
                continue;
            }

            dc[0] = centerPt.getNorthing();
            dc[1] = centerPt.getEasting();
            // Labels are drawn 10 pixels to the right of each marker.
            fPt = MapViewHelper.latLngToPixels(view, dc);

            pointmaker.draw(canvas, fPt);

            //draw label
            if (showNames) label.draw(canvas, centerPt.getName(), fPt[0] + 10, fPt[1], false);

            for (int j = 0; j < layout.getPointCount(); j++) {
                toPt = layout.getPoint(j);
                if (toPt == null) {
                    continue;
                }

                dc[0] = toPt.getNorthing();
                dc[1] = toPt.getEasting();
                tPt = MapViewHelper.latLngToPixels(view, dc);

                // Each spoke is a pixel array holding the start point followed by the end point.
                float[] points = new float[4];
                points[0] = fPt[0];
                points[1] = fPt[1];
                points[2] = tPt[0];
                points[3] = tPt[1];

                polyline.draw(canvas, points);

                //draw Point
                pointmaker.draw(canvas, tPt);

                //draw label
                if (showNames) label.draw(canvas, toPt.getName(), tPt[0] + 10, tPt[1], false);
            }
        }

        //draw highlight tPt
        if (refreshPending) {
            // After reset the previous result must not be drawn; calculateStakeout clears this
            // flag.
            return;
        }

        StakePointLayout layout = null;
        // Without a mode no layout is chosen, so only the general drawing above is shown.
        if (mode >= 0) {
            layout = getPoint(currentIndex);
        }

        if (layout != null) {
            centerPt = layout.getCenterPoint();
            toPt = layout.getPoint(subIndex);
        } else {
            centerPt = null;
            toPt = null;
        }

        if (centerPt != null) {
            // Point mode marks the target in red, falling back to the centre as calculateStakeout
            // does.
            if (mode == 0) {
                pointmaker.color = Color.RED;
                if (toPt == null) {
                    toPt = centerPt;
                }

                dc[0] = toPt.getNorthing();
                dc[1] = toPt.getEasting();
                fPt = MapViewHelper.latLngToPixels(view, dc);
                pointmaker.draw(canvas, fPt);
            } else if (mode == 1) {
                if (toPt != null) {
                    polyline.colors = new int[]{Color.RED};
                    tPt = MapViewHelper.latLngToPixels(view, new double[]{centerPt.getNorthing(), centerPt.getEasting(), toPt.getNorthing(), toPt.getEasting()});
                    polyline.draw(canvas, tPt);
                }
            }

            //draw the interval points between toPt and the center
            if ((toPt != null) && (mode == 1) && (StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().getTipMileage() > 0.01)) {
                // Marks positions along the staked line. Tip mileage between 0.01 and 0.1 reaches
                // here but gives only the two ends from buildCurvePoints.
                double[] xy = new double[2];
                CurvePointList curvePoints = new CurvePointList();
                buildCurvePoints(getCurrentIndex(), StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().getTipMileage(), curvePoints);

                polyline.colors = new int[]{Color.BLACK};
                polyline.drawMode = 1;
                for (int i = 0; i < curvePoints.size(); i++) {
                    CurvePoint pt = curvePoints.get(i);
                    xy[0] = pt.getX();
                    xy[1] = pt.getY();
                    tPt = MapViewHelper.latLngToPixels(view, xy);
                    polyline.draw(canvas, tPt);

                    //draw label
                    if (showNames) label.draw(canvas, pt.getName(), tPt[0], tPt[1], false);
                }
                polyline.colors = new int[]{Color.BLACK};
            }

            if (result != null) {
                // The 1e10 "no result" distance set by calculateStakeout and reset fails this
                // test, which hides the pointer, the guide line and the range circles.
                if (result.getDistance() < 2000000.0) {
                    //draw from the current position to the target
                    double[] xy = new double[2];
                    xy[0] = originX;
                    xy[1] = originY;
                    fPt = MapViewHelper.latLngToPixels(view, xy);
                    xy[0] = originX + result.getDeltaX();
                    xy[1] = originY + result.getDeltaY();
                    tPt = MapViewHelper.latLngToPixels(view, xy);


                    // Places the bitmap so that its horizontal centre and three-quarter height sit
                    // on the target pixel. The bitmap must have been loaded with loadPointerBitmap
                    // before a result is drawn.
                    canvas.drawBitmap(pointerBitmap, tPt[0] - pointerBitmap.getWidth() / 2, tPt[1] - pointerBitmap.getHeight() * 3 / 4, new Paint());
                    Path path = new Path();
                    path.moveTo(fPt[0], fPt[1]);
                    path.lineTo(tPt[0], tPt[1]);
                    canvas.drawPath(path, paint);

                    // Within the tip range, three dashed circles are drawn around the target, with
                    // radii of the full range, two thirds and one third. The range is converted
                    // from metres to pixels at the current zoom.
                    if (result.getDistance() <= StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().getTipRange()) {
                        float pixels = view.getProjection().metersToPixels((float) StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().getTipRange());
                        paint.setColor(Color.BLACK);
                        paint.setStrokeWidth(2);
                        paint.setStyle(Paint.Style.STROKE);
                        PathEffect pathEffect = new DashPathEffect(new float[]{5, 6}, 1);
                        PathEffect oldPathEffect = paint.getPathEffect();
                        paint.setPathEffect(pathEffect);
                        canvas.drawCircle(tPt[0], tPt[1], pixels, paint);
                        paint.setStrokeWidth(1);
                        canvas.drawCircle(tPt[0], tPt[1], pixels * 2 / 3, paint);
                        canvas.drawCircle(tPt[0], tPt[1], pixels / 3, paint);

                        // Restores the width and dash pattern used by the guide line; colour and
                        // style already match what loadPointerBitmap set.
                        paint.setStrokeWidth(2);
                        paint.setPathEffect(oldPathEffect);
                    }
                }
            }
        }
    }

    //启用标注扩展
    public void setHighlightEnabled(boolean enabled) {
        // The flag is static and shared by all layouts, so they are only recalculated when it
        // actually changes.
        if (enabled == StakePointLayout.extendedLayout) {
            return;
        }

        StakePointLayout.extendedLayout = enabled;
        for (int i = 0; i < points.size(); i++) {
            points.get(i).recalculate();
        }
    }

    public boolean addPoint(StakePointLayout layout) {
        // Layouts without a centre are refused, so every stored layout has one.
        if ((layout == null) || (layout.getCenterPoint() == null)) {
            return false;
        }

        points.add(layout);
        return true;
    }

    public void reset() {
        currentIndex = -1;
        subIndex = -1;
        mode = -1;

        // The list is written out before it is cleared. An empty list skips the save, so the file
        // on disk is not overwritten with nothing.
        if (!points.isEmpty()) {
            savePoints();
            points.clear();
        }

        // Together with refreshPending, this keeps draw from showing the old guidance until the
        // next calculation.
        result.setDistance(1e10);
        refreshPending = true;
    }

    public void setShowNames(boolean showNames) {
        this.showNames = showNames;
    }

    /** Reversed swaps the direction of nextSubPoint and previousSubPoint. */
    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setShowAll(boolean show) {
        showAll = show;
    }

    public boolean removePoint(int i) {
        if (i < 0 || i >= points.size()) {
            return false;
        }

        points.remove(i);
        return true;
    }

    public void previousSubPoint() {
        // When reversed, stepping back moves forward instead. stepBackSubPoint and
        // stepForwardSubPoint ignore the flag.
        if (reversed) {
            stepForwardSubPoint();
            return;
        }
        // With no surrounding point selected, stepping does nothing.
        if (subIndex < 0) {
            return;
        }

        --subIndex;
        if (subIndex < 0) {
            // Wraps to the last point. Example: with 4 points, stepping back from 0 selects 3.
            // currentIndex must select a layout whenever subIndex is not negative.
            subIndex = getPoint(currentIndex).getPointCount() - 1;
        }
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * Moves to the previous surrounding point with wrap-around, regardless of the reversed flag.
     */
    public void stepBackSubPoint() {
        if (subIndex < 0) {
            return;
        }

        --subIndex;
        if (subIndex < 0) {
            subIndex = getPoint(currentIndex).getPointCount() - 1;
        }
    }

    public void setSubIndex(int index) {
        subIndex = index;
    }

    public void nextSubPoint() {
        if (reversed) {
            stepBackSubPoint();
            return;
        }
        // Wraps forward; with 4 points, stepping forward from 3 selects 0.
        if (subIndex < 0) {
            return;
        }

        ++subIndex;
        if (subIndex >= getPoint(currentIndex).getPointCount()) {
            subIndex = 0;
        }
    }

    public void setMode(int stakeMode) {
        mode = stakeMode;
    }

    /**
     * Moves to the next surrounding point with wrap-around, regardless of the reversed flag.
     */
    public void stepForwardSubPoint() {
        if (subIndex < 0) {
            return;
        }
        ++subIndex;
        if (subIndex >= getPoint(currentIndex).getPointCount()) {
            subIndex = 0;
        }
    }

    public int getPointCount() {
        return points.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public int getMode() {
        return mode;
    }

    public boolean loadPoints() {
        // Replaces the list with the layouts read from the file and returns false if the file
        // cannot be opened or read.
        File file = new File(ProjectManager.getInstance().getProjectDir(), fileName);

        try {
            // The file is read as GB2312, the same encoding savePoints writes.
            InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "GB2312");
            BufferedReader bi = new BufferedReader(reader);
            String line = bi.readLine();

            // The list is cleared only after the first line has been read, so a missing file
            // leaves the current layouts in place.
            points.clear();
            while (line != null) {
                // All spaces are removed, including those inside names, before splitting on
                // commas. This also removes the spaces savePoints writes after each comma.
                line = line.replace(" ", "");
                String[] tokens = line.split(",");
                // Field order matches savePoints: name, northing, easting, elevation, code,
                // height, radius, base offset, angle step and an optional start offset. Lines with
                // fewer than 9 fields are ignored.
                if (tokens.length >= 9) {
                    StakePointLayout layout = new StakePointLayout();
                    NamedCoordinate point = new NamedCoordinate();
                    try {
                        point.setName(tokens[0]);
                        point.setNorthing(Double.valueOf(tokens[1]));
                        point.setEasting(Double.valueOf(tokens[2]));
                        point.setElevation(Double.valueOf(tokens[3]));
                        point.setCode(tokens[4]);
                        layout.setHeight(Double.valueOf(tokens[5]));
                        // The base offset is stored on the layout and passed again to
                        // calculatePoints, along with the radius and angle step.
                        layout.baseOffset = Double.valueOf(tokens[7]);
                        if (tokens.length >= 10) {
                            layout.setStartOffset(Double.valueOf(tokens[9]));
                        }

                        layout.calculatePoints(point, Double.valueOf(tokens[6]),
                                Double.valueOf(tokens[7]), Double.valueOf(tokens[8]));
                    } catch (Exception e) {
                        // A line with a field that fails to parse is skipped, and loading
                        // continues with the next one.
                        line = bi.readLine();
                        continue;
                    }
                    addPoint(layout);
                }
                line = bi.readLine();
            }

            bi.close();
            reader.close();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public boolean savePoints() {
        File file = new File(ProjectManager.getInstance().getProjectDir(), fileName);
        // The old file is removed first, so a failed write leaves no file rather than a partial
        // one.
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            for (int i = 0; i < points.size(); i++) {
                StakePointLayout layout = points.get(i);
                NamedCoordinate pt = layout.getCenterPoint();
                if (pt != null) {
                    // Locale.ENGLISH keeps the decimal point as a dot, which loadPoints needs for
                    // parsing. Coordinates are rounded to 4 decimals and the layout values to 8
                    // decimals. Layouts without a centre are not written.
                    String sLine = String.format(Locale.ENGLISH, "%s, %.4f, %.4f, %.4f, %s, %.4f, %.8f, %.8f, %.8f, %.8f\r\n",
                            pt.getName(), pt.getNorthing(), pt.getEasting(), pt.getElevation(), pt.getCode(), layout.getHeight(),
                            layout.getRadius(), layout.baseOffset, layout.getAngleStep(), layout.getStartOffset());
                    outputStream.write(sLine.getBytes("GB2312"));
                }
            }
            outputStream.close();
        } catch (Exception e) {
            // On a write error the partly written file is deleted and false is returned.
            file.delete();
            return false;
        }

        return true;
    }


}
