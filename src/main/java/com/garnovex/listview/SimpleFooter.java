/*
 * Draws the load-more indicator: three dots in a row, centred in the rectangle it is given, inside
 * a band 40 dp high.
 */
package com.garnovex.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The load-more footer of a ZrcListView: three dots shown while more rows load.
 */
public class SimpleFooter {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public SimpleFooter(Context context) {
        height = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }

    int getHeight() {
        return height;
    }

    void draw(Canvas canvas, int left, int top, int right, int bottom) {
        float cy = (top + bottom) / 2f;
        float cx = (left + right) / 2f;
        // The dot radius is a tenth of the height and dot centres are 4r apart. At 80 px height r
        // is 8, so the dots sit at cx-32, cx and cx+32, 16 px apart edge to edge.
        float r = height / 10f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(cx + i * r * 4, cy, r, circlePaint);
        }
    }
}
