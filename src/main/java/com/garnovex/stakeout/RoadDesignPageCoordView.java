/*
 * An Android view that draws the current road design from the CurveManager singleton in plan view:
 * the curve as a black polyline, station names at their positions, a north arrow at the top left
 * and a scale bar at the bottom left. On the first onDraw, the view rectangle is taken from the
 * canvas clip bounds and the map extent from the curves. Later draws reuse that mapping, so it
 * does not follow later changes in size or data.
 */
package com.garnovex.stakeout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garnovex.curvelib.CurvePoint;
import com.garnovex.curvelib.CurvePointList;
import com.garnovex.curvelib.StationList;
import com.garnovex.curvelib.StationPoint;
import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.PolylinePainter;
import com.garnovex.location.CoordTransform;

import java.util.Locale;

public class RoadDesignPageCoordView extends View {
    /**
     * Set by the first onDraw; nothing in this class clears it.
     */
    private boolean initialized = false;
    private CoordTransform viewport = new CoordTransform();

    public RoadDesignPageCoordView(Context context) {
        super(context);
    }


    public RoadDesignPageCoordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoadDesignPageCoordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateViewport() {
        double[] left = new double[1], right = new double[1], bottom = new double[1], top = new double[1];
        CurveManager curveManager = CurveManager.getInstance();
        curveManager.getExtent(left, bottom, right, top, false);
        // Widen an empty or degenerate extent so something can still be shown
        if (left[0] >= right[0] || bottom[0] >= top[0]) {
            // Example: a single point at (100,200) gives an extent of 50 to 150 in x and 150 to
            // 250 in y.
            left[0] -= 50.0;
            bottom[0] -= 50.0;
            right[0] += 50.0;
            top[0] += 50.0;
        }
        viewport.setFillRatio(0.9);
        viewport.setExtent(left[0], right[0], bottom[0], top[0], false);
    }

    /**
     * Arrow vertices are pixel offsets from (50,50): the tip is 30 up and the barbs are 15 left
     * and right and 15 down. The path runs tip, left barb, center, right barb, tip, center, and
     * the N is centered below it at baseline 90.
     */
    private void drawNorthArrow(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(2.0f);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        float[] arrow = new float[]{0f, -30f, -15f, 15f, 0f, 0f, 15f, 15f, 0f, -30f, 0f, 0f};
        Path arrowPath = new Path();
        arrowPath.moveTo(50f + arrow[0], 50f + arrow[1]);
        // Stepping by two with i below length - 1 keeps i + 1 inside the array.
        for (int i = 2; i < arrow.length - 1; i += 2) {
            arrowPath.lineTo(50f + arrow[i], 50f + arrow[i + 1]);
        }
        canvas.drawPath(arrowPath, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(30f);
        canvas.drawText("N", 50f - paint.measureText("N") / 2, 90.0f, paint);
    }

    private void drawScaleBar(Canvas canvas) {
        // Integer division takes one sixth of the clip width; a canvas 1200 wide gives a 200-pixel
        // bar from x=20 to x=220, set 20 pixels above the bottom.
        float screenLength = canvas.getClipBounds().width() / 6;
        float right = screenLength + 20;
        float bottom = canvas.getClipBounds().bottom - 20f;
        Paint paint = new Paint();
        paint.setStrokeWidth(1.0f);
        paint.setColor(Color.BLACK);
        paint.setTextSize(20f);
        // The label is the map length that the bar's pixel width stands for under the current
        // viewport.
        double length = viewport.toMapLength(screenLength);
        String lengthStr = String.format(Locale.ENGLISH, "%.2f", length);
        // Lengths below 1 get three decimals instead of two, so 0.125 shows as 0.125 rather than
        // 0.13.
        if (length < 1.0) {
            lengthStr = String.format(Locale.ENGLISH, "%.3f", length);
        }
        float left = right - screenLength;
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, bottom, left, bottom - 10f, paint);
        canvas.drawLine(right, bottom, right, bottom - 10f, paint);
        // Centers the label over the bar, 12 pixels above it, which clears the 10-pixel end ticks.
        canvas.drawText(lengthStr, right - screenLength / 2 - paint.measureText(lengthStr) / 2, bottom - 12f, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The viewport needs the canvas size, so it is set up only once a canvas exists, on the
        // first draw.
        if (!initialized) {
            viewport.setViewRect(canvas.getClipBounds());
            updateViewport();
            initialized = true;
        }

        CurvePointList m_InnerShape = new CurvePointList();
        // getCurvePoints receives the map length of 5 screen pixels, so the value passed changes
        // with the viewport scale.
        CurveManager.getInstance().getCurvePoints(viewport.toMapLength(5f), m_InnerShape);

        PolylinePainter painter = new PolylinePainter();
        painter.penStyles = new int[]{0};
        painter.penColors = new int[]{Color.BLACK};
        painter.penWidths = new int[]{1};
        painter.enabled = true;


        LabelPainter textPainter = new LabelPainter();

        textPainter.textColor = Color.BLACK;

        int nCount = m_InnerShape.size();

        // Flattened x,y pairs, the layout that viewport.toScreen and the polyline painter expect.
        double[] drawPoints = new double[2 * nCount];

        for (int i = 0; i < m_InnerShape.size(); i++) {
            CurvePoint thpoint = m_InnerShape.get(i);
            drawPoints[2 * i] = thpoint.getX();
            drawPoints[2 * i + 1] = thpoint.getY();
        }

        painter.draw(canvas, viewport.toScreen(drawPoints));
        double[] temp = new double[2];

        StationList pList = new StationList();
        CurveManager.getInstance().getStations(pList, true, false, false);
        for (int i = 0; i < pList.size(); i++) {
            StationPoint pstation = pList.get(i);
            temp[0] = pstation.getX();
            temp[1] = pstation.getY();
            // temp is reused for each station, since toScreen returns a fresh pixel array that is
            // used at once.
            float[] drawPoint = viewport.toScreen(temp);
            textPainter.drawText(canvas, pstation.getName(), drawPoint[0], drawPoint[1], true);
        }

        // The overlays are drawn last so they sit above the curve and the station labels.
        drawNorthArrow(canvas);
        drawScaleBar(canvas);
    }

}
