/*
 * Passes the chosen item index to the curve list activity's setPageTitle and then closes the
 * dialog.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class StakeoutCurveListChoiceListener implements
		DialogInterface.OnClickListener {
	final ProjectPageStakeoutCurveListActivity activity;
	StakeoutCurveListChoiceListener(
			ProjectPageStakeoutCurveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setPageTitle(which);
		dialog.dismiss();
	}
}
