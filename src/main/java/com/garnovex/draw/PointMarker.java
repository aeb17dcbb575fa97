package com.garnovex.draw;

import android.graphics.Canvas;

/**
 * Point style under the names the stakeout overlays use: style or shape picks the PointSymbol
 * marker, strokeWidth widens the outline.
 */
public class PointMarker extends PointSymbol {
    public int style = -1;
    public int shape = -1;
    public int strokeWidth = 0;

    @Override
    public boolean draw(Canvas canvas, float[] screenCoords) {
        if (style >= 0) {
            markerType = style;
        } else if (shape >= 0) {
            markerType = shape;
        }
        if (strokeWidth > 0) {
            paint.setStrokeWidth(strokeWidth * scale);
        }
        return super.draw(canvas, screenCoords);
    }
}
