package com.garnovex.basic.project;

import android.content.DialogInterface;

class SurveyFileImportFormatConfirmListener implements
		DialogInterface.OnClickListener {
	final SurveyFileImportFormatListActivity activity;

	SurveyFileImportFormatConfirmListener(
			SurveyFileImportFormatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Removes the format at the activity's editIndex, then reloads the list before closing the
		// dialog.
		activity.onItemRemoved(activity.editIndex);
		activity.reloadData(true);
		dialog.dismiss();
	}

}
