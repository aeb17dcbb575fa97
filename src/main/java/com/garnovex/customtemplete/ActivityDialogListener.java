/*
 * Dialog button handler that, when its button is pressed, tells the owning activity to remove the
 * currently selected items.
 */
package com.garnovex.customtemplete;

import android.content.DialogInterface;

class ActivityDialogListener implements android.content.DialogInterface.OnClickListener {

	final CustomListviewAdapterActivity activity;

	ActivityDialogListener(CustomListviewAdapterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeSelectedItems();
	}
}
