/*
 * Handles an upload reply for CloudSyncManager. Status 0 calls fetchRecords(true) and then sends
 * handler message 8, status 40004 calls checkSyncStatus, and other statuses or a transport failure
 * send message 7. Non-200 codes send nothing.
 */
package com.garnovex.could;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UploadCallback implements Callback {
    final  CloudSyncManager cloudSyncManager;

    UploadCallback(CloudSyncManager cloudSyncManager) {
        this.cloudSyncManager = cloudSyncManager;
    }

    public void onFailure(Call call, Throwable throwable) {
        this.cloudSyncManager.handler.sendEmptyMessage(7);
    }

    public void onResponse(Call call, Response response) {
        if(response.code() == 200) {
            int status = ((JsonObject) response.body()).get("status").getAsInt();
            if(status == 0) {
                // Message 8 is sent only after fetchRecords returns.
                this.cloudSyncManager.fetchRecords(true);
                Log.i("Show", "upload 1");
                this.cloudSyncManager.handler.sendEmptyMessage(8);
            } else {
                if(40004 == status) {
                    this.cloudSyncManager.checkSyncStatus();
                } else {
                    this.cloudSyncManager.handler.sendEmptyMessage(7);
                }
            }
        }
    }
}
