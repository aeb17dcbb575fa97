/*
 * Copies the activity's selectedIndex into the shared StakeoutListOverlay instance, then reloads
 * the activity's data and closes the dialog, in that order.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

import com.garnovex.stakeout.StakeoutListOverlay;

class StakeoutLineListConfirmListener implements
		DialogInterface.OnClickListener {
	final ProjectPageStakeoutLineListActivity activity;

	StakeoutLineListConfirmListener(
			ProjectPageStakeoutLineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StakeoutListOverlay.getInstance().setSelectedIndex(activity.selectedIndex);
		activity.reloadData(true);
		dialog.dismiss();
	}

}
