/*
 * Dialog button listener that ignores which button was pressed and calls the activity's
 * onRemoveConfirmed hook.
 */
package com.garnovex.customtemplete;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener{
	final CustomListviewAdapterActivity activity;

	DialogConfirmListener(CustomListviewAdapterActivity  customListviewAdapterActivity) {
		activity = customListviewAdapterActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onRemoveConfirmed();
	}
}
