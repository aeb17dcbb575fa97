/*
 * Draws a StakeoutSettings border as a closed outline. setData stores the border and asks for a
 * redraw. onDraw drops null entries, finds the northing/easting bounding box and maps every point
 * into the view with one scale for both axes, so the shape is not stretched. Easting grows to the
 * right and northing grows upward, and each point's name is written at its corner. The line colour
 * is read from the border on every draw.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garnovex.stakeout.NamedCoordinate;
import com.garnovex.stakeout.StakeoutSettings;

import java.util.ArrayList;

/**
 * Draws one area border: its points scaled to fit the view (north up), joined in order and
 * closed, in the border's colour, with the point names.
 */
public class CustomBorderGraphView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setData is called; while it is null, onDraw draws nothing.
     */
    private StakeoutSettings border = null;

    public CustomBorderGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(24);
    }

    public void setData(StakeoutSettings border) {
        this.border = border;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (border == null) {
            return;
        }
        // Null entries are removed before the bounds are taken, so they neither move the box nor
        // break the path.
        ArrayList<NamedCoordinate> points = new ArrayList<NamedCoordinate>();
        for (NamedCoordinate p : border.getEntries()) {
            if (p != null) {
                points.add(p);
            }
        }
        if (points.isEmpty()) {
            return;
        }
        // Seeded with the extreme doubles, so the first point sets both the minimum and the
        // maximum on each axis.
        double minN = Double.MAX_VALUE, maxN = -Double.MAX_VALUE, minE = Double.MAX_VALUE, maxE = -Double.MAX_VALUE;
        for (NamedCoordinate p : points) {
            minN = Math.min(minN, p.getNorthing());
            maxN = Math.max(maxN, p.getNorthing());
            minE = Math.min(minE, p.getEasting());
            maxE = Math.max(maxE, p.getEasting());
        }
        float margin = 40;
        float w = getWidth() - 2 * margin;
        float h = getHeight() - 2 * margin;
        // The larger extent sets one scale for both axes. For example, a 400x300 view gives w=320
        // and h=220, and a 110 m span then gives scale = 220/110 = 2 px per metre.
        double span = Math.max(maxN - minN, maxE - minE);
        // With one point, or all points on one spot, the span is 0. The scale then falls back to
        // 1, so the points sit at the margin corner and there is no division by zero.
        double scale = span > 0 ? Math.min(w, h) / span : 1;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            NamedCoordinate p = points.get(i);
            float x = (float) (margin + (p.getEasting() - minE) * scale);
            // Measured down from maxN, so the most northern point lies on the top margin.
            float y = (float) (margin + (maxN - p.getNorthing()) * scale);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            // The text baseline starts at the corner point itself.
            canvas.drawText(p.getName(), x, y, textPaint);
        }
        // Joins the last point back to the first; with a single point the path holds only a move.
        path.close();
        linePaint.setColor(border.getColor());
        canvas.drawPath(path, linePaint);
    }
}
