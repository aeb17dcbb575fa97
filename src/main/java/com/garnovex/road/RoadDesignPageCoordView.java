/*
 * Draws road design points in a plan view that can be dragged and pinch-zoomed. On the first draw
 * it sizes the coordinate transform to the canvas and fits it to the bounds of all design points.
 * Each draw asks the road design manager for an outline around those bounds, draws it as a closed
 * black polyline, labels marked points, and adds a north arrow and a scale bar. Touch handling
 * turns one-finger drags into panBy and two-finger spacing changes into zoomAt, and both change
 * the shared transform and redraw.
 */
package com.garnovex.road;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.PolylinePainter;
import com.garnovex.location.CoordTransform;

import java.util.Locale;

public class RoadDesignPageCoordView extends View implements View.OnTouchListener {

    /**
     * False until the first onDraw, which needs the canvas clip bounds to set the view size before
     * fitting.
     */
    private boolean initialized = false;
    /**
     * Screen position of the previous drag event, used as the base for each pan step.
     */
    private float lastX, lastY;
    private CoordTransform transform = new CoordTransform();

    /**
     * Pointer spacing in pixels at the previous and the current two-finger move. Their difference
     * decides between zooming in and zooming out.
     */
    private double lastDistance;
    private double distance;

    /**
     * Set to 1 by a one-finger press and to 2 once two fingers move. It stays 2 until the next
     * press, so lifting one finger after a pinch does not start a pan.
     */
    private int touchMode;

    public RoadDesignPageCoordView(Context context) {
        super(context);
        setupTouch();
    }

    public RoadDesignPageCoordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouch();
    }

    public RoadDesignPageCoordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouch();
    }

    /**
     * Straight-line distance between the first two pointers; for example, offsets of 30 and 40
     * give 50. At least two pointers are needed.
     */
    private double pointerSpacing(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);

        return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    private void drawNorthArrow(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);

        // The outline is stored as x,y pairs around the origin and shifted 50 pixels right and
        // down. The loop starts at the second pair because moveTo takes the first, and each pass
        // reads one pair.
        float[] arrow = new float[]{0, -30, -15, 15, 0, 0, 15, 15, 0, -30, 0, 0};
        Path path = new Path();
        path.moveTo(arrow[0] + 50, arrow[1] + 50);
        for (int i = 2; i < arrow.length - 1; ++i) {
            float x = arrow[i++];
            float y = arrow[i];

            path.lineTo(x + 50, y + 50);
        }

        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(30);
        // The N is centred on x 50 and placed with its baseline 90 pixels down, below the arrow.
        canvas.drawText("N", 50 - paint.measureText("N") / 2, 90, paint);
    }

    private void setupTouch() {
        setOnTouchListener(this);
    }

    private void drawScaleBar(Canvas canvas) {
        // The bar spans a sixth of the clip width, using integer division, so a 720-pixel width
        // gives 120 pixels. It sits 20 pixels in from the left and bottom edges.
        float scaleBarLen = canvas.getClipBounds().width() / 6;
        float scaleBarRight = scaleBarLen + 20;
        float scaleBarBottom = canvas.getClipBounds().bottom - 20;

        Paint scaleBarPainter = new Paint();
        scaleBarPainter.setStrokeWidth(1);
        scaleBarPainter.setColor(Color.BLACK);
        scaleBarPainter.setTextSize(20);

        // Converts the bar's pixel length into world length for its label. Below 1 the label shows
        // three decimals instead of two, so 0.1234 reads 0.123.
        double scaleBar = transform.toWorldLength(scaleBarLen);
        String scaleBarText = String.format(Locale.ENGLISH, "%.2f", scaleBar);
        if (scaleBar < 1) {
            scaleBarText = String.format(Locale.ENGLISH, "%.3f", scaleBar);
        }

        // 比例尺线条
        canvas.drawLine(scaleBarRight - scaleBarLen, scaleBarBottom, scaleBarRight, scaleBarBottom, scaleBarPainter);
        // End ticks rise 10 pixels at both ends, and the label is centred 12 pixels above the bar.
        canvas.drawLine(scaleBarRight - scaleBarLen, scaleBarBottom, scaleBarRight - scaleBarLen, scaleBarBottom - 10, scaleBarPainter);
        canvas.drawLine(scaleBarRight, scaleBarBottom, scaleBarRight, scaleBarBottom - 10, scaleBarPainter);
        canvas.drawText(scaleBarText, scaleBarRight - scaleBarLen / 2 - scaleBarPainter.measureText(scaleBarText) / 2, scaleBarBottom - 12, scaleBarPainter);
    }

    public void fitToPoints() {
        double[] minN = new double[1];
        double[] maxN = new double[1];
        double[] minE = new double[1];
        double[] maxE = new double[1];

        // With no points the arrays stay at 0, so the widening below gives a 100 by 100 extent
        // around the origin. A single point gets the same extent around itself.
        computeBounds(minN, minE, maxN, maxE, false);

        // widen an empty or degenerate extent so the view still has an area to show
        if (minN[0] >= maxN[0] || minE[0] >= maxE[0]) {
            minN[0] -= 50;
            minE[0] -= 50;
            maxN[0] += 50;
            maxE[0] += 50;
        }

        transform.setScale(0.9);
        transform.setBounds(minN[0], maxN[0], minE[0], maxE[0], false);
        invalidate();
    }

    public void panBy(float nOff, float eOff) {
        transform.pan(nOff, eOff);
        invalidate();
    }

    public void zoomAt(float pivotN, float pivotE, double scale) {
        transform.zoom(pivotN, pivotE, scale);
        invalidate();
    }

    /**
     * Scans every design point through the manager and writes the extremes into the one-element
     * arrays. When isSet is false the first point seeds all four values; when it is true the
     * arrays' current values are extended. Returns whether any value was set, and with no points
     * and isSet false the arrays are left untouched.
     */
    public boolean computeBounds(double[] minN, double[] minE, double[] maxN, double[] maxE, boolean isSet) {
        for (int i = 0; i < com.garnovex.stakeout.RoadDesignManager.getInstance().getPointCount(); ++i) {
            StakeCoordinate coord = new StakeCoordinate();
            com.garnovex.stakeout.RoadDesignManager.getInstance().insertPoint(i, coord);

            if (!isSet) {
                minN[0] = maxN[0] = coord.getNorth();
                minE[0] = maxE[0] = coord.getEast();
                isSet = true;
            } else {
                minN[0] = minN[0] < coord.getNorth() ? minN[0] : coord.getNorth();
                minE[0] = minE[0] < coord.getEast() ? minE[0] : coord.getEast();
                maxN[0] = maxN[0] > coord.getNorth() ? maxN[0] : coord.getNorth();
                maxE[0] = maxE[0] > coord.getEast() ? maxE[0] : coord.getEast();
            }
        }

        return isSet;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized) {
            transform.setViewBounds(canvas.getClipBounds());
            fitToPoints();
            initialized = true;
        }

        // Filled by the manager with the outline points to draw.
        VectorDrawingPoint roadPolyline = new VectorDrawingPoint();

        DrawingRange range = new DrawingRange();
        double[][] dr = new double[4][1];
        // The bounds of all design points are passed as the range. The offset is 5 screen pixels
        // converted to world length at the current zoom.
        computeBounds(dr[0], dr[1], dr[2], dr[3], false);
        range.setMinN(dr[0][0]);
        range.setMinE(dr[1][0]);
        range.setMaxN(dr[2][0]);
        range.setMaxE(dr[3][0]);

        com.garnovex.stakeout.RoadDesignManager.getInstance().applyOffset(range, transform.toWorldLength(5), roadPolyline);

        PolylinePainter polylinePainter = new PolylinePainter();
        polylinePainter.lineTypes = new int[]{0};
        polylinePainter.colors = new int[]{Color.BLACK};
        polylinePainter.widths = new int[]{1};
        polylinePainter.closed = true;

        LabelPainter labelPainter = new LabelPainter();
        labelPainter.color = Color.BLACK;

        // Flattens the points into north,east pairs, so two points give [n0, e0, n1, e1].
        double[] polyline = new double[(int) (roadPolyline.size() * 2)];
        for (int i = 0; i < roadPolyline.size(); ++i) {
            DrawingPoint p = roadPolyline.get(i);
            polyline[i * 2 + 0] = p.getNorth();
            polyline[i * 2 + 1] = p.getEast();
        }

        polylinePainter.draw(canvas, transform.toScreen(polyline));

        // One buffer and one coordinate object are reused for every label.
        double[] np = new double[2];
        StakeCoordinate coord = new StakeCoordinate();
        for (int i = 0, n = com.garnovex.stakeout.RoadDesignManager.getInstance().getPointCount(); i < n; ++i) {
            com.garnovex.stakeout.RoadDesignManager.getInstance().insertPoint(i, coord);
            np[0] = coord.getNorth();
            np[1] = coord.getEast();
            float[] xy = transform.toScreen(np);

            // Only points with a non-empty mark get a label.
            if (!coord.getMark().isEmpty()) {
                labelPainter.draw(canvas, coord.getMark(), xy[0], xy[1], true);
            }
        }

        drawNorthArrow(canvas);
        drawScaleBar(canvas);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                touchMode = 1;
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2) {
                    // The first two-finger move of a touch sets the starting spacing of the pinch.
                    if (touchMode != 2) {
                        lastDistance = pointerSpacing(event);
                    }
                    touchMode = 2;
                    distance = pointerSpacing(event);

                    // Zooms in by 1.1 when the fingers spread more than 5 pixels since the last
                    // move, and out by 0.9 when they close by more than 5. The pivot is the screen
                    // midpoint between the fingers.
                    if (distance - lastDistance > 5) {
                        float pivotN = (event.getX(0) + event.getX(1)) / 2;
                        float pivotE = (event.getY(0) + event.getY(1)) / 2;
                        zoomAt(pivotN, pivotE, 1.1);
                    } else if (lastDistance - distance > 5) {
                        float pivotN = (event.getX(0) + event.getX(1)) / 2;
                        float pivotE = (event.getY(0) + event.getY(1)) / 2;
                        zoomAt(pivotN, pivotE, 0.9);
                    }
                } else if (touchMode != 2) {

                    // A one-finger drag pans by the pixel change since the previous event, and
                    // then the new position becomes the base.
                    float currentX = event.getX();
                    float currentY = event.getY();

                    float nOff = currentX - lastX;
                    float eOff = currentY - lastY;
                    panBy(nOff, eOff);

                    lastX = event.getX();
                    lastY = event.getY();
                }

                // Saved after each move so the next comparison is against this move. For example,
                // spacing 100 then 108 zooms in once, while 108 then 110 does nothing.
                lastDistance = distance;
                break;
        }

        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
