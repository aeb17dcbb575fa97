/*
 * Handles the reply to a location report. Status 0 is only logged. Status 40004 or 40001 calls
 * syncCloud, which logs in again so the next report carries a refreshed sync token. Other
 * statuses, non-200 codes and failures are ignored.
 */
package com.garnovex.could;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReportCallback implements Callback {
    final LoginRegisterManager manager;

    ReportCallback(LoginRegisterManager manager) {
        this.manager = manager;
    }

    public void onFailure(Call call, Throwable throwable) {

    }

    public void onResponse(Call call, Response response) {
        if(response.code() == 200) {
            int status = ((JsonObject)response.body()).get("status").getAsInt();
            if(status == 0) {
                Log.i("Show", "Success");
            } else {
                if(40004 == status) {
                    manager.syncCloud();
                } else {
                    if(40001 == status) {
                        manager.syncCloud();
                    }
                }
            }
        }
    }
}
