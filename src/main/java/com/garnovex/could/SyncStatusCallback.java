/*
 * Handles the token-check reply. Status 0 posts message 2, which SyncHandler has no case for, and
 * status 40004 hands over to LoginRegisterManager.syncCloud. Failures and other replies are
 * ignored.
 */
package com.garnovex.could;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SyncStatusCallback implements Callback {
    final CloudSyncManager manager;

    SyncStatusCallback(CloudSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.code() == 200) {
            JsonObject body = (JsonObject) response.body();
            if (body.get("status").getAsInt() == 0) {
                manager.handler.sendEmptyMessage(2);
            } else {
                if (body.get("status").getAsInt() == 40004) {
                    LoginRegisterManager.getInstance( CloudSyncManager.appContext).syncCloud();
                }
            }
        }
    }
}
