package com.garnovex.draw;

import android.graphics.Canvas;

/**
 * Text style under the names the stakeout overlays and road views use: textColor, and
 * drawLabel/drawText, which draw as TextSymbol.draw does.
 */
public class LabelPainter extends TextSymbol {
    public int textColor = 0xff000000;

    public boolean drawLabel(Canvas canvas, String text, float x, float y, boolean centerAlign) {
        color = textColor != 0xff000000 ? textColor : color;
        return draw(canvas, text, x, y, centerAlign);
    }

    public boolean drawText(Canvas canvas, String text, float x, float y, boolean centerAlign) {
        return drawLabel(canvas, text, x, y, centerAlign);
    }
}
