/*
 * Checks a design file in the background while a loading dialog shows. onPreExecute shows the
 * dialog, and doInBackground calls the activity's checkFileValid through loadDesignFile.
 * onPostExecute passes the result to onFileLoaded, which hides the dialog and either opens the
 * design activity for editing or shows a failure tip.
 */
package com.garnovex.road;

import android.content.Intent;
import android.os.AsyncTask;

import com.garnovex.egstar.R;

class OpenDesignFileTask extends AsyncTask<Integer, Integer, Boolean> {
    final UserItemPageRoadDesignManagerActivity2 activity;

    OpenDesignFileTask(UserItemPageRoadDesignManagerActivity2 activity) {
        this.activity = activity;
    }

    protected Boolean loadDesignFile(Integer... params) {
        // This runs on the AsyncTask worker thread, so checkFileValid must not touch views.
        return activity.checkFileValid();
    }

    protected void onFileLoaded(Boolean result) {
        activity.HideLoadingDialog();
        // On success the design activity starts with action "Edit" and request code 100, so its
        // result comes back to the manager activity.
        if (result) {
            Intent intent = new Intent(activity, UserItemPageRoadDesignActivity.class);
            intent.setAction("Edit");
            activity.startActivityForResult(intent, 100);
            activity.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else {
            activity.ShowTipsInfo(activity.getString(R.string.RoadDesignStakeoutOpenFileFail));
        }
        super.onPostExecute(result);
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return loadDesignFile(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onFileLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        activity.ShowLoadingDialog(0, activity.getString(R.string.ProcessingData));
        super.onPreExecute();
    }
}
