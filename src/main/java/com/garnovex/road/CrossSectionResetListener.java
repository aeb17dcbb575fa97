/*
 * On a dialog button click, asks the cross-section activity to rebuild its sections.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class CrossSectionResetListener implements DialogInterface.OnClickListener {
	final UserItemPageRoadDesignCrossSectionActivity owner;

	CrossSectionResetListener(UserItemPageRoadDesignCrossSectionActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.rebuildSections();
	}
}
