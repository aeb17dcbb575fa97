/*
 * Touch listener on the page list that forwards events to the header scroller and watches for an
 * upward drag that starts loading the next page.
 */
package com.garnovex.customtemplete;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomHScrollView;

class ManagerPageListTouchListener implements OnTouchListener{
	
	/**
	 * Y of the last ACTION_DOWN and of the latest ACTION_MOVE, in pixels.
	 */
	int downY, moveY;
	final CommonManagerPageListActivity activity;

	ManagerPageListTouchListener(CommonManagerPageListActivity commonManagerPageListActivity){
		activity = commonManagerPageListActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CustomHScrollView listViewHScrollView = (CustomHScrollView) activity.listHead
				.findViewById(R.id.headHorizontalScrollView);
		listViewHScrollView.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_DOWN)
			downY = moveY = (int) event.getY();
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
			moveY = (int) event.getY();
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// On release, a drag of more than 300 px upward starts loading if a next page exists,
			// that is, if pageIndex + 1 <= pageCount - 1; for example, down at 900 and last move
			// at 550 gives 350.
			if (((downY - moveY) > 300) && ((activity.pageIndex + 1) <= (activity.pageCount - 1))) {
				//loadprocess
				activity.listView.startLoadMore();
				activity.listView.setOnLoadMoreStartListener(new PullUpLoadListener(this));
			}
		}
		Log.i("Y", String.valueOf(moveY-downY));
		// Returns false so the list still receives and scrolls with the event.
		return false;
	}
}
