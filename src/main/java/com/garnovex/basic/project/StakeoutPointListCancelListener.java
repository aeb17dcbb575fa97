/*
 * Keeps the point list activity it was made for; onClick has no body, so clicking does nothing to
 * the activity.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class StakeoutPointListCancelListener implements
		DialogInterface.OnClickListener {
	final ProjectPageManageStakeoutPointListActivity activity;

	StakeoutPointListCancelListener(
			ProjectPageManageStakeoutPointListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
