/*
 * Draws a string with its own Paint at a point, in color and at a size chosen by sizeMode,
 * optionally centered horizontally on x.
 */
package com.garnovex.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextSymbol {
	
	public Paint p = new Paint();
	public String text = "";
	public int color = 0xff000000;
	// 0: keep the size set by setTextSize, 2: 36, 3: 48, otherwise 24
	public int sizeMode = 1;

	public void setTextSize(int size) {
		p.setTextSize(size);
		sizeMode = 0;
	}
	
	public boolean draw(Canvas canvas, String text, float x, float y, boolean centerAlign) {
		boolean b = false;
		if (null != text && text.length() > 0) {
			p.setColor(color);
			switch (sizeMode) {
			// y moves down by about a third of the text size (8 for size 24), so y lands near the
			// middle of the text rather than its baseline. The text argument is drawn, not the
			// text field.
			case 0: y += p.getTextSize() / 3; break;
			default: p.setTextSize(24); y += 8; break;
			case 2: p.setTextSize(36); y += 12; break;
			case 3: p.setTextSize(48); y += 16; break;
			}
			if (centerAlign) x -= p.measureText(text) / 2;
			canvas.drawText(text, x, y, p);
			b = true;
		}
		return b;
	}
	
	public void setColorIndex(int index) {
		// Adds index to an opaque black base; for example, index 0xff0000 gives 0xffff0000.
		this.color = 0xff000000 + index;
	}

}
