/*
 * Horizontal scroll view that reports every scroll position change to listeners registered through
 * addScrollListener, before the base class handles the change.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHScrollView extends HorizontalScrollView{

	public CustomHScrollView(Context context) {
		super(context);
    }

	public CustomHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each instance owns its dispatcher; the listeners added here get the new and old positions.
	 */
	ScrollDispatcher scrollDispatcher = new ScrollDispatcher();

	public void addScrollListener(OnScrollListener listener){
		scrollDispatcher.addListener(listener);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(scrollDispatcher != null){
			scrollDispatcher.notifyScrollChanged(l, t, oldl, oldt);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		return super.onTouchEvent(ev);
	}
}
