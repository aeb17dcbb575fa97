package com.garnovex.basic.project;

import android.content.DialogInterface;

import com.garnovex.stakeout.CurveLabelOverlay;

class StakeoutPointListConfirmListener implements
		DialogInterface.OnClickListener {
	final ProjectPageManageStakeoutPointListActivity activity;

	StakeoutPointListConfirmListener(
			ProjectPageManageStakeoutPointListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The selected point is removed before the reload, so the reloaded list no longer shows it.
		CurveLabelOverlay.getInstance().deleteStakeNodeItem(activity.selectedPointIndex);
		activity.reloadData(true);
		dialog.dismiss();
	}

}
