/*
 * Runs the transform parameter activity's prepareApply in the background behind a loading dialog,
 * then acts on its outcome on the UI thread. The mode fixed at construction picks the follow-up
 * step.
 */
package com.garnovex.basic.tool;

import android.os.AsyncTask;

import com.garnovex.egstar.R;

class TransformParameterCalculateTask extends AsyncTask<Integer, Integer, Boolean> {

	final ToolCalculateTransformParameterActivity activity;
	final int mode;

    TransformParameterCalculateTask(
            ToolCalculateTransformParameterActivity parameterActivity, int mode) {
        activity = parameterActivity;
        this.mode = mode;
    }

    @Override
    protected Boolean doInBackground(Integer... option) {
        // The option arguments are not read; only the activity's own state feeds prepareApply.
        return activity.prepareApply();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        activity.HideLoadingDialog();

        // A false result from prepareApply leads on: mode 0 shows the result dialog and any other
        // mode returns the result. A true result shows the failure tip.
        if (!result) {
            if (mode == 0)
                activity.showResultDialog();
            else
                activity.returnResult();
        } else {
            activity
                    .ShowTipsInfo(activity
                            .getString(R.string.CustomCaculateFaile));
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        activity.ShowLoadingDialog(0,
                activity.getString(R.string.CustomCaculateUploadData));
        super.onPreExecute();
    }
}
