/*
 * Keeps the point manager activity; onClick has no body, so clicking does nothing to the activity.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class SurveyMeasurePointManagerIgnoreListener implements
		DialogInterface.OnClickListener {
	final SurveyMearsurePointManagerPageActivity activity;

	SurveyMeasurePointManagerIgnoreListener(
			SurveyMearsurePointManagerPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
