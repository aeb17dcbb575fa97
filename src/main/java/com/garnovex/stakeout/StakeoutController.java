/*
 * Builds a road alignment from CAD geometry (an arc, a circle, a line, a polyline or a point
 * list), answers stakeout queries against it and draws the road and the stakeout guidance on a
 * canvas. Once a design method proceeds, it closes and resets the shared RoadDesignManager, opens
 * a new setting-out handle in roadData and a road model in modelHandle, adds elements, validates,
 * binds the model to the handle and calls applySettingOut in road mode. queryCurveParams stores
 * the query position and fills the shared offsetResult, and draw later reads both to render the
 * line to the target, the target icon and the tolerance rings. The designing flag stays true when
 * a design fails validation, so queries return null until a later design succeeds. All of this
 * state lives in the one instance that getInstance returns.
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
import android.text.TextUtils;
import android.util.Log;

import com.LandaRex.McDbArc;
import com.LandaRex.McDbCircle;
import com.LandaRex.McDbLine;
import com.LandaRex.McDbPolyline;
import com.LandaRex.McGePoint3d;
import com.LandaRex.MxFunction;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.curvelib.StakeCurveParams;
import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.PolylinePainter;
import com.garnovex.road.Coordinate2;
import com.garnovex.road.DesignMode;
import com.garnovex.road.DrawingPoint;
import com.garnovex.road.DrawingRange;
import com.garnovex.road.Element;
import com.garnovex.road.RoadDesignApi;
import com.garnovex.road.RoadError;
import com.garnovex.road.RoadHandle;
import com.garnovex.road.VectorDrawingPoint;
import com.garnovex.road.SettingOutHandle;
import com.garnovex.road.SettingOutMode;
import com.garnovex.road.SettingOutResult;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.config2.ProjectConfigManager;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.osmdroid.views.MapView;

public class StakeoutController {

    /**
     * Written only inside getInstance's synchronized block; volatile makes the new reference
     * visible to threads that call getInstance later.
     */
    private static volatile StakeoutController instance;
    /**
     * Created in the same step as the instance, so it is set whenever an instance exists; draw
     * uses it to clip the guidance line to the canvas.
     */
    private static GeometryFactory geometryFactory;

    private MapView mapView;

    /**
     * Stake or centerline point picked by applySettingOut; it stays null until then, and
     * getCurrentPoint returns an empty stake in that case.
     */
    private StakeCoordinate currentPoint = null;
    /**
     * Result of the last setting-out query. Each design resets it with a distance of 1e10, which
     * is at least the 2000000 limit in draw and checkFarFromRoad, so no guidance is drawn before a
     * successful query.
     */
    private SettingOutResult offsetResult = null;

    /**
     * Position of the last query, kept so draw can start the guidance line there; queryX pairs
     * with north (DN) and queryY with east (DE).
     */
    private double queryX = 0;
    private double queryY = 0;

    private Paint paint = new Paint();
    private Bitmap icon = null;

    /**
     * Stake index used in stake and section modes; nextStake and previousStake step it with
     * wrap-around.
     */
    private int currentIndex = 0;

    private boolean showCenterline = true;
    private String stakeLabel = "";

    /**
     * Methods such as queryOffset, fillStake, clear and checkFarFromRoad treat an empty name as
     * "no road" and skip their work.
     */
    private String roadName = "CadRoad";
    /**
     * Start chainage and total length, read from getRoadMileage after a design validates.
     */
    private double firstChainage = 0;
    private double totalLength = 0;
    private boolean showLabels = false;
    /**
     * Passed to setMileageInterval by each design method; getSampleInterval replaces a
     * non-positive value with 50.
     */
    private double sampleInterval = 50.0;
    /**
     * Start mileage handed to setStartMileage when a design begins.
     */
    private double designOffset = 0;
    private SettingOutMode settingOutMode = SettingOutMode.SETTING_OUT_MODE_ROAD;
    /**
     * Road model from RoadDesignManager; every design method replaces it, and clear releases it
     * together with roadData.
     */
    private RoadHandle modelHandle = null;
    /**
     * Setting-out handle from startSettingOut; draw does nothing while it is null.
     */
    private SettingOutHandle roadData = null;
    /**
     * Set at the start of each design and cleared only on success; queryCurveParams returns null
     * while it is set.
     */
    private boolean designing;
    private boolean drawEnabled = true;
    /**
     * Index passed to applySettingOut: zero or more selects a stake, -1 projects the last query
     * onto the centerline, and lower values pick the road mode.
     */
    private int selectedIndex = -1;
    /**
     * Document length of 10 view units, recomputed on each draw and passed to getDrawingPoint.
     */
    private double drawScale = 1;
    /**
     * Result of the last checkFarFromRoad call.
     */
    boolean farFromRoad = false;

    private StakeoutController() {
        // The painters are field initializers further down; Java runs those before this body, so
        // they are already created here.
        polylinePainter.lineTypes = new int[]{0};
        polylinePainter.colors = new int[]{Color.RED};
        polylinePainter.lineWidths = new int[]{1};
        polylinePainter.showVertices = true;

        labelPainter.textColor = Color.BLACK;

        // Starts with an empty result so draw and getOffsetResult never meet a null here.
        offsetResult = new SettingOutResult();
    }

    /**
     * Copies a setting-out result into curve parameters and derives the target by adding the
     * deltas to the query position, treating x as north and y as east. For example x = 100, y =
     * 200, DN = 2.5 and DE = -1 give target north 102.5 and target east 199. Direction receives
     * the azimuth as well.
     */
    static StakeCurveParams toCurveParams(SettingOutResult offsetResult, double x, double y) {
        StakeCurveParams stakeCurveParams = new StakeCurveParams();
        stakeCurveParams.setOffset(offsetResult.getOffset());
        stakeCurveParams.setDesignHeight(offsetResult.getDesignH());
        stakeCurveParams.setDeltaEast(offsetResult.getDE());
        stakeCurveParams.setDeltaHeight(offsetResult.getDH());
        stakeCurveParams.setDeltaNorth(offsetResult.getDN());
        stakeCurveParams.setDistance(offsetResult.getDistance());
        stakeCurveParams.setAzimuth(offsetResult.getAzimuth());
        stakeCurveParams.setMileage(offsetResult.getMileage());
        stakeCurveParams.setTargetNorth(x + offsetResult.getDN());
        stakeCurveParams.setStakeName(offsetResult.getName());
        stakeCurveParams.setDirection(offsetResult.getAzimuth());
        stakeCurveParams.setTargetEast(y + offsetResult.getDE());
        stakeCurveParams.setTargetHeight(offsetResult.getDesignH());

        return stakeCurveParams;
    }

    /**
     * Takes the class lock on every call and creates the instance and the shared GeometryFactory
     * on the first one.
     */
    public static StakeoutController getInstance() {
        synchronized (StakeoutController.class) {
            if (instance == null) {
                instance = new StakeoutController();

                geometryFactory = new GeometryFactory();
            }
        }
        return instance;
    }

    /**
     * Tests whether the bounding box of one segment meets bounds laid out as [minN, minE, maxN,
     * maxE]; it is false only if the segment lies wholly on one side. A segment with north 5 to 8
     * against minN 10 fails because 8 < 10; touching an edge counts as overlap because the
     * comparisons are strict.
     */
    private boolean boundsOverlap(DrawingPoint point1, DrawingPoint point2, double[] screenBounds) {
        return !(Math.max(point1.getNorth(), point2.getNorth()) < screenBounds[0] || Math.min(point1.getNorth(), point2.getNorth()) > screenBounds[2] ||
                Math.max(point1.getEast(), point2.getEast()) < screenBounds[1] || Math.min(point1.getEast(), point2.getEast()) > screenBounds[3]);
    }

    // Extends the given north/east bounds with every stake of the current road.
    private boolean accumulateBounds(double[] minBoundary, double[] minBoundary2
            , double[] maxBoundary, double[] maxBoundary2,
                                     boolean hasInit) {
        // minBoundary and maxBoundary hold north and the arrays ending in 2 hold east. The stake
        // count is queried again on every pass, and the result tells whether any stake was seen;
        // with no stakes the arrays keep their old values.
        for (int index = 0; index < RoadDesignApi.getStakeCount(roadData); index++) {
            StakeCoordinate stake = new StakeCoordinate();
            RoadDesignApi.getStake(roadData, index, stake);

            // The first stake seeds both minimum and maximum, so the arrays need no starting
            // value.
            if (!hasInit) {
                minBoundary[0] = maxBoundary[0] = stake.getNorth();
                minBoundary2[0] = maxBoundary2[0] = stake.getEast();
            } else {
                minBoundary[0] = minBoundary[0] < stake.getNorth() ? minBoundary[0] : stake.getNorth();
                minBoundary2[0] = minBoundary2[0] < stake.getEast() ? minBoundary2[0] : stake.getEast();

                maxBoundary[0] = maxBoundary[0] > stake.getNorth() ? maxBoundary[0] : stake.getNorth();
                maxBoundary2[0] = maxBoundary2[0] > stake.getEast() ? maxBoundary2[0] : stake.getEast();
            }
            hasInit = true;
        }

        return hasInit;
    }

    // Drops leading and trailing segments outside the bounds; returns the rest as north/east pairs.
    private double[] clipPolyline(VectorDrawingPoint polyline, double[] screenBounds) {

        // Needs at least two points to form a segment and four bound values.
        if (polyline == null || polyline.size() < 2 || screenBounds == null || screenBounds.length < 4) {
            return null;
        }

        int pointCount = (int) polyline.size();
        int firstValidIndex = 0;

        // Counts the leading segments whose boxes miss the bounds; for five points whose segments
        // 0-1 and 1-2 miss and 2-3 meets, firstValidIndex ends at 2.
        for (int i = 0; i < pointCount - 1; i++) {
            if (boundsOverlap(polyline.get(i), polyline.get(i + 1), screenBounds)) {
                break;
            }

            firstValidIndex++;
        }

        int lastValidIndex = pointCount - 1;

        // Scans back from the end but stops at firstValidIndex, so the two scans never cross.
        for (int i = pointCount - 1; i > firstValidIndex; i--) {
            if (boundsOverlap(polyline.get(i), polyline.get(i - 1), screenBounds)) {
                break;
            }

            lastValidIndex--;
        }

        // Number of segments kept. Interior segments outside the bounds stay in, because only the
        // ends are trimmed.
        int drawCount = lastValidIndex - firstValidIndex;

        // Zero means no segment met the bounds, and draw then skips the centerline.
        if (drawCount <= 0) {
            return null;
        }

        // Continuing the example, first = 2 and last = 4 give two segments, three points and a
        // six-value array of north/east pairs.
        int validCount = drawCount + 1;

        double[] result = new double[validCount * 2];

        int index = 0;

        for (int i = firstValidIndex; i <= lastValidIndex; i++) {
            DrawingPoint drawingPoint = polyline.get(i);
            result[index++] = drawingPoint.getNorth();
            result[index++] = drawingPoint.getEast();
        }

        return result;
    }

    /**
     * Records the query position before anything else, so draw uses it even when the query fails.
     */
    private SettingOutResult queryOffset(double x, double y, double z) {
        queryX = x;
        queryY = y;

        // With no road name a fresh result is returned, and the shared offsetResult is left
        // unchanged.
        if (TextUtils.isEmpty(roadName)) {
            return new SettingOutResult();
        }

        // On failure the distance is forced to 1e10 so draw hides the guidance and
        // checkFarFromRoad reports the point as far. The shared offsetResult object itself is
        // returned.
        if (RoadError.SETTING_OUT_SUCCEED != RoadDesignApi.roadSettingOut(roadData, x, y, z, offsetResult)) {
            offsetResult.setDistance(1e10);
        }

        return offsetResult;
    }

    public StakeCurveParams queryCurveParams(double x, double y, double z) {
        // A design in progress or a failed one leaves roadData without a validated road, so no
        // parameters are produced.
        if (designing) {
            return null;
        }

        return toCurveParams(queryOffset(x, y, z), x, y);
    }

    /**
     * Fills two parallel lists: result.get(k) is the stake at road index stakeIndexList.get(k).
     * The caller's index list is cleared first. Each stake is added at most once, because every
     * match continues to the next stake.
     */
    public List<StakeCoordinate> filterStakes(List<Integer> stakeIndexList, boolean traverseSectionPoint, boolean traverseEmptyName, boolean filterJZHPt) {
        stakeIndexList.clear();

        List<StakeCoordinate> result = new ArrayList();

        // With all three filters off nothing can match, so the stake loop is skipped.
        if (!traverseSectionPoint && !traverseEmptyName && !filterJZHPt) {
            return result;
        }

        for (int index = 0; index < RoadDesignApi.getStakeCount(roadData); index++) {
            StakeCoordinate stake = new StakeCoordinate();
            RoadDesignApi.getStake(roadData, index, stake);

            if (traverseSectionPoint) {
                // Matches any of the twelve listed marks, ignoring case.
                if (stake.getMark().equalsIgnoreCase("QD") ||
                        stake.getMark().equalsIgnoreCase("ZD") ||
                        stake.getMark().equalsIgnoreCase("ZH") ||
                        stake.getMark().equalsIgnoreCase("HZ") ||
                        stake.getMark().equalsIgnoreCase("HY") ||
                        stake.getMark().equalsIgnoreCase("YH") ||
                        stake.getMark().equalsIgnoreCase("ZY") ||
                        stake.getMark().equalsIgnoreCase("YZ") ||
                        stake.getMark().equalsIgnoreCase("HH") ||
                        stake.getMark().equalsIgnoreCase("YY") ||
                        stake.getMark().equalsIgnoreCase("ZZ") ||
                        stake.getMark().equalsIgnoreCase("QZ")) {

                    result.add(stake);
                    stakeIndexList.add(index);
                    continue;
                }
            }

            // Stakes with an empty mark, picked only when traverseEmptyName is set.
            if (traverseEmptyName && stake.getMark().isEmpty()) {
                result.add(stake);
                stakeIndexList.add(index);
                continue;
            }

            if (filterJZHPt && stake.getMark().equalsIgnoreCase("JZ")) {
                result.add(stake);
                stakeIndexList.add(index);
                continue;
            }
        }

        return result;
    }

    /**
     * Takes effect at the next design; a non-positive value is stored as given and replaced by 50
     * when read.
     */
    public void setSampleInterval(double interval) {
        sampleInterval = interval;
    }

    public void clear() {
        // Clears the selection even when there is no road to release.
        selectedIndex = -1;

        // Releases the setting-out handle and the model only when both a name and a handle exist;
        // with roadData null afterwards, draw renders nothing.
        if (!roadName.isEmpty() && roadData != null) {
            RoadDesignApi.clearSettingOut(roadData);
            RoadDesignApi.clearRoad(modelHandle);

            modelHandle = null;
            roadData = null;
        }

        // Closes the design manager in every case, including when no road was loaded.
        RoadDesignManager.getInstance().close();
    }

    public void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    private PolylinePainter polylinePainter = new PolylinePainter();
    private LabelPainter labelPainter = new LabelPainter();

    /**
     * Only the first call decodes a bitmap and sets up the paint; later calls leave both
     * unchanged, even with a different resource. draw reads the icon's size for the target marker,
     * so this has to run before draw reaches that step.
     */
    public void loadIcon(Resources resources, int resourceId) {
        if (icon == null) {
            icon = BitmapFactory.decodeResource(resources, resourceId);

            paint.setStrokeWidth(2f);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);

            // Dash of 5 on and 3 off with phase 1, used for the line from the query point to the
            // target.
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 3}, 1);
            paint.setPathEffect(dashPathEffect);
        }
    }

    /**
     * Draws in three layers: the centerline, then the stake labels, then the guidance to the last
     * query target. Document points go through docToView with east first, and the view y is
     * subtracted from the canvas height to flip it.
     */
    public void draw(Canvas canvas) {
        if (drawEnabled && roadData != null) {
            VectorDrawingPoint polyline = new VectorDrawingPoint();
            double[] minX = new double[1];
            double[] minY = new double[1];
            double[] maxX = new double[1];
            double[] maxY = new double[1];

            double[] boundary;

            // The fresh arrays are filled with the north/east extent of all stakes; with no stakes
            // they stay at zero.
            accumulateBounds(minX, minY, maxX, maxY, false);

            // The limits come from the stake extent, not the visible screen, so clipPolyline trims
            // against that extent.
            boundary = new double[]{minX[0], minY[0], maxX[0], maxY[0]};

            if (showCenterline) {
                DrawingRange drawingRange = new DrawingRange();
                drawingRange.setMinN(boundary[0]);
                drawingRange.setMinE(boundary[1]);
                drawingRange.setMaxN(boundary[2]);
                drawingRange.setMaxE(boundary[3]);

                drawScale = MxFunction.viewLongToDoc(10);

                // Fills polyline with centerline points for the stake extent, using drawScale as
                // the spacing input.
                RoadDesignApi.getDrawingPoint(modelHandle, drawingRange, drawScale, polyline);

                double[] viewBounding = clipPolyline(polyline, boundary);

                if (viewBounding != null) {
                    float[] coordinates = new float[viewBounding.length];

                    // Pairs are stored north then east, so index i + 1 (east) is passed first to
                    // docToView.
                    for (int i = 0; i < viewBounding.length; i += 2) {
                        double[] viewXY = MxFunction.docToView(viewBounding[i + 1], viewBounding[i]);

                        coordinates[i] = (float) viewXY[0];
                        coordinates[i + 1] = (float) (canvas.getHeight() - viewXY[1]);
                    }

                    polylinePainter.draw(canvas, coordinates);

                }
            }

            if (showLabels) {
                double xy[] = new double[2];

                java.util.List<Integer> filteredIndices = new java.util.ArrayList<Integer>();

                // Takes every stake that passes any of the three filters, and discards the index
                // list.
                List<StakeCoordinate> stakeList = filterStakes(filteredIndices, true, true, true);

                for (int i = 0; i < stakeList.size(); i++) {
                    StakeCoordinate stakeoutPoint = stakeList.get(i);

                    xy[0] = stakeoutPoint.getNorth();
                    xy[1] = stakeoutPoint.getEast();

                    double[] screenNE = MxFunction.docToView(stakeoutPoint.getEast(), stakeoutPoint.getNorth());

                    float[] pointView = new float[2];
                    pointView[0] = (float) screenNE[0];
                    pointView[1] = (float) (canvas.getHeight() - screenNE[1]);

                    // Passes a single point to the polyline painter, which draws the stake as a
                    // vertex because showVertices is on.
                    polylinePainter.draw(canvas, pointView);

                    // Uses the stake name for an empty mark or exactly "JZ", and the mark
                    // otherwise; equals is case-sensitive here while filterStakes ignores case.
                    if (stakeoutPoint.getMark().isEmpty() || stakeoutPoint.getMark().equals("JZ")) {
                        labelPainter.drawText(canvas, stakeoutPoint.getName(), pointView[0], pointView[1], false);
                    } else {
                        labelPainter.drawText(canvas, stakeoutPoint.getMark(), pointView[0], pointView[1], false);
                    }
                }
            }

            // A failed query or a fresh design leaves a distance of 1e10, which fails this test,
            // so no line, icon or rings are drawn.
            if (offsetResult.getDistance() < 2000000) {

                double[] worldXY = new double[]{queryX, queryY};
                double[] screenXY = MxFunction.docToView(worldXY[1], worldXY[0]);

                float[] screenPoint = new float[2];

                screenPoint[0] = (float) screenXY[0];
                screenPoint[1] = (float) (canvas.getHeight() - screenXY[1]);

                float[] positionScreen = new float[2];

                positionScreen[0] = (float) screenXY[0];
                positionScreen[1] = (float) (canvas.getHeight() - screenXY[1]);

                // The target is the query point shifted by the north and east deltas of the
                // result.
                worldXY[0] = queryX + offsetResult.getDN();
                worldXY[1] = queryY + offsetResult.getDE();

                screenXY = MxFunction.docToView(worldXY[1], worldXY[0]);

                // targetScreen is the target on screen. The icon below is centred on it horizontally, with
                // the target three quarters of the way down; a 64 by 64 icon starts 32 to the left
                // and 48 up.
                float[] targetScreen = new float[2];

                targetScreen[0] = (float) screenXY[0];
                targetScreen[1] = (float) (canvas.getHeight() - screenXY[1]);

                // icon
                canvas.drawBitmap(icon, targetScreen[0] - icon.getWidth() / 2, targetScreen[1] - icon.getHeight() * 3 / 4, new Paint());

                // The clip rectangle becomes a closed JTS polygon, and the query-to-target line is
                // intersected with it so only its visible part is stroked.
                Rect clipBounds = canvas.getClipBounds();

                Coordinate[] coordinates = new Coordinate[]
                        {
                                new Coordinate(positionScreen[0], positionScreen[1]),
                                new Coordinate(targetScreen[0], targetScreen[1]),
                        };

                com.vividsolutions.jts.geom.LineString lineString = geometryFactory.createLineString(coordinates);

                Coordinate[] polygonCoordinates = new Coordinate[]
                        {
                                new Coordinate(clipBounds.left, clipBounds.top),
                                new Coordinate(clipBounds.left, clipBounds.bottom),
                                new Coordinate(clipBounds.right, clipBounds.bottom),
                                new Coordinate(clipBounds.right, clipBounds.top),
                                new Coordinate(clipBounds.left, clipBounds.top),
                        };

                Polygon polygon = geometryFactory.createPolygon(polygonCoordinates);

                Geometry intersectionGeometry = lineString.intersection(polygon);

                Coordinate[] intersectionCoordinates = intersectionGeometry.getCoordinates();

                Path path = new Path();
                // Any other count, such as an empty intersection when the line misses the clip
                // area, leaves the path empty and drawPath draws nothing.
                if (intersectionCoordinates.length == 2) {
                    path.moveTo((float) intersectionCoordinates[0].x,
                            (float) intersectionCoordinates[0].y);

                    path.lineTo((float) intersectionCoordinates[1].x,
                            (float) intersectionCoordinates[1].y);
                }

                canvas.drawPath(path, paint);

                // Only within the point tolerance are the rings drawn; beyond it draw ends after
                // the dashed line.
                if (offsetResult.getDistance() > ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().pointTolerance) {
                    return;
                }

                // The tolerance in document units becomes a pixel radius for the outer ring; the
                // inner rings sit at two thirds and one third, so 30 px gives rings of 30, 20 and
                // 10.
                float pixels = (float) MxFunction.docLongToView(ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().pointTolerance);

                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(2f);
                paint.setStyle(Paint.Style.STROKE);

                DashPathEffect circleDash = new DashPathEffect(new float[]{5, 6}, 1);
                // Keeps the 5/3 dash so it can be put back, leaving the paint ready for the next
                // frame's guidance line.
                PathEffect pathEffect = paint.getPathEffect();
                paint.setPathEffect(circleDash);

                canvas.drawCircle(targetScreen[0], targetScreen[1], pixels, paint);

                paint.setStrokeWidth(1f);
                canvas.drawCircle(targetScreen[0], targetScreen[1], 2 * pixels / 3, paint);
                canvas.drawCircle(targetScreen[0], targetScreen[1], 1 * pixels / 3, paint);

                paint.setStrokeWidth(2f);
                paint.setPathEffect(pathEffect);
            }
        }
    }

    /**
     * Turns a CAD arc into an element-mode road: a start point, then one circular element whose
     * length is radius times sweep, with its turn direction derived from the angles and checked
     * against the designed end azimuth.
     */
    public void designFromArc(McDbArc mcDbArc) {
        designing = true;

        RoadDesignManager.getInstance().close();

        RoadDesignManager.getInstance().reset();

        roadData = RoadDesignApi.startSettingOut();
        modelHandle = RoadDesignManager.getInstance().getRoad();

        RoadDesignManager.getInstance().setDesignMode(DesignMode.DESIGN_MODE_ELEMENT);
        RoadDesignApi.setStartMileage(modelHandle, getDesignOffset());
        RoadDesignApi.setMileageInterval(modelHandle, getSampleInterval());

        McGePoint3d arcStartPoint = mcDbArc.getStartPoint();
        McGePoint3d arcEndPoint = mcDbArc.getEndPoint();

        // CAD angles in radians become degrees and are mirrored as 360 minus the value; a start
        // angle of π/2 gives 270.
        double arcStartDegree = 360 - mcDbArc.getStartAngle() * 180 / Math.PI;
        double arcEndDegree = 360 - mcDbArc.getEndAngle() * 180 / Math.PI;

        {
            Element element = new Element();

            element.setNorth(arcStartPoint.y);
            element.setEast(arcStartPoint.x);
            element.setAzimuth(arcStartDegree);

            element.setType(Element.ElementType.ELEMENT_TYPE_POINT);

            RoadDesignManager.getInstance().addElement(element);
        }

        boolean clockwise;

        // Brings the sweep into the range above zero up to 2π. For end π/2 and start 3π/2 the
        // difference of -π becomes π; for end 3π/2 and start π/2 the value π goes to 3π and back
        // to π; equal angles give 2π, a full turn.
        double startEndAngle = mcDbArc.getEndAngle() - mcDbArc.getStartAngle();

        if (startEndAngle < 2 * Math.PI) {
            startEndAngle += 2 * Math.PI;
        }

        if (startEndAngle > 2 * Math.PI) {
            startEndAngle -= 2 * Math.PI;
        }

        // Chord azimuth from start to end, with north (y) passed first, mirrored like the arc
        // angles and brought into 0 to 360.
        double chordAzimuth = 360 - CoordinateFormat.getAzimuth(arcStartPoint.y, arcStartPoint.x,
                arcEndPoint.y, arcEndPoint.x);

        if (chordAzimuth < 0) {
            chordAzimuth += 360;
        }

        if (chordAzimuth > 360) {
            chordAzimuth -= 360;
        }

        // Angle of the chord measured from the start heading, brought into 0 to 360.
        double degree = chordAzimuth - arcStartDegree;

        if (degree < 0) {
            degree += 360;
        }

        if (degree > 360) {
            degree -= 360;
        }

        // Mirrored end minus mirrored start, wrapped into the same range.
        double CrossAngle = arcEndDegree - arcStartDegree;

        if (CrossAngle < 0) {
            CrossAngle += 360;
        }

        double tempCrossAngle = CrossAngle;

        if (tempCrossAngle > 360) {
            tempCrossAngle -= 360;
        }

        // Clockwise when the chord angle relative to the start is smaller than the angle from
        // start to end.
        clockwise = (degree < tempCrossAngle);

        {
            Element element = new Element();

            // Radius 10 with a sweep of π/2 gives a length of about 15.708.
            element.setLength(mcDbArc.getRadius() * startEndAngle);
            element.setDirection(clockwise);
            element.setStartRadius(mcDbArc.getRadius());

            element.setType(Element.ElementType.ELEMENT_TYPE_CIRCLE);


            RoadDesignManager.getInstance().addElement(element);
        }

        // Resets the last result to the 1e10 distance so the old target is not drawn against the
        // new road.
        offsetResult = new SettingOutResult();
        offsetResult.setDistance(1e10);

        RoadError error = RoadDesignManager.getInstance().validate();

        // A missing vertical curve is accepted as success; any other error leaves designing set
        // and the road unbound.
        if (error != RoadError.ROAD_DESIGN_SUCCEED) {

            if (error != RoadError.ERROR_LACK_VERTICAL_CURVE) {
                return;
            }

        }

        int elementCount = RoadDesignManager.getInstance().getPointCount();

        if (elementCount > 0) {
            StakeCoordinate temp = new StakeCoordinate();
            // Passes the last point index with temp, then reads temp's azimuth to compare it with
            // the arc's mirrored end angle.
            RoadDesignManager.getInstance().insertPoint(elementCount - 1, temp);
            int endAngleTemp = (int) temp.getAzimuth();

            // The arc ended at the wrong angle, so redesign it with the opposite direction.
            if (endAngleTemp != (int) arcEndDegree) {
                Element element = new Element();

                element.setLength(mcDbArc.getRadius() * startEndAngle);
                element.setDirection(!clockwise);
                element.setStartRadius(mcDbArc.getRadius());

                element.setType(Element.ElementType.ELEMENT_TYPE_CIRCLE);

                // Replaces the last curve element with a copy that has the opposite direction,
                // then validates again and ignores that result.
                RoadDesignManager.getInstance().setElement(RoadDesignManager.getInstance().getCurveCount() - 1, element);

                RoadDesignManager.getInstance().validate();
            }
        } else {
            designing = true;
            return;
        }

        {
            // Binds the validated model to the setting-out handle; totalLength comes from the
            // return value and firstChainage from the out array.
            RoadDesignApi.setRoad(roadData, modelHandle);

            double[] startMileageArray = new double[1];

            totalLength = RoadDesignApi.getRoadMileage(modelHandle, startMileageArray);
            firstChainage = startMileageArray[0];
        }

        designing = false;

        // Index -10 is below -1, so applySettingOut takes its road-mode branch, sets a road target
        // and clears the label.
        applySettingOut(SettingOutMode.SETTING_OUT_MODE_ROAD, -10);
    }

    /**
     * Turns a CAD circle into an element-mode road: a start point on the circle, then one circular
     * element covering the full circumference.
     */
    public void designFromCircle(McDbCircle mcDbCircle) {
        designing = true;

        RoadDesignManager.getInstance().close();

        RoadDesignManager.getInstance().reset();

        roadData = RoadDesignApi.startSettingOut();
        modelHandle = RoadDesignManager.getInstance().getRoad();

        RoadDesignManager.getInstance().setDesignMode(DesignMode.DESIGN_MODE_ELEMENT);
        RoadDesignApi.setStartMileage(modelHandle, getDesignOffset());
        RoadDesignApi.setMileageInterval(modelHandle, getSampleInterval());

        McGePoint3d circleCenterPoint = mcDbCircle.getCenter();

        {
            Element element = new Element();

            element.setNorth(circleCenterPoint.y);
            // Starts on the circle's east side with azimuth 0; a centre at east 100 with radius 5
            // starts at east 105.
            element.setEast(circleCenterPoint.x + mcDbCircle.getRadius());
            element.setAzimuth(0);

            element.setType(Element.ElementType.ELEMENT_TYPE_POINT);

            RoadDesignManager.getInstance().addElement(element);
        }

        {
            Element element = new Element();

            // A full turn: radius 5 gives a length of about 31.416, with the direction fixed to
            // false.
            element.setLength(2 * Math.PI * mcDbCircle.getRadius());
            element.setDirection(false);
            element.setStartRadius(mcDbCircle.getRadius());

            element.setType(Element.ElementType.ELEMENT_TYPE_CIRCLE);

            RoadDesignManager.getInstance().addElement(element);
        }

        offsetResult = new SettingOutResult();
        offsetResult.setDistance(1e10);

        RoadDesignManager.getInstance().validate();
        // The second validation's result decides whether the road is bound.
        RoadError error = RoadDesignManager.getInstance().validate();

        if (error != RoadError.ROAD_DESIGN_SUCCEED) {

            if (error != RoadError.ERROR_LACK_VERTICAL_CURVE) {
                return;
            }
        }

        {
            RoadDesignApi.setRoad(roadData, modelHandle);

            double[] startMileageArray = new double[1];

            totalLength = RoadDesignApi.getRoadMileage(modelHandle, startMileageArray);
            firstChainage = startMileageArray[0];
        }

        designing = false;

        applySettingOut(SettingOutMode.SETTING_OUT_MODE_ROAD, -10);
    }

    /**
     * Turns a CAD line into a coordinate-mode road of one start point and one straight segment to
     * the end point.
     */
    public void designFromLine(McDbLine mcDbLine) {
        designing = true;

        RoadDesignManager.getInstance().close();

        RoadDesignManager.getInstance().reset();

        roadData = RoadDesignApi.startSettingOut();
        modelHandle = RoadDesignManager.getInstance().getRoad();

        RoadDesignManager.getInstance().setDesignMode(DesignMode.DESIGN_MODE_COORDINATE);
        RoadDesignApi.setStartMileage(modelHandle, getDesignOffset());
        RoadDesignApi.setMileageInterval(modelHandle, getSampleInterval());

        McGePoint3d lineStartPoint = mcDbLine.getStartPoint();
        McGePoint3d lineEndPoint = mcDbLine.getEndPoint();

        {
            Coordinate2 coordinate2 = new Coordinate2();

            coordinate2.setNorth(lineStartPoint.y);
            coordinate2.setEast(lineStartPoint.x);

            coordinate2.setType(Element.ElementType.ELEMENT_TYPE_POINT);

            RoadDesignManager.getInstance().addCurveSegment(coordinate2);
        }

        {
            Coordinate2 coordinate2 = new Coordinate2();

            coordinate2.setNorth(lineEndPoint.y);
            coordinate2.setEast(lineEndPoint.x);
            coordinate2.setType(Element.ElementType.ELEMENT_TYPE_LINE);

            RoadDesignManager.getInstance().addCurveSegment(coordinate2);
        }

        offsetResult = new SettingOutResult();
        offsetResult.setDistance(1e10);

        RoadError error = RoadDesignManager.getInstance().validate();

        // On failure other than a missing vertical curve, designing stays set and the handles stay
        // unbound.
        if (error != RoadError.ROAD_DESIGN_SUCCEED) {

            if (error != RoadError.ERROR_LACK_VERTICAL_CURVE) {
                return;
            }
        }

        {
            RoadDesignApi.setRoad(roadData, modelHandle);

            double[] startMileageArray = new double[1];

            totalLength = RoadDesignApi.getRoadMileage(modelHandle, startMileageArray);
            firstChainage = startMileageArray[0];
        }

        applySettingOut(SettingOutMode.SETTING_OUT_MODE_ROAD, -10);

        designing = false;
    }

    /**
     * Turns a CAD polyline into a coordinate-mode road vertex by vertex: the first vertex becomes
     * a start point, and each later vertex ends either a line or, when the bulge of the segment
     * before it is large enough, a circular segment.
     */
    public void designFromPolyline(com.LandaRex.McDbPolyline mcDbPolyline) {

        designing = true;

        RoadDesignManager.getInstance().close();

        RoadDesignManager.getInstance().reset();

        roadData = RoadDesignApi.startSettingOut();
        modelHandle = RoadDesignManager.getInstance().getRoad();

        RoadDesignManager.getInstance().setDesignMode(DesignMode.DESIGN_MODE_COORDINATE);
        RoadDesignApi.setStartMileage(modelHandle, getDesignOffset());
        RoadDesignApi.setMileageInterval(modelHandle, getSampleInterval());

        double[] arcCalArray = MxFunction.calcArc(2, 2, 1, 1, 0.25);

        double startAngle = arcCalArray[3] * 180 / Math.PI;
        double endAngle = arcCalArray[4] * 180 / Math.PI;

        Log.e("Angle: ", String.valueOf(startAngle) + " " + String.valueOf(endAngle));

        // Each vertex is paired with the one before it; the bulge is read from the previous
        // vertex, so it belongs to the segment that ends at vertex i.
        for (int i = 0; i < mcDbPolyline.numVerts(); i++) {
            McGePoint3d currentPoint = mcDbPolyline.getPointAt(i);

            McGePoint3d previousPoint;

            double bulge = 0;

            // The first vertex pairs with itself and has bulge 0, so it takes the straight branch
            // and becomes the start point.
            if (i == 0) {
                previousPoint = mcDbPolyline.getPointAt(0);
                bulge = 0;
            } else {
                previousPoint = mcDbPolyline.getPointAt(i - 1);
                bulge = mcDbPolyline.getBulgeAt(i - 1);
            }

            Log.e("Bulge: ", String.valueOf(bulge) + " i: " + String.valueOf(i));

            // A bulge magnitude up to 0.001 is treated as straight.
            if (Math.abs(bulge) > 0.001) {

                Log.e("Point: ",
                        String.format("pt1X: %f, pt1Y: %f, pt2X: %f, pt2Y: %f",
                                currentPoint.x, currentPoint.y, previousPoint.x, previousPoint.y) + " i: "
                                + String.valueOf(i));

                // Called with the current vertex first and the previous one second; the code reads
                // index 2 as the radius and indices 3 and 4 as angles in radians.
                double[] arcCalValues = MxFunction.calcArc(currentPoint.x, currentPoint.y,
                        previousPoint.x, previousPoint.y,
                        bulge);

                // A vertex whose arc cannot be computed adds no segment, so the next segment
                // continues from the last vertex that was added.
                if (arcCalValues == null) {
                    continue;
                }

                String message = String.format("cen:%f,%f,dR:%f,dS:%f,dE:%f",
                        arcCalValues[0], arcCalValues[1], arcCalValues[2], arcCalValues[3], arcCalValues[4]);

                // Angles are mirrored about 180 degrees and brought into 0 to 360; 0.5 rad (about
                // 28.65 degrees) becomes about 151.35.
                double arcStartAngle = 180 - arcCalValues[3] * 180 / Math.PI;
                double arcEndAngle = 180 - arcCalValues[4] * 180 / Math.PI;

                if (arcStartAngle < 0) {
                    arcStartAngle += 360;
                }

                if (arcStartAngle > 360) {
                    arcStartAngle -= 360;
                }

                if (arcEndAngle < 0) {
                    arcEndAngle += 360;
                }

                if (arcEndAngle > 360) {
                    arcEndAngle -= 360;
                }

                if (i == 0) {
                    Coordinate2 coordinate = new Coordinate2();

                    coordinate.setNorth(previousPoint.y);
                    coordinate.setEast(previousPoint.x);
                    coordinate.setType(Element.ElementType.ELEMENT_TYPE_POINT);

                    RoadDesignManager.getInstance().addCurveSegment(coordinate);

                    message = String.valueOf(coordinate.getEast()) + " " +
                            String.valueOf(coordinate.getNorth()) + " " + coordinate.getType().toString();

                    Log.e("Element: ", message + " i: " + String.valueOf(i));

                    continue;
                } else {
                    // Sweep from the mirrored start angle to the mirrored end angle, wrapped to be
                    // non-negative.
                    double startEndCrossAngle = arcEndAngle - arcStartAngle;

                    if (startEndCrossAngle < 0) {
                        startEndCrossAngle += 360;
                    }

                    // Chord azimuth from the previous vertex to the current one, with north passed
                    // first and no mirroring.
                    double chordAzimuth = CoordinateFormat.getAzimuth(previousPoint.y, previousPoint.x,
                            currentPoint.y, currentPoint.x);

                    if (chordAzimuth < 0) {
                        chordAzimuth += 360;
                    }

                    if (chordAzimuth > 360) {
                        chordAzimuth -= 360;
                    }

                    // Chord angle measured from the mirrored start angle, kept in 0 to 360.
                    double degree = chordAzimuth - arcStartAngle;

                    if (degree < 0) {
                        degree += 360;
                    }

                    if (degree > 360) {
                        degree -= 360;
                    }

                    double tempCrossAngle = startEndCrossAngle;

                    if (tempCrossAngle < 0) {
                        tempCrossAngle += 360;
                    }

                    tempCrossAngle = tempCrossAngle > 360 ? tempCrossAngle - 360 : tempCrossAngle;

                    // Same rule as designFromArc: clockwise when the chord angle is below the
                    // sweep.
                    boolean clockwise = degree < tempCrossAngle;

                    double radius = arcCalValues[2];

                    // The circular segment ends at the current vertex and carries the radius and
                    // direction; its start is the previous segment's end.
                    Coordinate2 coordinate = new Coordinate2();

                    coordinate.setNorth(currentPoint.y);
                    coordinate.setEast(currentPoint.x);
                    coordinate.setType(Element.ElementType.ELEMENT_TYPE_CIRCLE);
                    coordinate.setRadius(arcCalValues[2]);
                    coordinate.setDirection(clockwise);

                    RoadDesignManager.getInstance().addCurveSegment(coordinate);

                    Log.e("Direction: ", String.valueOf(!clockwise));

                    message = String.valueOf(coordinate.getEast()) + " " +
                            String.valueOf(coordinate.getNorth()) + " " + coordinate.getType().toString();

                    Log.e("Element: ", message + " i: " + String.valueOf(i));
                }
            } else {
                if (i == 0) {
                    Coordinate2 coordinate = new Coordinate2();

                    coordinate.setNorth(currentPoint.y);
                    coordinate.setEast(currentPoint.x);
                    coordinate.setType(Element.ElementType.ELEMENT_TYPE_POINT);

                    RoadDesignManager.getInstance().addCurveSegment(coordinate);

                    continue;
                } else {
                    // A straight segment ending at the current vertex.
                    Coordinate2 coordinate2 = new Coordinate2();
                    coordinate2.setNorth(currentPoint.y);
                    coordinate2.setEast(currentPoint.x);
                    coordinate2.setType(Element.ElementType.ELEMENT_TYPE_LINE);

                    RoadDesignManager.getInstance().addCurveSegment(coordinate2);

                    String message = String.valueOf(coordinate2.getEast()) + " " +
                            String.valueOf(coordinate2.getNorth()) + " " + coordinate2.getType().toString();

                    Log.e("Element: ", message + " i: " + String.valueOf(i));
                }
            }
        }

        offsetResult = new SettingOutResult();
        offsetResult.setDistance(1e10);

        RoadError error = RoadDesignManager.getInstance().validate();

        // On failure other than a missing vertical curve, designing stays set so later queries
        // keep returning null.
        if (error != RoadError.ROAD_DESIGN_SUCCEED) {

            if (error != RoadError.ERROR_LACK_VERTICAL_CURVE) {
                designing = true;
                return;
            }
        }

        {
            RoadDesignApi.setRoad(roadData, modelHandle);

            double[] startMileageArray = new double[1];

            totalLength = RoadDesignApi.getRoadMileage(modelHandle, startMileageArray);
            firstChainage = startMileageArray[0];
        }

        // Selects road mode before the design is marked finished.
        applySettingOut(SettingOutMode.SETTING_OUT_MODE_ROAD, -10);

        designing = false;
    }

    /**
     * Stores the mode and index, then picks a point: a stake for index zero or more, the
     * centerline point at the last query's mileage for -1, or none for lower indices, which
     * continue only in road mode. The switch then sends the matching target to roadData.
     */
    public void applySettingOut(SettingOutMode mode, int stakeIndex) {
        selectedIndex = stakeIndex;

        settingOutMode = mode;

        if (selectedIndex >= 0) {
            currentPoint = new StakeCoordinate();

            // Picking an explicit stake switches off nearest-stake selection in the shared project
            // config.
            ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().autoSelectNearest = false;

            // Fills currentPoint from the road's stake list at that index.
            RoadDesignApi.getStake(roadData, stakeIndex, currentPoint);
        } else if (selectedIndex == -1) {
            if (offsetResult == null) {
                return;
            }

            currentPoint = new StakeCoordinate();

            double[] northArray = new double[1];
            double[] eastArray = new double[1];
            double[] azimuthArray = new double[1];
            double[] elevationArray = new double[1];

            // Takes the position at the last result's mileage with zero offset, then the elevation
            // there. If either call fails, currentPoint stays an empty stake.
            if (RoadDesignApi.getPositionAndAzimuth(modelHandle, offsetResult.getMileage(), 0, 0,
                    northArray, eastArray, azimuthArray, 0)) {
                final int station = 0;
                if (RoadDesignManager.getInstance().calcPointsWithSlope(offsetResult.getMileage(), 0, elevationArray, station)) {
                    currentPoint.setNorth(northArray[0]);
                    currentPoint.setEast(eastArray[0]);
                    currentPoint.setHeight(elevationArray[0]);
                    currentPoint.setMileage(offsetResult.getMileage());
                }
            }
        } else {
            // Stake and section modes need a point, so they stop here with only the mode and index
            // stored.
            if (SettingOutMode.SETTING_OUT_MODE_ROAD != mode) {
                return;
            }
        }

        switch (mode) {
            case SETTING_OUT_MODE_STAKE:
                currentIndex = stakeIndex;

                stakeLabel = currentPoint.getName();

                double stationDistance = 0;
                double stationStartAngle = 0;

                // For "JZ" points, work out the signed offset and angle from the centerline position.
                do {
                    // The do-while(false) lets each check break out and keep offset and angle at
                    // 0, which sets the target on the centerline.
                    if (!currentPoint.getMark().equalsIgnoreCase("JZ")) {
                        break;
                    }

                    double[] northArray = new double[1];
                    double[] eastArray = new double[1];
                    double[] azimuthArray = new double[1];

                    // Takes the centerline position and azimuth at the stake's mileage, and gives
                    // up on failure.
                    if (!RoadDesignApi.getPositionAndAzimuth(modelHandle, currentPoint.getMileage(), 0, 90,
                            northArray, eastArray, azimuthArray, 0)) {
                        break;
                    }

                    // Only a stake more than 1e-5 off the centerline in north or east gets an
                    // offset.
                    if (Math.abs(northArray[0] - currentPoint.getNorth()) > 1e-05 ||
                            Math.abs(eastArray[0] - currentPoint.getEast()) > 1e-05) {
                        stationDistance = CoordinateFormat.getDistance(northArray[0], eastArray[0],
                                currentPoint.getNorth(), currentPoint.getEast());

                        // atan2 of the east and north differences gives the azimuth from the
                        // centerline point to the stake, clockwise from north; negative values are
                        // moved into 0 to 2π before the conversion to degrees.
                        double pointDirection = Math.atan2(currentPoint.getEast() - eastArray[0], currentPoint.getNorth() - northArray[0]);

                        double direction = Math.toDegrees(pointDirection < 0 ? pointDirection + 2 * Math.PI : pointDirection);

                        // Angle of the stake relative to the road heading. With direction 100 and
                        // azimuth 10 it is 90 and the offset stays positive; with direction 10 and
                        // azimuth 100 it is -90, wrapped to 270, which is above 180, so the offset
                        // is negated.
                        stationStartAngle = direction - azimuthArray[0];

                        if (stationStartAngle < 0) {
                            stationStartAngle += 360;
                        }

                        if (stationStartAngle < 0 || (stationStartAngle > 180)) {
                            stationDistance = -stationDistance;
                        }
                    }
                } while (false);

                RoadDesignApi.setTarget(roadData, SettingOutMode.SETTING_OUT_MODE_STAKE,
                        currentPoint.getMileage(), stationDistance, stationStartAngle, 0);
                break;

            case SETTING_OUT_MODE_SECTION:
                currentIndex = stakeIndex;

                // Label is the name followed by the mileage to three decimals in English format,
                // so stake A at 125.5 shows "A(125.500)".
                stakeLabel = String.format(Locale.ENGLISH, "%s(%.3f)", currentPoint.getName(), currentPoint.getMileage());

                // A section target at the stake's mileage with zero offset and the section angle
                // from the project config.
                RoadDesignApi.setTarget(roadData, SettingOutMode.SETTING_OUT_MODE_SECTION,
                        currentPoint.getMileage(), 0, ProjectConfigManager.getInstance().getConfig().getPointStakeConfig().sectionAngle, 0);
                break;

            case SETTING_OUT_MODE_ROAD:
                // Road mode has no fixed target, so all target values are zero.
                RoadDesignApi.setTarget(roadData, SettingOutMode.SETTING_OUT_MODE_ROAD, 0, 0, 0, 0);
                stakeLabel = "";
                break;

            default:
                break;
        }
    }

    /**
     * Builds a coordinate-mode road from a start point and a straight segment to each following
     * point. Fewer than two points return before any state changes, including designing.
     */
    public void designFromPoints(McGePoint3d[] points) {
        if (points.length < 2) {
            return;
        }
        designing = true;

        RoadDesignManager.getInstance().close();

        RoadDesignManager.getInstance().reset();

        roadData = RoadDesignApi.startSettingOut();
        modelHandle = RoadDesignManager.getInstance().getRoad();

        RoadDesignManager.getInstance().setDesignMode(DesignMode.DESIGN_MODE_COORDINATE);
        RoadDesignApi.setStartMileage(modelHandle, getDesignOffset());
        RoadDesignApi.setMileageInterval(modelHandle, getSampleInterval());

        {
            Coordinate2 coordinate2 = new Coordinate2();

            coordinate2.setNorth(points[0].y);
            coordinate2.setEast(points[0].x);

            coordinate2.setType(Element.ElementType.ELEMENT_TYPE_POINT);

            RoadDesignManager.getInstance().addCurveSegment(coordinate2);
        }

        for (int i = 1; i < points.length; i++) {
            Coordinate2 coordinate2 = new Coordinate2();

            coordinate2.setNorth(points[i].y);
            coordinate2.setEast(points[i].x);
            coordinate2.setType(Element.ElementType.ELEMENT_TYPE_LINE);

            RoadDesignManager.getInstance().addCurveSegment(coordinate2);
        }

        offsetResult = new SettingOutResult();
        offsetResult.setDistance(1e10);

        RoadError error = RoadDesignManager.getInstance().validate();

        if (error != RoadError.ROAD_DESIGN_SUCCEED) {

            if (error != RoadError.ERROR_LACK_VERTICAL_CURVE) {
                designing = true;
                return;
            }
        }

        {
            RoadDesignApi.setRoad(roadData, modelHandle);

            double[] startMileageArray = new double[1];

            totalLength = RoadDesignApi.getRoadMileage(modelHandle, startMileageArray);
            firstChainage = startMileageArray[0];
        }

        applySettingOut(SettingOutMode.SETTING_OUT_MODE_ROAD, -10);

        designing = false;
    }

    /**
     * Reports false with no road name; otherwise it returns getStake's result for that index.
     */
    public boolean fillStake(int station, StakeCoordinate stake) {
        if (TextUtils.isEmpty(roadName)) {
            return false;
        }

        return RoadDesignApi.getStake(roadData, station, stake);
    }

    public String getRoadName() {
        return roadName;
    }

    /**
     * Used as the start mileage by the next design; the current road is not changed.
     */
    public void setDesignOffset(double designOffset) {
        this.designOffset = designOffset;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    /**
     * Works only in stake mode and wraps from the last stake to the first; with five stakes, index
     * 4 moves to 0.
     */
    public void nextStake() {
        if (SettingOutMode.SETTING_OUT_MODE_STAKE == settingOutMode) {
            currentIndex++;

            if (currentIndex >= RoadDesignApi.getStakeCount(roadData)) {
                currentIndex = 0;
            }

            applySettingOut(settingOutMode, currentIndex);
        }
    }

    /**
     * Wraps from the first stake to the last; with five stakes, index 0 moves to 4.
     */
    public void previousStake() {
        if (SettingOutMode.SETTING_OUT_MODE_STAKE == settingOutMode) {
            currentIndex--;

            if (currentIndex < 0) {
                currentIndex = RoadDesignApi.getStakeCount(roadData) - 1;
            }

            applySettingOut(settingOutMode, currentIndex);
        }
    }

    public SettingOutMode getSettingOutMode() {
        return settingOutMode;
    }

    /**
     * Reports a point as far only in road or section mode with a named road and a distance of at
     * least 2e6; the empty if-bodies serve as guards, so stake mode always yields false. The 1e10
     * set by failed queries and new designs counts as far.
     */
    public boolean checkFarFromRoad() {
        farFromRoad = false;

        if (roadName.isEmpty() || settingOutMode != SettingOutMode.SETTING_OUT_MODE_ROAD) {
        } else if (offsetResult != null && offsetResult.getDistance() >= 2e6) {
            farFromRoad = true;
        }

        if (roadName.isEmpty() || settingOutMode != SettingOutMode.SETTING_OUT_MODE_SECTION) {
        } else if (offsetResult != null && offsetResult.getDistance() >= 2e6) {
            farFromRoad = true;
        }

        return farFromRoad;
    }

    public String getStakeLabel() {
        return stakeLabel;
    }

    public SettingOutMode getMode() {
        return settingOutMode;
    }

    /**
     * Creates an empty result on demand so callers never receive null.
     */
    public SettingOutResult getOffsetResult() {
        if (offsetResult == null) {
            offsetResult = new SettingOutResult();
        }

        return offsetResult;
    }

    /**
     * Creates an empty stake on demand so callers never receive null.
     */
    public StakeCoordinate getCurrentPoint() {
        if (currentPoint == null) {
            currentPoint = new StakeCoordinate();
        }

        return currentPoint;
    }

    /**
     * Repairs a non-positive interval in place; -3 becomes 50 and stays 50 for later reads.
     */
    public double getSampleInterval() {

        if (sampleInterval <= 0) {
            sampleInterval = 50;
        }


        return sampleInterval;
    }

    public double getDesignOffset() {
        return designOffset;
    }

}
