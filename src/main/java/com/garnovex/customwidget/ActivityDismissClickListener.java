/*
 * Dialog button click listener that keeps a reference to the CustomActivity it was created for.
 */
package com.garnovex.customwidget;

import android.content.DialogInterface;

class ActivityDismissClickListener implements DialogInterface.OnClickListener {
	final CustomActivity activity;

	ActivityDismissClickListener(CustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
