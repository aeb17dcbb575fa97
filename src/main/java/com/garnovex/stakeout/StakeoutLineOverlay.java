/*
 * Draws a stakeout overlay on a map canvas and computes stakeout guidance against either a list of
 * straight lines inherited from StakeoutFile or a single curve node held in a shared CurveWriter.
 * Callers get the one instance through getInstance and pick a target with selectLine, nextLine,
 * previousLine or setCurve. They then feed positions to stakeAt and call draw, which paints stored
 * survey points, the receiver position, the lines or curve node, and a guide arrow built from the
 * last result. The last result, the selected index and the mode flags are state shared by these
 * calls, so draw shows whatever stakeAt last computed.
 */
package com.garnovex.stakeout;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;

import com.LandaRex.McGePoint3d;
import com.LandaRex.MxFunction;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.CurveWriter;
import com.garnovex.curvelib.StakeoutFile;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.PointMarker;
import com.garnovex.draw.PolylinePainter;
import com.garnovex.location.PositionTracker;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Polygon;

public class StakeoutLineOverlay extends StakeoutFile {
    /**
     * The single shared instance, created together with curveLib inside getInstance.
     */
    private static StakeoutLineOverlay instance = null;
    
    /**
     * Holds the curve used in curve mode; it is static with no initializer and is created only in
     * getInstance, so it is null until the first getInstance call.
     */
    private static CurveWriter curveLib;
    private static GeometryFactory geometryFactory;
    /**
     * Last receiver position drawn by drawCurrentPosition, used to tell whether and in which
     * direction the receiver moved; filled from transformed X and transformed Y respectively, and
     * updated only when the position is drawn on screen.
     */
    private double lastNorth;
    private double lastEast;
    
    /**
     * Position passed to the latest stakeAt call; draw gives startY as the east and startX as the
     * north argument of docToView and adds the result's north and east deltas to them.
     */
    private double startX;
    private double startY;
    /**
     * When false, draw paints only the stored points and the current position.
     */
    private boolean drawEnabled;
    private boolean curveMode;
    /**
     * Index of the selected line in line mode; -1 means no selection, which computeStakeOut
     * reports as SCD_ERROR_OVERSTEP and draw answers by showing every line.
     */
    private int selectedIndex = 0;
    private boolean showOthers = false;
    
    private PositionTracker positionSource;
    /**
     * Distance between the last drawn and the current position, recomputed on each
     * drawCurrentPosition call that reaches the on-screen check.
     */
    private double offsetDistance;
    /**
     * Arrow rotation kept between draws so a receiver that has not moved keeps its last heading.
     */
    private double lastAzimuth;
    
    /**
     * Shared line style; draw rewrites its weight and colors for each line, so each drawing branch
     * must set both before drawing.
     */
    private final PolylinePainter lineStyle;
    private final PointMarker pointStyle;
    private final PointMarker curveStyle;
    private final LabelPainter labelStyle;
    private final Paint paint;
    private final Point screenPoint = new Point();
    /**
     * Most recent stakeout result, overwritten in place by each stakeAt call.
     */
    private StakeoutResult result = new StakeoutResult();
    
    /**
     * Bitmap drawn at the stake target; null until loadArrowIcon is called.
     */
    private Bitmap arrowIcon; 
    /**
     * Dashed paint for the guide line, configured in loadArrowIcon.
     */
    private Paint linePaint = new Paint();
    
    /**
     * Returns the shared result object, recreating an empty one if the field is null; callers hold
     * the same object that later stakeAt calls overwrite.
     */
    public StakeoutResult getResult() {
        if (null == result)
            result = new StakeoutResult();
        return result;
    }
    
    private StakeoutLineOverlay() {
        geometryFactory = new GeometryFactory();
       
        lineStyle = new PolylinePainter();
        lineStyle.dashTypes = new int[] { 0 };
        lineStyle.colors = new int[] { 0xFFFF0000 }; // Red
        lineStyle.widths = new int[] { 2 };
        lineStyle.visible = true;

        pointStyle = new PointMarker();
        pointStyle.shape = 0;
        pointStyle.size = 4;
        pointStyle.color = 0xFFFFFFFF;
        
        curveStyle = new PointMarker();
        curveStyle.shape = 0;
        curveStyle.size = 4;
        curveStyle.color = 0xFFFF0000;
        
        labelStyle = new LabelPainter();
        labelStyle.color = 0xFFFFFFFF;

        lineStyle.weight = 1;
        paint = new Paint();
        paint.setStrokeWidth(1);
        
        // A distance of 1e10 is above the 2e6 threshold checked in draw, so no guide arrow appears
        // until a stakeAt call succeeds.
        result.setDistance(1e10);
    }
    
    /**
     * Computes stakeout values for position (x, y, h) into pResult and remembers x and y as the
     * guide start; line mode uses the selected line, curve mode uses node 0 of curveLib.
     */
    private eFileError computeStakeOut( double x, double y, double h,  StakeoutResult pResult)
    {
        startX = x;
        startY = y;
        eFileError eStake = eFileError.SCD_ERROR_OVERSTEP;
    
        if (!curveMode) {
            eStake = calculateStakeout(selectedIndex, x, y, h, pResult);
            CurveHelper curveHelper = new CurveHelper();
            if (eFileError.SCD_SUCCEED == eStake && selectedIndex >= 0) {
                if (getLine(selectedIndex, curveHelper)) {
    
                    // The mileage from calculateStakeout is measured along the line, so the line's
                    // start mileage is added; 12.5 along a line starting at 100 gives 112.5.
                    pResult.setMileage(pResult.getMileage() + curveHelper.getStartMileage());
                }
            } 
            
            // With no line selected the result is reset to sentinel values (1e10 distance and
            // offset, empty name, zero mileage) and SCD_ERROR_OVERSTEP is returned whatever
            // calculateStakeout reported.
            if (selectedIndex == -1) {
                eStake = eFileError.SCD_ERROR_OVERSTEP;

                pResult.setName("");
                pResult.setDistance(1e10);
                pResult.setOffset(1e10);
                pResult.setMileage(0);
            }
        } else {
            eStake = curveLib.calculateStakeout(0, x, y, h, pResult);
    
            // For the single curve node the offset is set equal to the straight distance to it.
            pResult.setOffset(pResult.getDistance());
        }
        return eStake;
    }
    
    /**
     * Creates the overlay and the CurveWriter under the class lock on first use; every later call
     * returns the same object.
     */
    public static StakeoutLineOverlay getInstance() {
        synchronized (StakeoutLineOverlay.class) {
            if (instance == null) {
                instance = new StakeoutLineOverlay();
                curveLib = new CurveWriter();
            }
        }
        return instance;
    }
    
    /**
     * Draws a marker and name label for each survey item whose save type is 9, converting east and
     * north to view coordinates and flipping y because canvas y grows downward.
     */
    private void drawPoints(Canvas canvas) {
        for (SurveyBaseItem ptItem : DatabaseManager.getInstance(null).getSurveyItems()) {
            if (9 == ptItem.getTypeOfSave()) {
                double[] view = MxFunction.docToView(ptItem.getEast(), ptItem.getNorth());
                float[] pt = new float[] { (float) view[0], (float) canvas.getHeight() - (float) view[1] };
                pointStyle.draw(canvas, pt);
                labelStyle.drawLabel(canvas, ptItem.getPointName(), pt[0], pt[1], true);
            }
        }
    }
    
    /**
     * Draws the receiver position only when it has a valid fix and lies inside the clip bounds. An
     * RTK-fixed position that moved less than 0.02 since the last draw gets a translucent filled
     * circle; otherwise an outlined arrow is drawn, turned toward the direction of the last move.
     */
    private void drawCurrentPosition(Canvas canvas) {
        positionSource = PositionTracker.getInstance();
        if (!positionSource.isFixValid())
            return;
        double[] screenCoords = MxFunction.docToView(positionSource.getTransformedY(), positionSource.getTransformedX());
        screenPoint.x = (int) screenCoords[0];
        screenPoint.y = canvas.getHeight() - (int) screenCoords[1];

        // Returning here skips updating lastNorth and lastEast, so the next on-screen draw
        // measures movement from the last drawn position.
        if (!canvas.getClipBounds().contains(screenPoint.x, screenPoint.y)) {
            return;
        }

        offsetDistance = CoordinateFormat.getDistance(lastNorth, lastEast, positionSource.getTransformedX(),
                positionSource.getTransformedY());
        // This early return skips the arrow and the save/restore pair, so the canvas is never
        // rotated on this path.
        if (positionSource.isRtkFixed() && Math.abs(offsetDistance) < 0.02) {
            paint.setColor(0xFF0000FF);
            paint.setStyle(Style.FILL);
            paint.setAlpha(80);
            canvas.drawCircle(screenPoint.x, screenPoint.y, 15, paint);

            lastNorth = positionSource.getTransformedX();
            lastEast = positionSource.getTransformedY();
            return;
        }

        // The arrow is rotated about the position by the azimuth of the last move (kept while the
        // position has not moved). save/restore keeps this rotation off later drawing.
        canvas.save();
        // A zero distance has no defined direction, so the previous azimuth is kept.
        if (offsetDistance != 0) {
            lastAzimuth = CoordinateFormat.getAzimuth(lastNorth, lastEast, positionSource.getTransformedX(),
                    positionSource.getTransformedY());
        }
        canvas.rotate((float) lastAzimuth, screenPoint.x, screenPoint.y);
        paint.setStrokeWidth(2);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Style.STROKE);

        // 箭头轮廓，按 x、y 成对存放
        float[] arrow = new float[] { 0, -30, -15, 15, 0, 0, 15, 15, 0, -30 };

        // The outline runs tip (0,-30), left barb (-15,15), notch at the position (0,0), right
        // barb (15,15) and back to the tip, so the unrotated arrow points up the screen.
        Path p = new Path();
        p.moveTo(arrow[0] + screenPoint.x, arrow[1] + screenPoint.y);
        // Each pass reads one x,y pair: the loop header and the ++i inside each advance i by one,
        // visiting indices 2-3, 4-5, 6-7 and 8-9, and stopping at length minus one keeps a pair
        // from starting on the last index.
        for (int i = 2, len = arrow.length - 1; i < len; i++) {
            p.lineTo(arrow[i] + screenPoint.x, arrow[++i] + screenPoint.y);
        }
        canvas.drawPath(p, paint);

        lastNorth = positionSource.getTransformedX();
        lastEast = positionSource.getTransformedY();
        canvas.restore();
    }
    
    /**
     * Runs computeStakeOut into the shared result and, on any error, sets its distance to 1e10 so
     * draw hides the guide arrow; returns that shared object.
     */
    public StakeoutResult stakeAt(double x, double y, double h) {
        eFileError eStake = this.computeStakeOut(x, y, h, result);
        if (eStake != eFileError.SCD_SUCCEED)
            result.setDistance(1e10);
        return result;
    }
    
    /**
     * Decodes the target bitmap and sets up the dashed white guide-line paint on the first call
     * only; later calls keep the first bitmap whatever resId they pass. It has to run before draw
     * shows a guide arrow, since draw reads the bitmap's size.
     */
    public void loadArrowIcon(Resources resources, int resId) {
        if (arrowIcon == null) {
            arrowIcon = BitmapFactory.decodeResource(resources, resId);
            linePaint.setStrokeWidth(2);
            linePaint.setColor(0xFFFFFFFF);
            linePaint.setStyle(Style.STROKE);
            // Dashes of 5 pixels drawn and 3 skipped, starting 1 pixel into the pattern.
            PathEffect effects = new DashPathEffect(new float[] { 5, 3 }, 1);
            linePaint.setPathEffect(effects);
        }
    }
    
    /**
     * Paints in order: stored points, current position, then, only while drawing is enabled, the
     * curve node or lines and the guide from the last stakeAt position to its target.
     */
    public void draw(Canvas canvas) {
        drawPoints(canvas);
        drawCurrentPosition(canvas);
        if (!drawEnabled) {
            return;
        }
        if (curveMode) {
            // In curve mode only the first node of the curve is marked.
            if (curveLib.getNodeCount() > 0) {
                tagCurveNode node = new tagCurveNode();
                if (curveLib.getNode(0, node)) {
                    double[] view = MxFunction.docToView(node.getEast(), node.getNorth());
                    float[] ptf = new float[] { (float) view[0], (float) (canvas.getHeight() - view[1]) };
                    curveStyle.draw(canvas, ptf);
                }
            }
        } else if (getLineCount() > 0) {
            CurveHelper lineHelper = new CurveHelper();
            for (int i = 0; i < getLineCount(); i++) {
                if (getLine(i, lineHelper)) {
                    double[] view = MxFunction.docToView(lineHelper.getStartEast(), lineHelper.getStartNorth());
                    double[] view1 = MxFunction.docToView(lineHelper.getEndEast(), lineHelper.getEndNorth());
                    float[] pt = new float[] { (float) view[0], (float) canvas.getHeight() - (float) view[1],
                            (float) view1[0], (float) canvas.getHeight() - (float) view1[1] };
                    // The selected line is drawn thicker in red; other lines are drawn thin in
                    // blue only when showOthers is set or nothing is selected, and are skipped
                    // otherwise.
                    if (selectedIndex == i) {
                        lineStyle.weight = 2;
                        lineStyle.colors = new int[] { 0xFFFF0000 }; // Red
                    } else if (showOthers || selectedIndex < 0) {
                        lineStyle.weight = 1;
                        lineStyle.colors = new int[] { Color.rgb(7, 128, 241) }; // Blue
                        labelStyle.drawLabel(canvas, lineHelper.getName(), (pt[0] + pt[2]) / 2f, (pt[1] + pt[3]) / 2f, true);
                    } else {
                        continue;
                    }
                    lineStyle.draw(canvas, pt);
                    labelStyle.drawLabel(canvas, lineHelper.getName(), (pt[0] + pt[2]) / 2f, (pt[1] + pt[3]) / 2f, true);
                }
            }
        }

        // 距离过大表示没有有效的放样结果
        if (null != result && result.getDistance() < 2e6) {
            // The target is the start shifted by the result's north and east deltas; both ends go
            // through docToView as (east, north) with y flipped.
            double[] coord1 = new double[] { startX, startY };
            double[] view = MxFunction.docToView(coord1[1], coord1[0]);
            float[] arrownStart = new float[] { (float) view[0], (float) canvas.getHeight() - (float) view[1] };
            
            coord1[0] = startX + result.getDeltaNorth();
            coord1[1] = startY + result.getDeltaEast();
            view = MxFunction.docToView(coord1[1], coord1[0]);
            float[] arrownEnd = new float[] { (float) view[0], (float) canvas.getHeight() - (float) view[1] };
            // The bitmap is centred horizontally on the target and raised so three quarters of its
            // height lies above it.
            canvas.drawBitmap(arrowIcon, arrownEnd[0] - arrowIcon.getWidth() / 2, arrownEnd[1] - arrowIcon.getHeight() * 3 / 4, new Paint());
            
            Path path = new Path();
            
            // The guide segment is clipped to the canvas clip rectangle with JTS, by intersecting
            // it with a polygon built from the rectangle's corners.
            Rect clipBounds = canvas.getClipBounds();
            LineString lineString = geometryFactory.createLineString(new Coordinate[]{
                    new Coordinate(arrownStart[0], arrownStart[1]),
                    new Coordinate(arrownEnd[0], arrownEnd[1])
            });
            Polygon polygon = geometryFactory.createPolygon(new Coordinate[]{
                    new Coordinate(clipBounds.left, clipBounds.top),
                    new Coordinate(clipBounds.left, clipBounds.bottom),
                    new Coordinate(clipBounds.right, clipBounds.bottom),
                    new Coordinate(clipBounds.right, clipBounds.top),
                    new Coordinate(clipBounds.left, clipBounds.top)
            });
            Geometry intersection = lineString.intersection(polygon);
            Coordinate[] coordinates = intersection.getCoordinates();

            // A segment crossing the visible area yields exactly two coordinates; a segment wholly
            // outside gives an empty intersection, so the path stays empty and nothing visible is
            // drawn.
            if (coordinates.length == 2) {
                path.moveTo((float) coordinates[0].x, (float) coordinates[0].y);
                path.lineTo((float) coordinates[1].x, (float) coordinates[1].y);
            }
            
            canvas.drawPath(path, linePaint);
        }
    }
    
    /**
     * Adds a line named by generateLineName with endpoints named name_1 and name_2; each point's y
     * becomes north and x becomes east.
     */
    public void addLine(McGePoint3d start, McGePoint3d end) {
        String lineName = generateLineName();
        CurveHelper lineHelper = new CurveHelper();
        lineHelper.setName(lineName);
        lineHelper.setStartName(lineName + "_1");
        lineHelper.setStartNorth(start.y);
        lineHelper.setStartEast(start.x);
        lineHelper.setStartHeight(start.z);
        lineHelper.setEndName(lineName + "_2");
        lineHelper.setEndNorth(end.y);
        lineHelper.setEndEast(end.x);
        lineHelper.setEndHeight(end.z);
        addLine(lineHelper);
    }
    
    /**
     * Replaces the curve with this single node, switches to curve mode and clears the line
     * selection.
     */
    public void setCurve(tagCurveNode curveNode) {
        curveLib.clear();
        curveLib.addNode(curveNode);
        curveMode = true;
        selectedIndex = -1;
    }
    
    public void setDrawEnabled(boolean enabled) {
        drawEnabled = enabled;
    }

    /**
     * Stores the index as given and leaves curve mode.
     */
    public void selectLine(int index) {
        selectedIndex = index;
        curveMode = false;
    }
    
    public void setShowOthers(boolean showOthers) {
        this.showOthers = showOthers;
    }
    
    /**
     * Advances the selection and wraps to 0 past the last line; with three lines index 2 goes to
     * 0, and with no lines the selection also becomes 0.
     */
    public void nextLine() {
        ++selectedIndex;
        if (selectedIndex >= getLineCount()) {
            selectedIndex = 0;
        }
        curveMode = false;
    }
    
    /**
     * Steps back and wraps to the last line; with three lines index 0 goes to 2, and with no lines
     * the result is -1, the no-selection value.
     */
    public void previousLine() {
        --selectedIndex;
        if (selectedIndex < 0) {
            selectedIndex = getLineCount() - 1;
        }
        curveMode = false;
    }

    /**
     * Names follow the current line count, so a line added after three others is named "Line3".
     */
    public String generateLineName() {
        return "Line" + getLineCount();
    }
}
