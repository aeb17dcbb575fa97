package com.garnovex.customtemplete;

import android.content.DialogInterface;

/**
 * The cancel button of the removal confirmation: nothing is removed and the list stays in edit
 * mode; the dialog closes itself.
 */
class EditMenuListener implements DialogInterface.OnClickListener {
	final CustomListviewAdapterActivity activity;

	EditMenuListener(CustomListviewAdapterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
