package com.garnovex.customtemplete;

import com.garnovex.egstar.R;
import com.garnovex.listview.OnDataChangedListener;

class RefreshListener implements OnDataChangedListener {
	final CommonManagerPageListActivity activity8;

	RefreshListener(CommonManagerPageListActivity pageListActivity){
		activity8 = pageListActivity;
	}

	@Override
	public void onDataChanged() {
		// Pull-to-refresh reloads only in mode 0 with more than one page. Every other case reports
		// failure at once.
		if (activity8.mode == 0) {
			if (activity8.pageCount > 1) {
				//重新加载
				activity8.reloadDataLater(true);
			} else {
				activity8.listView.setRefreshFail(activity8.getString(R.string.CustomDataLoadFaile));
			}
		} else {
			activity8.listView.setRefreshFail(activity8.getString(R.string.CustomDataLoadFaile));
		}
	}
}
