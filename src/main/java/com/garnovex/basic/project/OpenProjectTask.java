/*
 * Opens a project off the UI thread for the project list page. onPreExecute shows a loading
 * dialog, doInBackground calls ProjectManager.openProject with the stored path, and onPostExecute
 * hands the integer result to handleOpenResult. On 0 it records the path as the last project,
 * marks the change, selects projectInfo in the layer manager, shows a success tip, submits a cloud
 * task when logged in and starts the first activity class. Any other result only shows a failure
 * tip.
 */
package com.garnovex.basic.project;

import android.content.Intent;
import android.os.AsyncTask;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.FeatureCode;
import com.garnovex.egstar.R;
import com.garnovex.could.CloudTaskManager;
import com.garnovex.config.ProjectManager;

class OpenProjectTask extends AsyncTask {
    final ProjectPageManageListActivity activity;
    final String projectPath;
    final FeatureCode projectInfo;

    OpenProjectTask(ProjectPageManageListActivity owner, final String path, FeatureCode info) {
        activity = owner;
        projectPath = path;
        projectInfo = info;
    }

    /**
     * params is ignored; the path comes from the constructor.
     */
    protected Integer openProject(final String... params) {
        int res = ProjectManager.getInstance().openProject(projectPath);
        return Integer.valueOf(res);
    }

    protected void handleOpenResult(Integer result)
    {
        // The dialog is hidden before the result is checked, so it closes on failure as well as on
        // success.
        activity.HideLoadingDialog();

        // result is unboxed here, so the check compares the value, and only 0 is handled as
        // success.
        if (result == 0) {
            AppConfig.getInstance(activity).setLastProjectName(projectPath);
            activity.currentProjectIsChanged = true;

            AppSession.getInstance().layerManager.setSelectedItem(projectInfo);

            activity.ShowTipsInfo(activity.getString(R.string.ProjectOpenSuccessTips));

            // A cloud task is submitted only for a logged-in user; otherwise opening succeeds
            // without one.
            if (CloudTaskManager.getInstance(activity).isLoggedIn()) {
                CloudTaskManager.getInstance(activity).submitTask();
            }

            // When no first activity class has been registered, nothing is started and the user
            // stays on this page.
            if (ControlDataSourceGlobalUtil.firstActivityClass != null) {
                Intent intent = new Intent(activity, ControlDataSourceGlobalUtil.firstActivityClass);
                intent.putExtra(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 103);
                activity.startActivity(intent);
            }
        } else {
            activity.ShowTipsInfo(activity.getString(R.string.ProjectOpenFailedTips));
        }

        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs on a worker thread, so this path reaches only ProjectManager and no views.
        return openProject();
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread after doInBackground, which is why dialog and tip handling live in
        // handleOpenResult.
        handleOpenResult((Integer)result);
    }

    @Override
    protected void onPreExecute()
    {
        // The loading dialog appears on the UI thread before the background open begins.
        activity.ShowLoadingDialog(0, activity.getString(R.string.ProcessingData));
        super.onPreExecute();
    }
}
