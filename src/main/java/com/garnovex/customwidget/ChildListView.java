/*
 * A ListView that asks to be measured with a very large AT_MOST height, so it reports a height
 * that fits its rows rather than a single row when placed inside a ScrollView.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 重写的ListView，为了适应ScrollView
 *
 */

public class ChildListView extends ListView {
	
	public ChildListView(Context context) {
		super(context);
	}
	
	public ChildListView(Context context,  AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildListView(Context context,  AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size within the 30 bits a MeasureSpec has for a size, because the
		// top two bits hold the mode.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
