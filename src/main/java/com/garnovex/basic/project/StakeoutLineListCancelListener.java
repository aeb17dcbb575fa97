/*
 * Keeps the line list activity it was made for; onClick has no body, so clicking does nothing to
 * the activity.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class StakeoutLineListCancelListener implements
		DialogInterface.OnClickListener {
	final ProjectPageStakeoutLineListActivity activity;

	StakeoutLineListCancelListener(
			ProjectPageStakeoutLineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
