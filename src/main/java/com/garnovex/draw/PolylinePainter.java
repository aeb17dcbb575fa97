package com.garnovex.draw;

import android.graphics.Canvas;

/**
 * Line style under the names the stakeout overlays and road views set: line types, colours and
 * widths per pass, or one width for all passes (lineWidth / weight), optional node dots, and
 * closing the line back to its first vertex.
 * Before drawing, the values set are copied into the LineStyle passes.
 */
public class PolylinePainter extends LineStyle {
    public int[] lineTypes;
    public int[] dashTypes;
    public int[] lineColors;
    public int[] lineWidths;
    public int[] fillColors;
    public int[] vertexSizes;
    public int lineWidth = 0;
    public int weight = 0;
    public int nodeRadius = 0;
    public boolean drawNodes = false;
    public boolean showVertices = false;
    public boolean visible = true;
    /** Draws the last vertex back to the first. */
    public boolean closed = false;
    /** With styles off every pass is drawn solid. */
    public boolean styleEnabled = true;

    @Override
    public boolean draw(Canvas canvas, float[] screenPoints) {
        if (!visible) {
            return false;
        }
        if (lineColors != null) {
            colors = lineColors;
        }
        if (lineWidths != null) {
            widths = lineWidths;
        }
        int width = lineWidth > 0 ? lineWidth : weight;
        if (width > 0) {
            widths = new int[colors.length];
            java.util.Arrays.fill(widths, width);
        }
        int[] types = lineTypes != null ? lineTypes : dashTypes;
        if (types != null) {
            dashed = types;
        }
        if (!styleEnabled) {
            dashed = new int[colors.length];
        }
        if (closed && screenPoints.length >= 4) {
            float[] ring = java.util.Arrays.copyOf(screenPoints, screenPoints.length + 2);
            ring[screenPoints.length] = screenPoints[0];
            ring[screenPoints.length + 1] = screenPoints[1];
            screenPoints = ring;
        }
        lineCount = Math.min(colors.length, Math.min(widths.length, dashed.length));
        // drawMode 1 draws the points alone
        boolean drawn = drawMode == 1 ? false : super.draw(canvas, screenPoints);
        if (drawMode == 1 || drawNodes || showVertices) {
            int r = nodeRadius > 0 ? nodeRadius : (vertexSizes != null && vertexSizes.length > 0 ? vertexSizes[0] : 2);
            paint.setStyle(android.graphics.Paint.Style.FILL);
            paint.setColor(colors[0]);
            for (int i = 0; i + 1 < screenPoints.length; i += 2) {
                canvas.drawCircle(screenPoints[i], screenPoints[i + 1], r * scale, paint);
            }
            drawn = true;
        }
        return drawn;
    }

    public boolean drawLines(Canvas canvas, float[] screenPoints) {
        return draw(canvas, screenPoints);
    }
}
