/*
 * Handles the record-list reply started by fetchRecords. A 200 reply with status 0 either caches
 * the list and posts 12 (cacheOnly), or posts 4, parses the records and settles each one through
 * syncFileAt. Status 40004 starts a token check. Every other outcome, network failure included,
 * posts 3.
 */
package com.garnovex.could;

import android.util.Log;

import com.google.gson.JsonObject;
import com.garnovex.egstar.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SyncRecordListCallback implements Callback {
    final CloudSyncManager manager;
    final boolean cacheOnly;

    SyncRecordListCallback(CloudSyncManager manager, boolean caching) {
        this.manager = manager;
        this.cacheOnly = caching;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        manager.handler.sendEmptyMessage(3);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.code() == 200) {
            JsonObject body = (JsonObject) response.body();
            int status = body.get("status").getAsInt();
            if (status == 0) {
                String recordJson = body.get("recordList").toString();
                Log.i("Show", recordJson);
                if (cacheOnly) {
                    manager.saveCache(recordJson);
                    manager.handler.sendEmptyMessage(12);
                } else {
                    manager.handler.sendEmptyMessage(4);
                    manager.parseRecords(recordJson);

                    // With an empty list no syncFileAt call would reach advanceSync, so it is
                    // called once here to finish the pass and upload local files.
                    if (manager.fileRecords.size() > 0) {
                        for (int i = 0; i < manager.fileRecords.size(); i++) {
                            manager.syncFileAt(i);
                        }
                    } else
                        manager.advanceSync();
                }
            } else if (status == 40004) {

                manager.checkSyncStatus();
                manager.showToast(manager.appContext.getResources().getString(R.string.SynchronizationGetAccessFail));

            } else {
                manager.handler.sendEmptyMessage(3);
            }
        } else
            manager.handler.sendEmptyMessage(3);

    }
}
