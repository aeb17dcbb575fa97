/*
 * Draws the refresh header band, 48 dp high. When a message is given it is centred in the band;
 * otherwise a dot circles the band's centre once per second.
 */
package com.garnovex.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The refresh header of a ZrcListView: a spinning dot while refreshing, then the result message.
 */
public class SimpleHeader {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public SimpleHeader(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        height = (int) (48 * density);
        textPaint.setTextSize(15 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }

    int getHeight() {
        return height;
    }

    void draw(Canvas canvas, int left, int top, int right, int bottom, boolean refreshing, String message) {
        float cy = (top + bottom) / 2f;
        if (message != null) {
            // The baseline is shifted so the glyphs centre on cy. Ascent is negative, so with
            // ascent -14 and descent 4 the baseline lands at cy + 5.
            canvas.drawText(message, (left + right) / 2f, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        } else {
            // The angle comes from the wall clock, so the dot moves only when the view is redrawn.
            // At 250 ms past the second the angle is pi/2 and the dot sits straight below the
            // centre.
            double angle = (System.currentTimeMillis() % 1000) / 1000.0 * 2 * Math.PI;
            float r = height / 6f;
            canvas.drawCircle((float) ((left + right) / 2f + r * Math.cos(angle)), (float) (cy + r * Math.sin(angle)), r / 2, circlePaint);
        }
    }
}
