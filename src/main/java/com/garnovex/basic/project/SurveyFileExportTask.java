/*
 * Runs the activity's exportFile on a background thread while a loading dialog shows. onPreExecute
 * opens the dialog, doInBackground delegates through exportSurveyFiles, and onPostExecute hands
 * the code to onExportResult. A result of 0 shows a success tip ending with currentPath and
 * finishes the activity. Any other value hides the dialog and shows a failure tip.
 */
package com.garnovex.basic.project;

import android.os.AsyncTask;

import com.garnovex.egstar.R;

class SurveyFileExportTask extends AsyncTask<Object, Void, Integer> {
	final SurveyFileExportActivity activity;

	SurveyFileExportTask(SurveyFileExportActivity activity) {
		this.activity = activity;
	}

	protected Integer exportSurveyFiles(Object... params) {
		return activity.exportFile();
	}

	protected void onExportResult(Integer result) {

		if(result == 0)
		{
			activity.ShowTipsInfo(activity.getString(R.string.setting_item_trajectory_manager_export_success) + activity.currentPath);
			activity.finish();
		} else {
			activity.HideLoadingDialog();
			activity.ShowTipsInfo(activity.getString(R.string.setting_item_trajectory_manager_export_fail));
		}
		super.onPostExecute(result);
	}

	@Override
	protected Integer doInBackground(Object... params) {
		return  exportSurveyFiles(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onExportResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		activity.ShowLoadingDialog(0, activity.getString(R.string.ProcessingData));
		super.onPreExecute();
	}

}
