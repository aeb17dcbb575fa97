/*
 * Scroll listener that copies each scroll position it receives onto one stored row scroll view, so
 * that row follows the scroller the listener is registered on.
 */
package com.garnovex.customtemplete;

import com.garnovex.customwidget.CustomHScrollView;
import com.garnovex.customwidget.OnScrollListener;

class ActivityScrollSyncListener implements OnScrollListener {
    final CommonManagerPageListActivity activity;
    CustomHScrollView scrollView;

    public ActivityScrollSyncListener(CommonManagerPageListActivity commonManagerPageListActivity, CustomHScrollView listScrollView) {
    	activity = commonManagerPageListActivity;
		scrollView = listScrollView;
	}

	@Override
	public void onScroll(int l, int t, int oldl, int oldt) {
		// smoothScrollTo animates toward the new offsets instead of jumping; the old offsets are
		// not used.
		scrollView.smoothScrollTo(l, t);
	}

}
