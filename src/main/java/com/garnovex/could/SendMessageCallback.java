/*
 * Shows the result of a help request as a toast. On HTTP 200 with status 0 it shows the
 * sendMessageSuccess string; any other status shows the server's info text. Transport failures and
 * non-200 codes show nothing.
 */
package com.garnovex.could;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.garnovex.egstar.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SendMessageCallback implements Callback {
    final LoginRegisterManager manager;

    SendMessageCallback(LoginRegisterManager manager) {
        this.manager = manager;
    }

    public void onFailure(Call call, Throwable throwable) {

    }

    public void onResponse(Call call, Response response) {
        if(response.code() == 200) {
            JsonObject body = (JsonObject)response.body();
            if(body.get("status").getAsInt() == 0) {
                Toast.makeText(LoginRegisterManager.appContext, LoginRegisterManager.appContext.getResources().getString(R.string.sendMessageSuccess), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LoginRegisterManager.appContext, body.get("info").getAsString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
