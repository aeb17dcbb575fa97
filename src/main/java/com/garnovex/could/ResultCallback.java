/*
 * Maps a sync result reply onto CloudSyncManager's handler. Status 0 sends empty message 10,
 * status 40004 calls checkSyncStatus, and any other status or a transport failure sends message 9.
 * A non-200 code sends nothing.
 */
package com.garnovex.could;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ResultCallback implements Callback {
    final CloudSyncManager cloudSyncManager;

    ResultCallback(CloudSyncManager cloudSyncManager) {
        this.cloudSyncManager = cloudSyncManager;
    }

    public void onFailure(Call call, Throwable throwable) {
        this.cloudSyncManager.handler.sendEmptyMessage(9);
    }

    public void onResponse(Call call, Response response) {
        if(response.code() == 200) {
            response.message();
            int status = ((JsonObject) response.body()).get("status").getAsInt();
            if(status == 0) {
                this.cloudSyncManager.handler.sendEmptyMessage(10);
            } else {
                if(40004 == status) {
                    this.cloudSyncManager.checkSyncStatus();
                } else {
                    this.cloudSyncManager.handler.sendEmptyMessage(9);
                }
            }
        }
    }
}
