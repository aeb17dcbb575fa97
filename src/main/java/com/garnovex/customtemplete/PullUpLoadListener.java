/*
 * Load-more callback created by the list touch listener. When mode is 0, there is more than one
 * page and a next page exists, it asks the activity for a delayed refresh; otherwise it stops the
 * load-more indicator.
 */
package com.garnovex.customtemplete;

import android.util.Log;

import com.garnovex.listview.OnDataChangedListener;

class PullUpLoadListener implements OnDataChangedListener {
	final ManagerPageListTouchListener touchListener;

	PullUpLoadListener(ManagerPageListTouchListener listTouchListener){
		touchListener = listTouchListener;
	}

	@Override
	public void onDataChanged() {
		Log.i("Show", String.valueOf(touchListener.activity.pageIndex) + ",," + String.valueOf(touchListener.activity.pageIndex));

		if ((touchListener.activity.mode == 0) && (touchListener.activity.pageCount > 1) && ((touchListener.activity.pageIndex+1) <= (touchListener.activity.pageCount-1))) {
			touchListener.activity.postDelayedRefresh(true);
		} else
			touchListener.activity.listView.stopLoadMore();
	}
}
