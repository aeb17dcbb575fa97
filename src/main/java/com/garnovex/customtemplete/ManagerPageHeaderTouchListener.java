/*
 * Touch listener that passes each touch event to the horizontal scroll view inside the activity's
 * listHead, letting touches on another view scroll the header.
 */
package com.garnovex.customtemplete;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomHScrollView;

class ManagerPageHeaderTouchListener implements OnTouchListener {

	final CommonManagerPageListActivity activity;

	ManagerPageHeaderTouchListener(CommonManagerPageListActivity commonManagerPageListActivity) {
		activity = commonManagerPageListActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CustomHScrollView headSrcrollView = (CustomHScrollView) activity.listHead
				.findViewById(R.id.headHorizontalScrollView);
		headSrcrollView.onTouchEvent(event);
		// Returns false so the event stays unconsumed and the touched view keeps its own handling.
		return false;
	}
}
