/*
 * Passes the chosen item index to the import format list activity's setPageTitle and then closes
 * the dialog.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class SurveyFileImportFormatChoiceListener implements
		DialogInterface.OnClickListener {
	final SurveyFileImportFormatListActivity activity;

	SurveyFileImportFormatChoiceListener(SurveyFileImportFormatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setPageTitle(which);
		dialog.dismiss();
	}

}
