/*
 * Handles the download of a task's main .sys or .er attachment. On a successful response with a
 * body it saves the file to the temp path and creates the local project, which advances to the
 * next task. Other outcomes are only logged or ignored.
 */
package com.garnovex.could;

import android.util.Log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.garnovex.config2.ImportRecord;
import com.garnovex.net.FileSaver;

class FileDownloadCallback  implements Callback<ResponseBody> {

    final CloudTaskManager manager;
    final String localPath;
    final ImportRecord fileInfo;

    FileDownloadCallback(CloudTaskManager taskManager, String filePath, ImportRecord file)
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
        if(response.isSuccessful() && response.body() != null)
        {
            FileSaver.save(response.body(), localPath);
            // Passes only the attachment name, the same name downloadAttachment used under the
            // temp folder.
            manager.createLocalProject(fileInfo.code);
        }
    }
}
