/*
 * Scroll listener that copies each scroll position it receives onto one stored scroll view; the
 * feature-list adapter registers it on the header so that each row's scroller follows the header.
 */
package com.garnovex.customtemplete;

import com.garnovex.customwidget.CustomHScrollView;
import com.garnovex.customwidget.OnScrollListener;

class HeaderScrollSyncListener implements OnScrollListener{
	
	CustomHScrollView scrollView;
	final CommonFeatureListFragment activity;

	public HeaderScrollSyncListener(CommonFeatureListFragment commonFeatureListFragment, CustomHScrollView headScrollView) {
		activity = commonFeatureListFragment;
		scrollView = headScrollView;
	}

	@Override
	public void onScroll(int l, int t, int oldl, int oldt) {
		scrollView.smoothScrollTo(l, t);
	}
}
