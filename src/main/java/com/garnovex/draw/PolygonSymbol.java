/*
 * Draws a polygon from interleaved x,y screen coordinates. Fewer than three points fall back to a
 * line or a point; otherwise each stroke layer fills the path and then strokes its outline.
 */
package com.garnovex.draw;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

public class PolygonSymbol extends SymbolStyle {
	
	/**
	 * Number of stroke passes: pass i reads dashed[i], strokeColors[i] and strokeWidths[i], so
	 * those arrays need at least layers entries.
	 */
	public int layers = 1;
	public int[] dashed = { 0 };
	public int[] strokeColors = { Color.GREEN };
	public int[] strokeWidths = { 1 };
	
	public int level = 1;
	public int[] altDashed = { 0 };
	public int[] altColors = { Color.GREEN };
	public int[] altWidths = { 1 };
	
	/**
	 * 0xffffffff means no fill in the layered pass; fillAlpha replaces this color's alpha while
	 * filling.
	 */
	public int fillColor = Color.BLUE;
	public int highlightColor = Color.WHITE;
	public int fillAlpha = 0x96;
	
	public boolean closed = true;
	
	@Override
	public void setColor(int color) {
		this.fillColor = color;
	}
	
	@Override
	public boolean draw(android.graphics.Canvas canvas, float[] screenCoords) {
		boolean b = false;
		// Below six floats the result is false even when a line or point is drawn. For a single
		// point, width 1 at scale 2 gives a point 8 wide.
		if (screenCoords.length < 6) {
			if (screenCoords.length >= 4) {
				// Treat as line if only two points
				paint.setColor(strokeColors[0]);
				paint.setStrokeWidth(strokeWidths[0] * scale);
				canvas.drawLines(screenCoords, paint);
			} else if (screenCoords.length >= 2) {
				// Treat as a point if only one
				paint.setColor(strokeColors[0]);
				paint.setStrokeWidth(strokeWidths[0]*4 * scale);
				canvas.drawPoints(screenCoords, paint);
			}
		} else {
			// With no layers, only a fill at alpha 0xc8 is drawn, with no outline and without
			// checking for the no-fill value.
			if (layers <= 0) {
				android.graphics.Path p = new android.graphics.Path();
				p.moveTo(screenCoords[0], screenCoords[1]);
				for (int j = 2; j < screenCoords.length; j+=2) {
					p.lineTo(screenCoords[j], screenCoords[j+1]);
				}
				paint.setColor(fillColor);
				paint.setAlpha(0xc8);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawPath(p, paint);
				paint.setAlpha(0xff);
			}
			// Each pass refills the path, so with two layers a translucent fill is painted twice.
			// The coordinate count must be even, or the j+1 read runs past the end.
			for (int i = 0; i < layers; i++) {
				android.graphics.Path p = new android.graphics.Path();
				p.moveTo(screenCoords[0], screenCoords[1]);
				for (int j = 2; j < screenCoords.length; j+=2) {
					p.lineTo(screenCoords[j], screenCoords[j+1]);
				}
				if (0xffffffff != fillColor) {
					paint.setColor(fillColor);
					paint.setAlpha(fillAlpha);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(p, paint);
					paint.setAlpha(0xff);
				}
				// Added after filling, so only the stroke gets the closing segment.
				if (closed) p.lineTo(screenCoords[0], screenCoords[1]);
				paint.setStrokeWidth(strokeWidths[i] * scale);
				paint.setColor(strokeColors[i]);
				paint.setStyle(Paint.Style.STROKE);
				if (1 == dashed[i]) {
					PathEffect pe = new DashPathEffect(new float[] { 4, 5 }, 1);
					PathEffect oldPe = paint.getPathEffect();
					paint.setPathEffect(pe);
					canvas.drawPath(p, paint);
					paint.setPathEffect(oldPe);
				} else {
					canvas.drawPath(p, paint);
				}
			}
			b = true;
		}
		return b;
	}

}
