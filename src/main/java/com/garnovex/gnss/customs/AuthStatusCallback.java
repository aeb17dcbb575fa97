/*
 * Turns the device-auth reply into handler messages for the cloud manager: status 0 with
 * auth_status 1 sends 0, status 0 otherwise sends 1, and status 40004 calls login.
 */
package com.garnovex.gnss.customs;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AuthStatusCallback implements Callback<JsonObject> {
    final CloudAccountManager manager;

    AuthStatusCallback(CloudAccountManager manager) {
        this.manager = manager;
    }

    /**
     * Transport failures are ignored, so the listener hears nothing for them.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Non-200 replies, a null body and any other status produce no message.
        if (response.code() == 200) {
            if (response.body() != null) {
                JsonObject jsonObject = response.body();
                int status = jsonObject.get("status").getAsInt();
                if (status == 0) {
                    if (jsonObject.get("auth_status").getAsInt() == 1) {
                        this.manager.handler.sendEmptyMessage(0);
                        return;
                    }
                    this.manager.handler.sendEmptyMessage(1);
                } else if (status == 40004) {
                    this.manager.login();
                }
            }
        }
    }
}
