/*
 * A ViewPager that takes every touch for itself and tells its parent not to intercept from the
 * press onward, so a surrounding scroller does not take over its swipes. A release at exactly the
 * press point is reported as a tap to the optional OnSingleTouchListener instead of going to the
 * pager's own handling.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 重写ViewPager代码，为了使得ViewPager能到能和GridView进行滚动
 *
 */

public class ChildViewPaper extends ViewPager{
	private OnSingleTouchListener singleTouchListener;
	// 全局变量，记录触点坐标
	private PointF downPoint = new PointF();
	// 声明手势监听??
		public interface OnSingleTouchListener {
			public void onSingleTouch();
		}
	public ChildViewPaper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildViewPaper(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Returning true sends every gesture, including ones that start on child views, to
		// onTouchEvent below.
		return true;
	}
	// 当拦截触点事件到达此位置的时候，做出判断，确定是否拦截??
	
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		PointF curPoint = new PointF(evt.getX(), evt.getY());
		
		// 捕获手指触摸按下动作
		if (evt.getAction() == MotionEvent.ACTION_DOWN)
		{
			// 记录按下时的坐标??
			downPoint.x = evt.getX();
			downPoint.y = evt.getY();
			// 通知其父控件，现在进行的是本控件的操作，不允许拦截
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		
		// 处理手指拖动动作
		else if (evt.getAction() == MotionEvent.ACTION_MOVE)
		{
			// 通知其父控件，现在进行的是本控件的操作，不允许拦截??
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		else if (evt.getAction() == MotionEvent.ACTION_UP)
		{
			
			// Only an exact coordinate match counts as a tap; any movement, even a fraction of a
			// pixel, falls through to normal paging.
			if (curPoint.equals(downPoint.x, downPoint.y))
			{
				if (singleTouchListener != null)
				{
					singleTouchListener.onSingleTouch();
				}
				
				return true;
			}
		}
		
		return super.onTouchEvent(evt);
	}
	
	
	
	/**
	 * 释出一个单击事件
	 * @param singleTouchListener
	 */
	public void setOnSingleTouchListener(OnSingleTouchListener singleTouchListener)
	{
		this.singleTouchListener = singleTouchListener;
	}
}
