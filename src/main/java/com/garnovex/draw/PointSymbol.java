/*
 * Draws point markers with the inherited paint and scale. draw takes interleaved x,y screen
 * coordinates and renders each pair in the style markerType selects, using color and a size
 * multiplied by scale.
 */
package com.garnovex.draw;

import android.graphics.Color;
import android.graphics.Paint;

public class PointSymbol extends SymbolStyle {
	
	// 0: square points, 1: filled circles, 2: filled polygon from vertices,
	// 3: white circles with a thick outline, 4: white circles with a thin outline
	public int markerType = 0;
	public int color = Color.RED;
	/**
	 * Before scaling, size is the square side or the circle radius; cases 3 and 4 also use it
	 * unscaled for stroke widths.
	 */
	public int size = 5;
	/**
	 * Marker outline as x,y offsets from each point, multiplied by scale; only case 2 reads it.
	 */
	public float[] vertices = new float[0];
	
	@Override
	public void setColor(int color) {
		this.color = color;
	}
	
	@Override
	public boolean draw(android.graphics.Canvas canvas, float[] screenCoords) {
		paint.setColor(color);
		switch (markerType) {
		case 0:
			paint.setStrokeWidth(size * scale);
			canvas.drawPoints(screenCoords, paint);
			break;
		case 1:
			// Style and color changes stay on the shared paint after drawing; only anti-aliasing
			// is switched back off.
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			for (int i = 0; i < screenCoords.length; i+=2) {
				canvas.drawCircle(screenCoords[i], screenCoords[i+1], size * scale, paint);
			}
			paint.setAntiAlias(false);
			break;
		case 2:
			// At least two offset pairs are needed; the inner loop stops before length-1, so an
			// odd trailing value is ignored.
			if (vertices.length >= 4) {
				paint.setStyle(Paint.Style.FILL);
				for (int i = 0; i < screenCoords.length; i+=2) {
					android.graphics.Path p = new android.graphics.Path();
					p.moveTo(screenCoords[i]+vertices[0]*scale, screenCoords[i+1]+vertices[1]*scale);
					for (int j = 2; j < vertices.length - 1; j+=2) {
						p.lineTo(screenCoords[i]+vertices[j]*scale, screenCoords[i+1]+vertices[j+1]*scale);
					}
					canvas.drawPath(p, paint);
				}
			}
			break;
		// Draws a white disc, then a colored ring of width size+2 on top, so the marker stands out
		// on any background. For example, size 5 at scale 2 gives radius 10 and ring width 7.
		case 3:
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(size);
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < screenCoords.length; i+=2) {
				canvas.drawCircle(screenCoords[i], screenCoords[i+1], size * scale, paint);
			}
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(size+2);
			paint.setAntiAlias(true);
			for (int i = 0; i < screenCoords.length; i+=2) {
				canvas.drawCircle(screenCoords[i], screenCoords[i+1], size * scale, paint);
			}
			paint.setAntiAlias(false);
			break;
		case 4:
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(size);
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < screenCoords.length; i+=2) {
				canvas.drawCircle(screenCoords[i], screenCoords[i+1], size * scale, paint);
			}
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			paint.setAntiAlias(true);
			for (int i = 0; i < screenCoords.length; i+=2) {
				canvas.drawCircle(screenCoords[i], screenCoords[i+1], size * scale, paint);
			}
			paint.setAntiAlias(false);
			break;
		}
		// Returns true even for an unknown markerType, which draws nothing.
		return true;
	}

}
