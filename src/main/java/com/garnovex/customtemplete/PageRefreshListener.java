/*
 * Pull-to-refresh callback that asks the fragment to refresh when it has more than one page, and
 * otherwise shows the load-failure message at once.
 */
package com.garnovex.customtemplete;

import com.garnovex.egstar.R;
import com.garnovex.listview.OnDataChangedListener;

class PageRefreshListener implements OnDataChangedListener{
	final CommonFeatureListFragment fragment;

	PageRefreshListener(CommonFeatureListFragment cmnFtrListFragment) {
		fragment = cmnFtrListFragment;
	}

	@Override
	public void onDataChanged() {
		if(fragment.pageCount>1)
		{
			fragment.postRefresh(true);
		}
		else
			fragment.listView.setRefreshFail(fragment.getString(R.string.CustomDataLoadFaile));
	}
}
