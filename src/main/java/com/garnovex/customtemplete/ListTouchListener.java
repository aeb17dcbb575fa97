/*
 * Touch listener for a fragment's list that copies every event into the header's horizontal
 * scroller and starts loading the next page after an upward swipe.
 */
package com.garnovex.customtemplete;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomHScrollView;

class ListTouchListener implements View.OnTouchListener{

	final CommonFeatureListFragment fragment;
	ListTouchListener(CommonFeatureListFragment cmnFtrListFragment) {
		fragment = cmnFtrListFragment;
	}

	/**
	 * Y of the last ACTION_DOWN and of the latest ACTION_MOVE, kept across the events of one
	 * gesture.
	 */
	int  touchStartY,touchEndY;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CustomHScrollView headSrcrollView = (CustomHScrollView) fragment.headLayout.findViewById(R.id.headHorizontalScrollView);
		headSrcrollView.onTouchEvent(event);
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			touchStartY = (int)event.getY();
			touchEndY = touchStartY;
		}
		else if(event.getAction()==MotionEvent.ACTION_MOVE)
		{
			touchEndY = (int)event.getY();
		}
		else if(event.getAction()==MotionEvent.ACTION_UP)
		{
			// Needs an upward swipe of more than 300 pixels and a next page. Example: down at y
			// 900 and up at y 500 gives 400, and with pageCount 3 and currentPage 1, page 2
			// exists.
			if(touchStartY-touchEndY>300&&(fragment.currentPage+1)<=(fragment.pageCount-1))
			{
				fragment.listView.startLoadMore();
				fragment.listView.setOnLoadMoreStartListener(new LoadMoreListener(this));
			}
			else
			{
				fragment.listView.stopLoadMore();
			}
		}
		Log.i("Y", String.valueOf(touchEndY-touchStartY));
		return false;
	}
}
