/*
 * Runnable that finishes a pull-down refresh by stepping back one page. If pageIndex is at least
 * 1, it decrements pageIndex and then, if the new index is in range and success is set, reloads
 * and reports success; otherwise it reports failure.
 */
package com.garnovex.customtemplete;

import com.garnovex.egstar.R;

class ManagerPageRefreshTask implements Runnable{
	 final CommonManagerPageListActivity activity;
	 final boolean success;
	 
	 ManagerPageRefreshTask(CommonManagerPageListActivity commonManagerPageListActivity, boolean suce){
		 activity = commonManagerPageListActivity;
		 success = suce;
	 }

	@Override
	public void run() {

		if ((activity.pageIndex) >= 1) {

			activity.pageIndex -= 1;

			if(((activity.pageIndex) >= 0)&&activity.pageIndex < activity.pageCount
                    && success){
				activity.reloadData(true);
				activity.listView.setRefreshSuccess(activity.getString(R.string.CustomDataLoadSucceed));
			}else
				activity.listView.setRefreshFail(activity.getString(R.string.CustomDataLoadFaile));
        }else{
			activity.listView.setRefreshFail(activity.getString(R.string.CustomDataLoadFaile));
		}

	}
}
