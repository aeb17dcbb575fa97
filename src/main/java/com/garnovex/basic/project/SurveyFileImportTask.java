/*
 * Runs the activity's importFile on a background thread behind a loading dialog. doInBackground
 * delegates through importSurveyFiles, and onPostExecute hands the result to onImportResult. On
 * true it shows a success tip and finishes the activity. On false it hides the dialog and shows a
 * failure tip.
 */
package com.garnovex.basic.project;

import android.os.AsyncTask;

import com.garnovex.egstar.R;

class SurveyFileImportTask extends AsyncTask<Integer, Void, Boolean> {
	final SurveyFileImportActivity activity;

	SurveyFileImportTask(SurveyFileImportActivity activity) {
		this.activity = activity;
	}

	protected Boolean importSurveyFiles(Integer... params) {

		return activity.importFile();
	}

	protected void onImportResult(Boolean result) {

		if(result.booleanValue())
		{
			activity.ShowTipsInfo(activity.getString(R.string.ImportFileSuccess));
			activity.finish();
		} else {
			activity.HideLoadingDialog();
			activity.ShowTipsInfo(activity.getString(R.string.ImportFileFail));
		}
		super.onPostExecute(result);
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return  importSurveyFiles(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onImportResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		activity.ShowLoadingDialog(0, activity.getString(R.string.ProcessingData));
		super.onPreExecute();
	}

}
