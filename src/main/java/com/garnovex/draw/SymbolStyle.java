package com.garnovex.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Base for map symbols. One Paint is reused by every draw call.
 */
public abstract class SymbolStyle
{
    public String name;
    /**
     * Multiplies stroke widths in subclasses.
     */
    public int scale = 2;
    public boolean antiAlias = false;
    /**
     * How a symbol draws itself; PolylinePainter draws its points alone at 1.
     */
    public int drawMode = 0;
    public Paint paint;

    public SymbolStyle()
    {
        paint = new Paint();
    }

    public abstract void setColor(int mColor);

    public abstract boolean draw(Canvas canvas, float[] screenPoints);
}
