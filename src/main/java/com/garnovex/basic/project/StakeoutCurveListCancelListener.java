/*
 * Keeps the curve list activity it was made for; onClick has no body, so clicking does nothing to
 * the activity.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class StakeoutCurveListCancelListener implements
		DialogInterface.OnClickListener {
	final ProjectPageStakeoutCurveListActivity activity;

	StakeoutCurveListCancelListener(
			ProjectPageStakeoutCurveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
