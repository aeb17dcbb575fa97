/*
 * When a dialog item is chosen, passes its index to the activity's setPageTitle and closes the
 * dialog.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class CrossSectionItemListener implements DialogInterface.OnClickListener {
	final UserItemPageRoadDesignCrossSectionActivity owner;

	CrossSectionItemListener(UserItemPageRoadDesignCrossSectionActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.setPageTitle(which);
		dialog.dismiss();
	}
}
