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
		// Labels are updated for the selected point before the reload, so the reloaded list
		// reflects them.
		CurveLabelOverlay.getInstance().updateLabels(activity.selectedPointIndex);
		activity.reloadData(true);
		dialog.dismiss();
	}

}
