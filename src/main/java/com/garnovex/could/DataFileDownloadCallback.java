/*
 * Saves an attachment whose download checkAndDownload started, then imports survey data by
 * extension. An .RTK file is imported as type 3, a .txt file as type 4, and a .dat file as curve
 * lines into the stakeout overlay. Failures are only logged and no handler code is posted, so task
 * progress never waits on this callback.
 */
package com.garnovex.could;

import android.util.Log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.garnovex.config.ProjectManager;
import com.garnovex.config2.ImportRecord;
import com.garnovex.config2.SurveyDataImporter;
import com.garnovex.net.FileSaver;
import com.garnovex.stakeout.StakeoutListOverlay;

class DataFileDownloadCallback   implements Callback<ResponseBody> {

    final CloudTaskManager manager;
    final String localPath;
    final ImportRecord fileInfo;

    DataFileDownloadCallback(CloudTaskManager taskManager, String filePath, ImportRecord file)
    {
        manager = taskManager;
        localPath = filePath;
        fileInfo = file;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("onResponse", "onFailure" + t.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if(response != null && response.isSuccessful() && response.body() != null)
        {
            FileSaver.save(response.body(), localPath);

            // The import path is the input folder plus the name, which equals localPath because
            // checkAndDownload sends .RTK, .txt and .dat to the input path. The matching here uses
            // endsWith, so "a.txt.bak" is saved but not imported.
            if(fileInfo.code.endsWith(".RTK")){
                SurveyDataImporter.importFileByType(3, ProjectManager.getInstance().getInputPath()+"/"+fileInfo.code, true);
            }
            else if( fileInfo.code.endsWith(".txt"))
            {
                SurveyDataImporter.importFileByType(4, ProjectManager.getInstance().getInputPath()+"/"+fileInfo.code, true);
            }
            else if(fileInfo.code.endsWith(".dat"))
            {
                SurveyDataImporter.importCurveLines(1, ProjectManager.getInstance().getInputPath()+"/"+fileInfo.code, StakeoutListOverlay.getInstance());
            }
            Log.e("onResponse", "Success" + response.message());
        }
        else
        {
            Log.e("onResponse", "Failse" + response.message());
        }
    }
}
