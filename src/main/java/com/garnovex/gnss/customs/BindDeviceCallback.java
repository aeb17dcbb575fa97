/*
 * Maps the bind-device reply status to handler codes: 0 sends 2, 30001 and 30005 both send 30001,
 * 40004 calls login, and any other status sends 3.
 */
package com.garnovex.gnss.customs;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BindDeviceCallback implements Callback<JsonObject> {
    final CloudAccountManager manager;

    BindDeviceCallback(CloudAccountManager manager) {
        this.manager = manager;
    }

    /**
     * A failed call sends nothing, so the listener is never told about transport errors.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Only HTTP 200 is handled; other response codes produce no message at all.
        if (response.code() == 200) {
            int status = response.body().get("status").getAsInt();
            if (status == 0) {
                this.manager.handler.sendEmptyMessage(2);
                return;
            }
            if (status == 30001) {
                this.manager.handler.sendEmptyMessage(30001);
                return;
            }
            if (status == 30005) {
                this.manager.handler.sendEmptyMessage(30001);
                return;
            }
            if (status == 40004) {
                this.manager.login();
                return;
            }
            this.manager.handler.sendEmptyMessage(3);
        }
    }
}
