/*
 * Passes the chosen entry (which) and the stored row position to the activity's handleItemAction,
 * then closes the dialog.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

class SurveyMeasurePointManagerDeleteListener implements
		DialogInterface.OnClickListener {
	final SurveyMearsurePointManagerPageActivity activity;
	final int position;

	SurveyMeasurePointManagerDeleteListener(SurveyMearsurePointManagerPageActivity activity, int pos) {
		this.activity = activity;
		this.position = pos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handleItemAction(which, position);
		dialog.dismiss();
	}

}
