/*
 * Opens the stakeout file on a background thread behind a loading dialog and reports the result on
 * the UI thread. onPreExecute shows the dialog and doInBackground hands off to loadData.
 * onPostExecute passes the Boolean to onLoadResult, which hides the dialog, shows a success or
 * failure tip and, on success, retitles the action bar with the file name. The caller's
 * stakeModeRoutes array is shared, and its first slot receives a route list chosen by the current
 * project's stake mode.
 */
package com.garnovex.egstar;

import android.os.AsyncTask;

import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.curvelib.eStakeMode;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.StakeoutBhManager;

class StakeMapOpenFileTask extends AsyncTask<Integer, Integer, Boolean> {
    // 在后台打开放样文件，成功后按放样模式设置索引列表。
    final EGStarStakeMapActivity activity;
    /**
     * Supplied by the caller and written only at index 0, so the caller reads the routes from its
     * own array after the result is posted.
     */
    final String[][] stakeModeRoutes;

    protected Boolean loadData(Integer... params) {
        return StakeoutBhManager.getInstance().openFile();
    }

    protected void onLoadResult(Boolean opened) {
        activity.HideLoadingDialog();
        if (opened) {
            activity.ShowTipsInfo(activity.getString(R.string.OpenFileSuccess));
            activity.getActionBar().setTitle(activity.getResources().getString(R.string.ToolsTileOtherOverlying) + activity.getResources().getString(R.string.global_spilt_char6) + StakeoutBhManager.getInstance().getFileName());
            switch (eStakeMode.fromValue(ProjectConfigManager.getInstance().getCurrentProject().stakeSettings.stakeMode)) {
                case SCD_STAKE_OUT_TYPE_ROAD:
                    // Each split yields four strings; road mode, for example, stores
                    // {"0","12","14","6"}.
                    stakeModeRoutes[0] = "0,12,14,6".split(",");
                    return;
                case SCD_STAKE_OUT_TYPE_POINT:
                    stakeModeRoutes[0] = "0,1,2,3".split(",");
                    return;
                case SCD_STAKE_OUT_TYPE_TRANSECT:
                    stakeModeRoutes[0] = "12,15,14,6".split(",");
                    return;
                // Any other mode leaves stakeModeRoutes[0] as it was.
                default:
                    return;
            }
        } else {
            activity.ShowTipsInfo(activity.getString(R.string.OpenFileFail));
        }
    }

    StakeMapOpenFileTask(EGStarStakeMapActivity activity, String[][] stakeModeRoutes) {
        this.activity = activity;
        this.stakeModeRoutes = stakeModeRoutes;
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        this.activity.ShowLoadingDialog(0, this.activity.getString(R.string.LoadingFileTips));
        super.onPreExecute();
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Boolean opened) {
        onLoadResult(opened);
    }

    @Override // android.os.AsyncTask
    protected Boolean doInBackground(Integer... params) {
        return loadData(params);
    }
}
