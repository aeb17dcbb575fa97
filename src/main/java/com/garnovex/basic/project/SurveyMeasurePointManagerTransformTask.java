/*
 * Runs CoordSystemManager.updateDatabaseCoordinates on a background thread behind a loading
 * dialog. When it ends, the dialog is hidden and the activity's list is reloaded on the main
 * thread. The task returns nothing, so success and failure end the same way.
 */
package com.garnovex.basic.project;

import android.os.AsyncTask;

import com.garnovex.basiccommon.CoordSystemManager;
import com.garnovex.egstar.R;

class SurveyMeasurePointManagerTransformTask extends AsyncTask<Object, Void, Object> {
	final SurveyMearsurePointManagerPageActivity activity;

	SurveyMeasurePointManagerTransformTask(SurveyMearsurePointManagerPageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		CoordSystemManager.updateDatabaseCoordinates();
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.HideLoadingDialog();
		activity.reloadData(true);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		activity.ShowLoadingDialog(0,activity.getString(R.string.TransformingData));
		super.onPreExecute();
	}
}
