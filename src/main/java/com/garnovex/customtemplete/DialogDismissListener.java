/*
 * Dialog button handler whose onClick does nothing; it only holds the page-list activity, so
 * pressing its button just lets the dialog close.
 */
package com.garnovex.customtemplete;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

	final CommonManagerPageListActivity activity;

	DialogDismissListener(CommonManagerPageListActivity commonManagerPageListActivity) {
		activity = commonManagerPageListActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
