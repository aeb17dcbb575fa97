/*
 * Handles the reply to a file download. A successful response with a body is written to savePath
 * through FileSaver. Every outcome, success or failure, calls advanceSync on the owning
 * CloudSyncManager so the sync moves on.
 */
package com.garnovex.could;

import android.util.Log;

import com.garnovex.net.FileSaver;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DownloadCallback implements Callback<ResponseBody> {
    final String savePath;
    final CloudSyncManager cloudSyncManager;

    DownloadCallback(CloudSyncManager cloudSyncManager, String savePath) {
        this.cloudSyncManager = cloudSyncManager;
        this.savePath = savePath;
    }

    public void onFailure(Call call, Throwable throwable) {
        Log.e("onResponse", "onFailure" + throwable.toString());
        this.cloudSyncManager.advanceSync();
    }

    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A 2xx response with a null body is treated like an error, and nothing is saved.
        if(!response.isSuccessful() || response.body() == null) {
            Log.e("onResponse", "Failse" + response.message());
            this.cloudSyncManager.advanceSync();
        } else {
            FileSaver.save(response.body(), this.savePath);
            Log.e("onResponse", "Success" + response.message());
            this.cloudSyncManager.advanceSync();
        }
    }
}
