/*
 * Handles the reply to uploadTaskSummary. Status 0 shows a success toast and any other status a
 * failure toast, while a network failure is only logged.
 */
package com.garnovex.could;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LogUploadCallback implements Callback {

    final CloudTaskManager manager;

    LogUploadCallback(CloudTaskManager taskManager)
    {
        manager = taskManager;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.e("onResponse", "onFailure" + t.toString());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null) {
            int code = response.code();
            if(code == 200) {
                JsonObject resp;
                try {
                    resp = (JsonObject) response.body();
                    if(resp.get("status").getAsInt() == 0)
                    {
                        Toast.makeText(manager.appContext, "uploadLog Success", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(manager.appContext, "uploadLog Fail", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A body without status, or one that is not a JsonObject, ends here and shows
                    // no toast.
                    e.printStackTrace();
                }
            }
        }
    }
}
