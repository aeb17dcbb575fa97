/*
 * Pull-down refresh callback: in mode 0 with more than one page it schedules a delayed reload, and
 * in every other case it reports a load failure to the list.
 */
package com.garnovex.customtemplete;

import com.garnovex.egstar.R;
import com.garnovex.listview.OnDataChangedListener;

class RefreshListener implements OnDataChangedListener {
	final CommonManagerPageListActivity activity;

	RefreshListener(CommonManagerPageListActivity pageListActivity){
		activity = pageListActivity;
	}

	@Override
	public void onDataChanged() {
		if (activity.mode == 0) {
			if (activity.pageCount > 1) {
				//重新加载
				activity.reloadDataLater(true);
			} else {
				activity.listView.setRefreshFail(activity.getString(R.string.CustomDataLoadFaile));
			}
		} else {
			activity.listView.setRefreshFail(activity.getString(R.string.CustomDataLoadFaile));
		}
	}
}
