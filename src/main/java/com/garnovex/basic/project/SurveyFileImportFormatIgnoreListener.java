/*
 * Keeps the import format list activity; onClick has no body, so clicking does nothing to the
 * activity.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class SurveyFileImportFormatIgnoreListener implements
		DialogInterface.OnClickListener {
	final SurveyFileImportFormatListActivity activity;

	SurveyFileImportFormatIgnoreListener(
			SurveyFileImportFormatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
