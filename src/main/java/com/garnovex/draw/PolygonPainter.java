package com.garnovex.draw;

import android.graphics.Canvas;

/**
 * Polygon style under the names the border overlay sets: pen styles, colours and widths per
 * outline pass; fillMode 0 leaves the polygon unfilled; a disabled painter draws nothing.
 */
public class PolygonPainter extends PolygonSymbol {
    public int[] penStyles;
    public int[] penColors;
    public int[] penWidths;
    public int fillMode = 1;
    public boolean enabled = true;

    @Override
    public boolean draw(Canvas canvas, float[] screenCoords) {
        if (!enabled) {
            return false;
        }
        if (penStyles != null) {
            dashed = penStyles;
        }
        if (penColors != null) {
            strokeColors = penColors;
        }
        if (penWidths != null) {
            strokeWidths = penWidths;
        }
        layers = Math.min(dashed.length, Math.min(strokeColors.length, strokeWidths.length));
        int fill = fillColor;
        if (fillMode == 0) {
            fillColor = 0xffffffff;
        }
        boolean drawn = super.draw(canvas, screenCoords);
        fillColor = fill;
        return drawn;
    }
}
