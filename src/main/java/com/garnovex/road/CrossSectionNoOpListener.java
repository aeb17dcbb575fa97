/*
 * Dialog click handler with an empty body, so a click starts no action of its own.
 */
package com.garnovex.road;

import android.content.DialogInterface;

class CrossSectionNoOpListener implements DialogInterface.OnClickListener {
	final UserItemPageRoadDesignCrossSectionActivity owner;

	CrossSectionNoOpListener(UserItemPageRoadDesignCrossSectionActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
