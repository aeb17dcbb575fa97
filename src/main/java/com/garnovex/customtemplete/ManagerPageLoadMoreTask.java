/*
 * Runnable that finishes a load-more. On success, if a next page exists, it advances pageIndex,
 * marks the load successful, reloads the data and jumps to the first row; otherwise it stops the
 * load-more indicator.
 */
package com.garnovex.customtemplete;

class ManagerPageLoadMoreTask implements Runnable {

	final CommonManagerPageListActivity activity;
	final boolean success;

	ManagerPageLoadMoreTask(CommonManagerPageListActivity commonManagerPageListActivity,
			boolean suce) {
		activity = commonManagerPageListActivity;
		success = suce;
	}

	@Override
	public void run() {
		if (success) {
			if ((activity.pageIndex + 1) <= (activity.pageCount - 1)) {
				activity.pageIndex += 1;

				activity.listView.setLoadMoreSuccess();
				// 往下添加
				activity.reloadData(true);
				if (activity.listView != null) {
					activity.listView.setSelection(0);
				}
			} else
				activity.listView.stopLoadMore();
		} else {
			activity.listView.stopLoadMore();
		}
	}
}
