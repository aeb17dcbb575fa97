/*
 * Touch listener that forwards every touch event to the fragment's header horizontal scroll view,
 * so touches on the attached view also drive the header scroller.
 */
package com.garnovex.customtemplete;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomHScrollView;

class HeaderTouchListener implements OnTouchListener{
	final CommonFeatureListFragment activity;

	HeaderTouchListener(CommonFeatureListFragment commonFeatureListFragment){
		activity = commonFeatureListFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CustomHScrollView headSrcrollView = (CustomHScrollView) activity.headLayout
				.findViewById(R.id.headHorizontalScrollView);
		headSrcrollView.onTouchEvent(event);
		// Returning false leaves the event unconsumed, so the touched view still handles it.
		return false;
	}
}
