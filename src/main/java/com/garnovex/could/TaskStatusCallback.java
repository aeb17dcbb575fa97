/*
 * Handles replies to requestFileAction and submitTask. The body's status is read and then
 * discarded, so a success changes nothing. A failed request posts code 5, which makes the handler
 * call nextTask.
 */
package com.garnovex.could;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TaskStatusCallback  implements Callback {
    final CloudTaskManager manager;

    TaskStatusCallback(CloudTaskManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        manager.handler.sendEmptyMessage(5);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null) {
            int code = response.code();
            if (code == 200) {
                JsonObject resp;
                try {
                    resp = (JsonObject) response.body();
                    // A body without status only has its exception printed.
                    resp.get("status").getAsInt();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
