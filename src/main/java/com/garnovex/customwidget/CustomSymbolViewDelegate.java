/*
 * View that previews a SymbolStyle by drawing it over points computed from its own width and
 * height for one of three shapes. setSymbol stores the style and shape and requests a redraw, and
 * onDraw draws the style over those points.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.garnovex.draw.SymbolStyle;

public class CustomSymbolViewDelegate extends View {
	private SymbolStyle symbol = null;

	private int shape = 0;

	public CustomSymbolViewDelegate(Context context) {
		super(context);
	}

	public CustomSymbolViewDelegate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * For a 100 by 40 view: shape 0 gives one point (50, 20); shape 1 gives a line from (0, 20) to
	 * (75, 20); shape 2 gives the four corners (0, 10), (75, 10), (75, 30), (0, 30). Any other
	 * shape returns null.
	 */
	private float[] buildShapePoints(int cx, int cy, int shape) {
		float[] es = null;
		if (0 == shape) {
			es = new float[] { (float) cx / 2, (float) cy / 2 };
		} else if (1 == shape) {
			es = new float[] { 0, (float) cy / 2, (float) cx * 3 / 4, (float) cy / 2 };
		} else if (2 == shape) {
			es = new float[] { 0, (float) cy / 4, (float) cx * 3 / 4, (float) cy / 4, (float) cx * 3 / 4,
					(float) cy * 3 / 4, 0, (float) cy * 3 / 4 };
		}
		return es;
	}

	public void setSymbol(SymbolStyle symbol, int shape) {

		this.symbol = symbol;
		this.shape = shape;

		// postInvalidate can be called from a non-UI thread.
		this.postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(this.symbol != null)
		{
			// The shared style's drawMode is set to 3 only for this draw and then set to 1, so
			// afterwards it holds 1 whatever it held before.
			this.symbol.drawMode = 3;
			this.symbol.draw(canvas, buildShapePoints(getWidth(), getHeight(), this.shape));
			this.symbol.drawMode = 1;
		}
	}

}
