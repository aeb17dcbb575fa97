/*
 * Strokes a flat array of screen coordinates (x0, y0, x1, y1, ...) as a polyline on the paint
 * inherited from SymbolStyle, once per pass with that pass's width, colour and dash flag, and
 * falls back to a dot when only one point is given.
 */
package com.garnovex.draw;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

public class LineStyle extends SymbolStyle
{
    /**
     * Number of stroke passes; dashed, colors and widths are indexed by pass, so each must hold at
     * least lineCount entries.
     */
    public int lineCount = 1;
    public int[] dashed = new int[]{0};
    public int[] colors = new int[]{0xff000000};
    public int[] widths = new int[]{2};

    @Override
    public void setColor(int mColor) {
        // Values at or above 0x900000 get a full alpha byte, e.g. 0x900000 becomes 0xff900000;
        // smaller values, including negative ints that already carry alpha, are kept as given.
        if(mColor >= 0x900000)
        {
            colors[0] = 0xff000000+mColor;
        }
        else
        {
            colors[0] = mColor;
        }

    }

    @Override
    public boolean draw(Canvas canvas, float[] screenPoints) {
        if (screenPoints.length >= 4) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(antiAlias);
            for (int i = 0; i < lineCount; i++) {
                // Width is multiplied by the inherited scale, e.g. 2 * 2 gives a 4-pixel stroke.
                paint.setStrokeWidth(widths[i]*scale);
                paint.setColor(colors[i]);
                if (dashed[i] == 1) {
                    Path path = new Path();
                    path.moveTo(screenPoints[0],screenPoints[1]);
                    for (int x_i = 2; x_i < screenPoints.length-1; ++x_i) {
                        path.lineTo(screenPoints[x_i] , screenPoints[++x_i]);
                    }
                    PathEffect pathEffect = new DashPathEffect(new float[]{5, 6}, 1);
                    PathEffect tempPathEffect = paint.getPathEffect();
                    paint.setPathEffect(pathEffect);
                    canvas.drawPath(path, paint);
                    // Restoring the previous effect keeps the shared paint from staying dashed for
                    // later draws.
                    paint.setPathEffect(tempPathEffect);
                } else {
                    // drawLines takes separate segments, so each inner point is written twice: 3
                    // points (6 floats) become 2 segments (8 floats).
                    float[] lines = new float[screenPoints.length * 2 - 4];
                    for (int j = 0; j < 4; j++) {
                        lines[j] = screenPoints[j];
                    }
                    for (int j = 2; j < screenPoints.length - 3; j += 2) {
                        lines[(j*2)+0] = screenPoints[j];
                        lines[(j*2)+1] = screenPoints[(j + 1)];
                        lines[(j*2)+2] = screenPoints[(j + 2)];
                        lines[(j*2)+3] = screenPoints[(j + 3)];
                    }
                    canvas.drawLines(lines, paint);
                }
            }
            return true;
        }else if (screenPoints.length >= 2){
            paint.setStrokeWidth(6);
            paint.setColor(colors[0]);
            canvas.drawPoints(screenPoints, paint);
        }
        return false;
    }
}
