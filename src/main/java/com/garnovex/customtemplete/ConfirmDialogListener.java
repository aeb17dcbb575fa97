/*
 * Dialog button handler that asks the page-list activity to remove the list it was built with,
 * passing the activity's allChecked flag as it stands at click time.
 */
package com.garnovex.customtemplete;

import android.content.DialogInterface;

import java.util.ArrayList;

class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {

	final ArrayList list;
	final CommonManagerPageListActivity activity;

	ConfirmDialogListener(CommonManagerPageListActivity commonManagerPageListActivity, ArrayList arrayList) {
		activity = commonManagerPageListActivity;
		list = arrayList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeItems(list, activity.allChecked);
	}
}
