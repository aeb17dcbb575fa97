/*
 * Opens the road file chosen in the activity on a background thread, with a loading dialog shown
 * before and hidden after. It reports success or failure, and on success it puts the current road
 * name in the action bar title and reloads the pile list.
 */
package com.garnovex.egstar.measure;

import android.os.AsyncTask;

import com.garnovex.egstar.R;
import com.garnovex.stakeout.StakeoutBhManager;

class OpenFileTask extends
        AsyncTask<Integer, Integer, Boolean> {
    final RoadStakePileListActivity activity;

    OpenFileTask(RoadStakePileListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.ShowLoadingDialog(0, activity.getString(R.string.LoadingFileTips));
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        // The Integer passed to execute is ignored; the path comes from the activity's
        // roadFilePath, which must be set before execute.
        return StakeoutBhManager
                .getInstance().openRoadFile(activity.roadFilePath);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        activity.HideLoadingDialog();
        if (result) {
            activity.ShowTipsInfo(activity.getString(R.string.OpenFileSuccess));
            activity.getActionBar().setTitle(
                    activity.getString(R.string.ToolsTileOtherOverlying)
                            + "-"
                            + StakeoutBhManager.getInstance().getCurrentRoadName());

            activity.reloadData(true);
        } else {
            activity.ShowTipsInfo(activity.getString(R.string.OpenFileFail));
        }
    }
}
