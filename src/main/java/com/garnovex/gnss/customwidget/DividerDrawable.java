/*
 * Draws the two lines that bound WheelView's selected row, at the y values from
 * getSelectedAreaBorder() and with the wheel's paint.
 */
package com.garnovex.gnss.customwidget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class DividerDrawable extends Drawable {

    final WheelView wheelView;

    DividerDrawable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * Each line spans the middle two thirds of the width: with viewWidth 600 it runs from x 100 to
     * x 500.
     */
    public void draw(Canvas canvas) {
        //绘制选中区域两条分隔线
        canvas.drawLine(
                wheelView.viewWidth / 6, wheelView.getSelectedAreaBorder()[0], wheelView.viewWidth * 5 / 6, wheelView.getSelectedAreaBorder()[0],
                wheelView.paint);
        canvas.drawLine(
                wheelView.viewWidth / 6, wheelView.getSelectedAreaBorder()[1], wheelView.viewWidth * 5 / 6, wheelView.getSelectedAreaBorder()[1],
                wheelView.paint);
    }

    /**
     * Alpha and colour filter are ignored; the look comes from wheelView.paint.
     */
    public void setAlpha(int i) {
    }

    public void setColorFilter(ColorFilter colorfilter) {
    }

    public int getOpacity() {
        return 0;
    }
}
